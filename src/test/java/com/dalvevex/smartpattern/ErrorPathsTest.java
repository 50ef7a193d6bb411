/*
 * Checks that each network or data failure ends in its own coded alert with the HUD dismissed, and
 * that the tutorial's loader button stays usable afterwards. Each scenario rewires
 * AppState.serverAddress or serverPort before its request. The waitForTasks counts run
 * cumulatively through each test.
 */
package com.dalvevex.smartpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.tutorial.SafetyStepActivity;
import com.dalvevex.smartpattern.tutorial.TutorialStepsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest extends AppTestSupport {
    @Test
    public void connectionErrorsShowTheirCodes() throws Exception {
        // The .invalid domain never resolves, so the status request fails before it can connect;
        // that failure is code 1.
        AppState.serverAddress = "no-such-host.invalid";
        Robolectric.setupActivity(MainActivity.class);
        waitForTasks(1);
        assertEquals("Connection problem message, 1", alertMessage());
        assertFalse(hudShowing());

        AppState.serverAddress = "127.0.0.1";
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        AppState.serverPort = closed.getLocalPort();
        // Binding a socket and then closing it leaves a port with no listener, so the connection
        // is refused: code 2.
        closed.close();
        TutorialStepsActivity tutorial = openStep(0);
        // The loader is enabled again after the failure, as the assertion below checks.
        click(tutorial, R.id.randomPatternLoader);
        waitForTasks(2);
        assertEquals("Connection problem message, 2", alertMessage());
        assertFalse(hudShowing());
        assertTrue(tutorial.findViewById(R.id.randomPatternLoader).isEnabled());

        // a server that takes the request but never answers nor closes
        ServerSocket stalling = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        AppState.serverPort = stalling.getLocalPort();
        click(tutorial, R.id.randomPatternLoader);
        // Even without accept() the OS completes the connection through the backlog, so only the
        // read stalls; the read timeout then gives the same code 2 as a refused connection.
        waitForTasks(3);
        // Closed only after the task has finished, so the alert comes from the timeout and not
        // from the close.
        stalling.close();
        assertEquals("Connection problem message, 2", alertMessage());
        assertFalse(hudShowing());
    }

    @Test
    public void shortRepliesShowTheirCodes() throws Exception {
        // An empty reply ends the stream before its first byte; for the status request that is
        // code 31.
        replyOnce(new byte[0]);
        Robolectric.setupActivity(MainActivity.class);
        waitForTasks(1);
        assertEquals("Connection problem message, 31", alertMessage());

        TutorialStepsActivity tutorial = openStep(0);
        // These three bytes do not make a usable pattern reply, so the alert is data code 11 and
        // the checker stays disabled.
        replyOnce(new byte[] { 0, 1, 45 });
        click(tutorial, R.id.randomPatternLoader);
        waitForTasks(2);
        assertEquals("Data problem message, 11", alertMessage());
        assertFalse(tutorial.findViewById(R.id.patternChecker).isEnabled());
        assertTrue(tutorial.findViewById(R.id.randomPatternLoader).isEnabled());

        SafetyStepActivity safety = Robolectric.setupActivity(SafetyStepActivity.class);
        // A one-byte reply to the complexity request gives data code 21.
        replyOnce(new byte[] { 11 });
        clickText(safety, "Show complexity");
        // The complexity request goes out only once a pattern is drawn, so drawPattern comes
        // before the wait.
        drawPattern(safety, "012");
        waitForTasks(3);
        assertEquals("Data problem message, 21", alertMessage());
    }
}
