/*
 * Opens both screens without any network request and checks their fixed texts, including the
 * tutorial's score line, which shows a step's score over its limit.
 */
package com.dalvevex.smartpattern;

import static org.junit.Assert.assertEquals;

import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.PreferencesStore;
import com.dalvevex.smartpattern.tutorial.SafetyStepActivity;
import com.dalvevex.smartpattern.tutorial.TutorialStepsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestSupport {
    @Test
    public void bothScreensOpenWithTheirTexts() {
        AppState.currentStep = 0;
        // Saved because the tutorial screen reads its step from storage when it is created.
        PreferencesStore.saveState();
        TutorialStepsActivity tutorial = Robolectric.setupActivity(TutorialStepsActivity.class);
        assertEquals("First step", text(tutorial, R.id.contentTextView));
        // Step 0 on a first launch: score 0 over limit 50.
        assertEquals("0 / 50", text(tutorial, R.id.stepStatus));

        SafetyStepActivity safety = Robolectric.setupActivity(SafetyStepActivity.class);
        assertEquals("Safety step", text(safety, R.id.contentTextView));
        assertEquals("Draw a pattern to see how safe it is", text(safety, R.id.informing));
    }
}
