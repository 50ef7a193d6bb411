/*
 * Base for the Robolectric tests. Before each test it starts a PatternServer on a free port,
 * points AppState at it, resets progress to a first launch and records a baseline of finished
 * AsyncTask work. Subclasses start a request, call waitForTasks with the running total of requests
 * since the test began, and then assert on dialogs and views. replyOnce swaps in a one-shot server
 * when a reply must be short or malformed. drawPattern plays the lock-pattern screen that the
 * tutorial and safety screens start for a result.
 */
package com.dalvevex.smartpattern;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.PreferencesStore;
import com.dalvevex.smartpattern.tutorial.TutorialStepsActivity;
import com.dalvevex.smartpattern.uicomponents.CanvasView;

import haibison.android.lockpattern.LockPatternActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import patternserver.PatternServer;

/**
 * Starts the server stand-in on a free port of 127.0.0.1, points the app's address setting at it
 * and puts AppState's progress back to a first launch, since Robolectric keeps statics between
 * tests.
 */
public abstract class AppTestSupport {
    /**
     * The cast holds because AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor. Its
     * completed-task count is the only signal waitForTasks polls.
     */
    private static final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    /**
     * The pool is static and outlives each test, so completions are counted against this per-test
     * baseline.
     */
    private long tasksBefore;
    protected PatternServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the OS for any free port; getPort reports the one it picked.
        server = new PatternServer(0);
        AppState.serverAddress = "127.0.0.1";
        AppState.serverPort = server.getPort();
        // Kept short so that a server which never answers ends the request well within
        // waitForTasks's five-second limit.
        AppState.readTimeout = 1000;
        // With 1 the status check raises no alert, while StartTest sets 2 to get the old-version
        // message.
        AppState.apiVersion = 1;
        // A first launch: no step chosen, only level 0 open at score 0, and no pattern held by
        // CanvasView.
        AppState.currentStep = -1;
        AppState.levelScores = new Integer[] { 0, -1, -1, -1 };
        CanvasView.patternNodes = new Integer[0];
        CanvasView.patternChars = new char[0];
        tasksBefore = tasks.getCompletedTaskCount();
    }

    @After
    public void stopServer() throws Exception {
        // Only the PatternServer is closed here; servers made by replyOnce close themselves after
        // their single exchange.
        server.close();
    }

    /**
     * Waits until the socket tasks started since the test began number count, then runs what they
     * posted to the main looper: the HUD's dismissal, alerts and the handler.
     */
    protected void waitForTasks(int count) throws InterruptedException {
        // After five seconds a task that never finishes fails the test with an AssertionError
        // instead of hanging it.
        long deadline = System.currentTimeMillis() + 5000;
        // count is cumulative since startServer, not since the last call, so a test's third
        // request waits with 3.
        while (tasks.getCompletedTaskCount() < tasksBefore + count) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("socket task timed out");
            }
            Thread.sleep(5);
        }
        // The socket work ends off the main thread but posts its results; idling the main looper
        // runs those posts so the assertions see them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a server on 127.0.0.1 that answers the next request with the reply. */
    protected static void replyOnce(byte[] reply) throws Exception {
        ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        AppState.serverPort = serverSocket.getLocalPort();
        new Thread(() -> {
            // Both the listening and the accepted socket close after one request, so a second
            // request to this port is refused.
            try (ServerSocket closing = serverSocket; Socket socket = serverSocket.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // The request starts with a one-byte length: that many bytes are read and
                // discarded before replying, so the reply never depends on the request.
                in.readFully(new byte[in.readUnsignedByte()]);
                // The reply bytes go out as given and the socket then closes, so a short reply
                // reaches the app as an early end of stream.
                socket.getOutputStream().write(reply);
            } catch (Exception e) {
                // A failure here only ends this thread; it does not fail the test by itself.
                throw new RuntimeException(e);
            }
        }).start();
    }

    /** Whether a progress HUD, the one dialog that is not an alert, is showing. */
    protected static boolean hudShowing() {
        // The app's alerts are AlertDialogs, so any other dialog that is still showing is taken to
        // be the HUD.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> !(dialog instanceof AlertDialog) && dialog.isShowing());
    }

    /** The message of the latest alert, or null when none was shown. */
    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert stays recorded for the rest of the test, so a step that raised no alert
        // still returns the previous message.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Opens a tutorial step as the launcher does, and draws it as the host does on its first frame. */
    protected static TutorialStepsActivity openStep(int step) {
        AppState.currentStep = step;
        // Saving mirrors MainActivity.openStep, so setupActivity opens this step rather than
        // whichever step was stored last.
        PreferencesStore.saveState();
        TutorialStepsActivity tutorial = Robolectric.setupActivity(TutorialStepsActivity.class);
        drawFrame(tutorial);
        return tutorial;
    }

    protected static void drawFrame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size; a zero width or height would make
        // Bitmap.createBitmap throw IllegalArgumentException.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match, using View.findViewsWithText's case-insensitive contains
        // matching. It throws IndexOutOfBoundsException when no view has the text.
        found.get(0).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the lock-pattern screen that the activity started, enters the nodes and taps done (or
     * presses back when nodes is null), and hands the result back to the activity.
     */
    protected static void drawPattern(Activity activity, String nodes) {
        // Takes the activity's next pending start-for-result, so drawPattern must follow exactly
        // one checker or complexity click.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class, started).setup().get();
        if (nodes == null) {
            // Backing out without drawing; TutorialStepsTest shows this reaches the app as the "Do
            // not escape" result.
            lock.onBackPressed();
        } else {
            // Each digit is the tag of one cell, so "012" taps the tags "0", "1" and "2" before
            // the "done" tag.
            for (char node : nodes.toCharArray()) {
                lock.getWindow().getDecorView().findViewWithTag(String.valueOf(node)).performClick();
            }
            lock.getWindow().getDecorView().findViewWithTag("done").performClick();
        }
        // Delivers the lock screen's result code and data to the caller's onActivityResult, as the
        // system would when that screen finishes.
        shadowOf(activity).receiveResult(started, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
    }
}
