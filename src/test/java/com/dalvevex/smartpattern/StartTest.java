/*
 * Covers the launcher: which level buttons it enables from saved scores, that the chosen step
 * opens, the API version alert, and that a score won in the tutorial survives a fresh launch.
 * Tests save state with PreferencesStore.saveState and then overwrite the statics, so only the
 * loadState in MainActivity.onCreate can bring the saved values back.
 */
package com.dalvevex.smartpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.PreferencesStore;
import com.dalvevex.smartpattern.tutorial.SafetyStepActivity;
import com.dalvevex.smartpattern.tutorial.TutorialStepsActivity;
import com.dalvevex.smartpattern.uicomponents.CanvasView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
    private static void assertUnlocked(MainActivity main, boolean... unlocked) {
        // Same order as MainActivity's button list; unlocked[n] is the expected enabled state of
        // level n.
        int[] buttons = { R.id.firstStepButton, R.id.secondStepButton, R.id.thirdStepButton, R.id.safetyStepButton };
        for (int level = 0; level < buttons.length; level++) {
            assertEquals("level " + level, unlocked[level], main.findViewById(buttons[level]).isEnabled());
        }
    }

    private static TutorialStepsActivity openStarted(MainActivity main) {
        // Fails unless the next started activity is the tutorial, then builds it from that same
        // intent, as the system would.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialStepsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TutorialStepsActivity.class, started).setup().get();
    }

    @Test
    public void startEnablesUnlockedLevelsAndOpensTheChosenStep() throws Exception {
        AppState.levelScores = new Integer[] { 50, 3, -1, -1 };
        PreferencesStore.saveState();
        // Reset after saving, so an enabled level 1 proves the scores came from preferences and
        // not from the statics.
        AppState.levelScores = new Integer[] { 0, -1, -1, -1 };

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitForTasks(1);
        assertUnlocked(main, true, true, false, false);

        click(main, R.id.secondStepButton);
        TutorialStepsActivity tutorial = openStarted(main);
        assertEquals("Second step", text(tutorial, R.id.contentTextView));
        // Step 1's saved score of 3 over its limit of 30.
        assertEquals("3 / 30", text(tutorial, R.id.stepStatus));

        // Changed in memory only; taking the controller through restart calls onResume again,
        // which reads this value and enables the safety button.
        AppState.levelScores[3] = 1;
        controller.pause().stop().restart().start().resume();
        assertTrue(main.findViewById(R.id.safetyStepButton).isEnabled());
        click(main, R.id.safetyStepButton);
        assertEquals(SafetyStepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckAlertsOnlyWhenTheServerDiffers() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        waitForTasks(1);
        assertNull(alertMessage());
        assertFalse(hudShowing());

        AppState.apiVersion = 2;
        Robolectric.setupActivity(MainActivity.class);
        // The second status request of this test, hence a total of 2.
        waitForTasks(2);
        assertEquals("Old version message", alertMessage());
    }

    @Test
    public void progressSurvivesARestart() throws Exception {
        // One win short of 50, so the single correct pattern below reaches the limit and unlocks
        // level 1, as AppStateRulesTest shows.
        AppState.levelScores[0] = 49;
        PreferencesStore.saveState();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitForTasks(1);
        click(main, R.id.firstStepButton);
        TutorialStepsActivity tutorial = openStarted(main);
        drawFrame(tutorial);
        click(tutorial, R.id.randomPatternLoader);
        waitForTasks(2);
        click(tutorial, R.id.patternChecker);
        // Redraws exactly the loaded characters, so the check counts as a match.
        drawPattern(tutorial, new String(CanvasView.patternChars));

        // Wipes the statics as a new process would find them; only the new launcher's loadState
        // can restore level 1.
        AppState.levelScores = new Integer[] { 0, -1, -1, -1 };
        AppState.currentStep = -1;
        main = Robolectric.setupActivity(MainActivity.class);
        // The third task is the new launcher's status request.
        waitForTasks(3);
        assertUnlocked(main, true, true, false, false);
        click(main, R.id.firstStepButton);
        // At the limit the tutorial shows this message instead of the score line.
        assertEquals("Next step is unlocked", text(openStarted(main), R.id.stepStatus));
    }
}
