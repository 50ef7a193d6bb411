/*
 * Copies the progress fields of AppState to and from the default SharedPreferences under fixed
 * keys. Both methods need AppState.context to be set first. Neither the level limits nor the
 * countdown are stored.
 */
package com.dalvevex.smartpattern.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PreferencesStore
{
    public static void saveState()
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppState.context).edit();
        editor.putInt("CURRENT_STEP", AppState.currentStep);
        editor.putInt("MAXIMUM_STEP", AppState.maximumStep);
        editor.putInt("FIRST_LEVEL_SCORE", AppState.levelScores[0]);
        editor.putInt("SECOND_LEVEL_SCORE", AppState.levelScores[1]);
        editor.putInt("THIRD_LEVEL_SCORE", AppState.levelScores[2]);
        editor.putInt("SAFETY_LEVEL_SCORE", AppState.levelScores[3]);
        editor.putString("CURRENT_PATTERN", AppState.currentPattern);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public static void loadState()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppState.context);
        AppState.currentStep = prefs.getInt("CURRENT_STEP", -1);
        AppState.maximumStep = prefs.getInt("MAXIMUM_STEP", -1);
        // These defaults mirror the initialisers in AppState, so a first run with nothing saved
        // starts from the same state as a fresh launch.
        AppState.levelScores[0] = prefs.getInt("FIRST_LEVEL_SCORE", 0);
        AppState.levelScores[1] = prefs.getInt("SECOND_LEVEL_SCORE", -1);
        AppState.levelScores[2] = prefs.getInt("THIRD_LEVEL_SCORE", -1);
        AppState.levelScores[3] = prefs.getInt("SAFETY_LEVEL_SCORE", -1);
        AppState.currentPattern = prefs.getString("CURRENT_PATTERN", "");
    }
}
