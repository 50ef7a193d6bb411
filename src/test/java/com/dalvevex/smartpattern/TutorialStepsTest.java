/*
 * Tests the tutorial loop: load a pattern from the server, see it drawn on CanvasView, redraw it
 * on the lock screen and get scored. Loaded patterns land in CanvasView's static patternNodes and
 * patternChars, which the assertions read directly. AppState.canvasView gives the view to draw
 * onto a test canvas.
 */
package com.dalvevex.smartpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;

import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.tutorial.TutorialStepsActivity;
import com.dalvevex.smartpattern.uicomponents.CanvasView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class TutorialStepsTest extends AppTestSupport {
    @Test
    public void loadingAPatternDrawsItAndEnablesTheChecker() throws Exception {
        // For step 1 PatternServer sends a six-node pattern, as the length check below confirms.
        TutorialStepsActivity tutorial = openStep(1);
        click(tutorial, R.id.randomPatternLoader);
        waitForTasks(1);

        assertEquals(6, CanvasView.patternNodes.length);
        assertTrue(tutorial.findViewById(R.id.patternChecker).isEnabled());
        assertFalse(tutorial.findViewById(R.id.randomPatternLoader).isEnabled());
        assertFalse(hudShowing());

        // On a 300×300 canvas the 3×3 grid is spaced 75 apart: node n sits at column n % 3 and row
        // n / 3, each shifted by one. For node 5 that is (5 % 3 + 1) * 75 = 225 across and (5 / 3
        // + 1) * 75 = 150 down.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        AppState.canvasView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // One circle per node; the grid itself draws none, which the empty-pattern check below
        // relies on.
        assertEquals(6, drawn.getCirclePaintHistoryCount());
        for (int i = 0; i < 6; i++) {
            // patternChars holds digit characters, so subtracting '0' gives the node index that
            // patternNodes must hold at the same position.
            int node = CanvasView.patternChars[i] - '0';
            assertEquals(node, (int) CanvasView.patternNodes[i]);
            assertEquals((node % 3 + 1) * 75f, drawn.getDrawnCircle(i).centerX, 0);
            assertEquals((node / 3 + 1) * 75f, drawn.getDrawnCircle(i).centerY, 0);
        }

        // an empty pattern after a drawn one redraws the bare grid
        click(tutorial, R.id.patternChecker);
        drawPattern(tutorial, null);
        // A one-shot reply that the app takes as a pattern with no nodes, as the length check
        // below shows.
        replyOnce(new byte[] { 0, 0, 0, 1 });
        click(tutorial, R.id.randomPatternLoader);
        waitForTasks(2);
        assertEquals(0, CanvasView.patternNodes.length);
        AppState.canvasView.draw(canvas);
        // The shadow's count covers the whole canvas, so staying at 6 means this second draw added
        // no circle.
        assertEquals(6, drawn.getCirclePaintHistoryCount());
    }

    @Test
    public void checkingAPatternScoresMatchesAndAlertsEachResult() throws Exception {
        TutorialStepsActivity tutorial = openStep(0);
        click(tutorial, R.id.randomPatternLoader);
        waitForTasks(1);
        // Copied now because every later load replaces the static arrays.
        String pattern = new String(CanvasView.patternChars);
        click(tutorial, R.id.patternChecker);
        drawPattern(tutorial, pattern);
        assertEquals("1 / 50", text(tutorial, R.id.stepStatus));
        // The win is written to preferences at once under FIRST_LEVEL_SCORE, not only when the
        // screen closes.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(tutorial).getInt("FIRST_LEVEL_SCORE", 0));
        assertEquals("HURRAY, well done", alertMessage());
        assertFalse(tutorial.findViewById(R.id.patternChecker).isEnabled());
        assertTrue(tutorial.findViewById(R.id.randomPatternLoader).isEnabled());

        click(tutorial, R.id.randomPatternLoader);
        waitForTasks(2);
        click(tutorial, R.id.patternChecker);
        // Only the first three nodes: a partial pattern is a miss and leaves the score at 1.
        drawPattern(tutorial, new String(CanvasView.patternChars, 0, 3));
        assertEquals("Hard luck, try another pattern", alertMessage());
        assertEquals("1 / 50", text(tutorial, R.id.stepStatus));

        click(tutorial, R.id.randomPatternLoader);
        waitForTasks(3);
        click(tutorial, R.id.patternChecker);
        // Backing out gets its own alert and, like a scored result, sets the buttons back for a
        // new load.
        drawPattern(tutorial, null);
        assertEquals("Do not escape, try another pattern", alertMessage());
        assertFalse(tutorial.findViewById(R.id.patternChecker).isEnabled());
        assertTrue(tutorial.findViewById(R.id.randomPatternLoader).isEnabled());
    }
}
