/*
 * Sets up the launcher screen in onCreate: it builds the shared progress HUD, registers itself in
 * AppState, restores saved progress and starts the status request. onResume then enables each
 * level button from AppState.levelScores. The click handlers either record the chosen step and
 * start the tutorial screen, or open the safety screen directly. Everything these screens share
 * travels through AppState's static fields.
 */
package com.dalvevex.smartpattern;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kaopiz.kprogresshud.f;
import com.kaopiz.kprogresshud.i;
import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.PreferencesStore;
import com.dalvevex.smartpattern.tutorial.SafetyStepActivity;
import com.dalvevex.smartpattern.tutorial.TutorialStepsActivity;

/**
 * Launcher: loads the saved progress, checks the server's API version and opens the tutorial
 * steps and the safety meter, each only while its level is unlocked.
 */
public class MainActivity extends android.support.v7.a.u {
    /**
     * Indexed like AppState.levelScores: button n is enabled only while levelScores[n] is not -1,
     * so the order here must match the score array.
     */
    private static final int[] LEVEL_BUTTONS = {
            R.id.firstStepButton, R.id.secondStepButton, R.id.thirdStepButton, R.id.safetyStepButton };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only configures the shared HUD: label and details text, cancellable, animation speed 2
        // and dim 0.5. The no-argument a() that shows it is not called here, and it is stored in
        // AppState ahead of the status request below.
        AppState.progressHud = f.a(this).a(i.SPIN_INDETERMINATE)
                .a(getString(R.string.Please_wait)).b(getString(R.string.Loading_data))
                .a(true).a(2)
                .a(0.5f);
        AppState.mainActivity = this;
        // Restores scores before onResume reads levelScores, so a relaunch enables the levels
        // unlocked in an earlier run.
        PreferencesStore.loadState();
        AppState.sendStatusRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so a level unlocked while the tutorial was
        // open is enabled when the user comes back.
        for (int level = 0; level < LEVEL_BUTTONS.length; level++) {
            findViewById(LEVEL_BUTTONS[level]).setEnabled(AppState.levelScores[level] != -1);
        }
    }

    /** The button's tag is its step. The tutorial screen loads the saved state, so it is saved. */
    public void openStep(View view) {
        // Steps count from 0, so step 0 opens "First step". A tag that is not a numeric string
        // makes Integer.valueOf throw NumberFormatException.
        AppState.currentStep = Integer.valueOf((String) view.getTag());
        PreferencesStore.saveState();
        startActivity(new Intent(this, TutorialStepsActivity.class));
    }

    public void openSafetyStep(View view) {
        // No step is stored here, unlike openStep: the safety screen does not use currentStep.
        startActivity(new Intent(this, SafetyStepActivity.class));
    }
}
