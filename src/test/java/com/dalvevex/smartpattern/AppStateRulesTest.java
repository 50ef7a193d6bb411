/*
 * Plain JUnit checks of AppState's rules for level scoring and unlocking, the countdown and
 * result-code names, with no Android runtime. Each test assigns the static fields it depends on
 * first, because AppState keeps its values between calls.
 */
package com.dalvevex.smartpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvevex.smartpattern.common.AppState;

import org.junit.Test;

public class AppStateRulesTest {
    @Test
    public void levelRulesOpenTheNextLevelOnlyAtTheLimit() {
        // From 48, the first increment returns 1 and leaves level 1 locked at 49. The second
        // reaches 50, returns 1 and unlocks level 1 at 0. The third returns 0 and keeps the score
        // at 50, so 50 is both the limit and the cap.
        AppState.levelScores = new Integer[] { 48, -1, -1, -1 };
        assertEquals(1, (int) AppState.incrementLevelScore(0));
        assertEquals(-1, (int) AppState.levelScores[1]);
        assertEquals(1, (int) AppState.incrementLevelScore(0));
        assertEquals(0, (int) AppState.levelScores[1]);
        assertEquals(0, (int) AppState.incrementLevelScore(0));
        assertEquals(50, (int) AppState.levelScores[0]);

        // Level 2 going from 19 to 20 unlocks level 3, and it starts at 1, not 0 as level 1 did
        // above.
        AppState.levelScores = new Integer[] { 50, 30, 19, -1 };
        AppState.incrementLevelScore(2);
        assertEquals(1, (int) AppState.levelScores[3]);
    }

    @Test
    public void countdownFiresEveryCountdownPlusOneCalls() {
        // With countdown 2, the first two ticks return false and the third returns true. The
        // countdown is then redrawn somewhere in [0, shuffleRange).
        AppState.countdown = 2;
        assertFalse(AppState.tickCountdown());
        assertFalse(AppState.tickCountdown());
        assertTrue(AppState.tickCountdown());
        assertTrue(AppState.countdown >= 0 && AppState.countdown < AppState.shuffleRange);
    }

    @Test
    public void resultNamesFollowTheResultCodes() {
        assertEquals("RESULT_OK", AppState.resultName(-1));
        assertEquals("RESULT_CANCELED", AppState.resultName(0));
        assertEquals("RESULT_FAILED", AppState.resultName(2));
        assertEquals("RESULT_FORGOT_PATTERN", AppState.resultName(3));
        assertEquals("Unknown Result Code : 7", AppState.resultName(7));
    }
}
