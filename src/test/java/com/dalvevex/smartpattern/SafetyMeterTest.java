/*
 * Drives SafetyStepActivity through two drawn patterns and one cancelled draw, and reads the gauge
 * needle after each score comes back from PatternServer.
 */
package com.dalvevex.smartpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.dalvevex.smartpattern.tutorial.SafetyStepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafetyMeterTest extends AppTestSupport {
    @Test
    public void drawnPatternsShowTheirScoresOnTheGauge() throws Exception {
        SafetyStepActivity safety = Robolectric.setupActivity(SafetyStepActivity.class);
        SpeedometerGauge gauge = safety.findViewById(R.id.patternSafetyMeter);
        clickText(safety, "Show complexity");
        drawPattern(safety, "0123");
        waitForTasks(1);
        // The gauge shows the server's score for "0123", which is 9. The needle is set at once, so
        // no animation needs waiting for.
        assertEquals(9, gauge.getSpeed(), 0);

        clickText(safety, "Show complexity");
        drawPattern(safety, "012543678");
        waitForTasks(2);
        assertEquals(22, gauge.getSpeed(), 0);

        clickText(safety, "Show complexity");
        // Cancelling sends no request, so no task is awaited, no HUD is shown and the needle keeps
        // the previous 22.
        drawPattern(safety, null);
        assertFalse(hudShowing());
        assertEquals(22, gauge.getSpeed(), 0);
    }
}
