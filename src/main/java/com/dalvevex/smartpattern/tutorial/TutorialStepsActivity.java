/*
 * Runs one tutorial step in which the user loads a pattern from a server and then redraws it from
 * memory. onCreate restores saved progress, shows the current step's text and score, clears the
 * shared CanvasView pattern and starts with checking disabled. loadRandomPattern sends a request
 * tagged with the step number. checkPattern opens the lock-pattern screen with
 * CanvasView.patternChars under request code 2. onActivityResult logs the outcome, raises and
 * saves the score on success, shows a dialog, and resets the buttons.
 */
package com.dalvevex.smartpattern.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.mobiwise.library.ProgressLayout;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.k;
import com.google.android.gms.analytics.l;
import com.kaopiz.kprogresshud.i;
import com.dalvevex.smartpattern.AnalyticsApplication;
import com.dalvevex.smartpattern.R;
import com.dalvevex.smartpattern.network.SocketTask;
import com.dalvevex.smartpattern.handlers.PatternDataHandler;
import com.dalvevex.smartpattern.common.AppState;
import com.dalvevex.smartpattern.common.DialogUtils;
import com.dalvevex.smartpattern.common.PreferencesStore;
import com.dalvevex.smartpattern.uicomponents.CanvasView;

import haibison.android.lockpattern.LockPatternActivity;

import java.io.ByteArrayOutputStream;

public class TutorialStepsActivity extends android.support.v7.a.u {
    private k interstitialAd;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_steps_tutorial);
       // This must run first: updateStepProgress and the switch below both read
       // AppState.currentStep and the score arrays.
       PreferencesStore.loadState();
       // updateStepProgress never reads its argument, so null simply refreshes the display.
       updateStepProgress(null);
       TextView contentTextView = findViewById(R.id.contentTextView);
       // Steps 0 to 3 each set their own text; any other step value leaves the layout's default
       // text.
       switch (AppState.currentStep) {
           case 0:
               contentTextView.setText(R.string.TutorialStepsActivity_contentTextView_0_text);
               break;
           case 1:
               contentTextView.setText(R.string.TutorialStepsActivity_contentTextView_1_text);
               break;
           case 2:
               contentTextView.setText(R.string.TutorialStepsActivity_contentTextView_2_text);
               break;
           case 3:
               contentTextView.setText("Fourth Step");
               break;
       }
       // Emptying the shared node array makes CanvasView draw only the bare grid until a new
       // pattern arrives.
       CanvasView.patternNodes=new Integer[0];
       AppState.progressHud = com.kaopiz.kprogresshud.f.a(this).a(i.SPIN_INDETERMINATE)
               .a(getString(R.string.Please_wait)).b(getString(R.string.Loading_data))
               .a(true).a(2)
               .a(0.5f);
       AppState.mainActivity = this;
       AppState.checkerActivity = this;
       // Checking starts disabled and loading enabled; onActivityResult restores this same pair
       // after each result.
       Button checker = AppState.checkerActivity.findViewById(R.id.patternChecker);
       checker.setEnabled(false);
       Button loader = AppState.checkerActivity.findViewById(R.id.randomPatternLoader);
       loader.setEnabled(true);
   }

    /**
     * Shows the current step's score against its limit; with score 3 and limit 5 the status reads
     * "3 / 5", and once the score reaches 5 or more it shows the unlocked message instead.
     * currentStep must be a valid index into both levelScores and levelLimits.
     */
    private void updateStepProgress(Integer update) {
        ProgressLayout stepProgress = findViewById(R.id.stepProgress);
        stepProgress.setMaxProgress(AppState.levelLimits[AppState.currentStep]);
        stepProgress.setCurrentProgress(AppState.levelScores[AppState.currentStep]);
        if (AppState.levelScores[AppState.currentStep] < AppState.levelLimits[AppState.currentStep]) {
            ((TextView) findViewById(R.id.stepStatus)).setText(AppState.levelScores[AppState.currentStep].toString() + " / " + AppState.levelLimits[AppState.currentStep].toString());
        } else {
            ((TextView) findViewById(R.id.stepStatus)).setText(R.string.Next_step_is_unlocked);

        }
    }

    public void checkPattern(View view) {
        // The loaded pattern's chars go to the lock-pattern builder, and request code 2 is the one
        // onActivityResult handles.
        haibison.android.lockpattern.k.a(this, CanvasView.patternChars).a(this, 2);
    }

    /**
     * Builds the request as tag byte 10 followed by the step number; write(int) keeps only the low
     * 8 bits, so step 2 gives bytes 10, 2. Unlike the safety check, the ad request here sets no
     * test device. PatternDataHandler receives the reply.
     */
    public void loadRandomPattern(View view) {
        AppState.progressHud.a();
        byte[] patternBytes;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(10);
        bos.write(AppState.currentStep);
        patternBytes = bos.toByteArray();
        interstitialAd = new k(this);
        // Set the ad unit ID for the interstitial ad you want to load.
        interstitialAd.a(this.getString(R.string.admob_ad_id));
        d_2 adRequest = new f()
                .a();
        if (AppState.tickCountdown()) {
            interstitialAd.a(adRequest);
        }
        ((AnalyticsApplication) this.getApplication()).getTracker()
                .a(new l()
                        .a("Pattern_Loading")
                        .b("Pattern_Loading")
                        .c("Category_" + AppState.currentStep)
                        .a(1L)
                        .a()
        );
        new SocketTask().execute(AppState.serverAddress, AppState.serverPort, patternBytes, null, new PatternDataHandler(null));
    }

    //this method receives the result of checking the pattern the user draws
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // As in SafetyStepActivity, the ad is shown only if one was created in loadRandomPattern
       // and its a() check passes.
       if (interstitialAd != null && interstitialAd.a()) {
           interstitialAd.b();
       }
        switch (requestCode) {
            // Every result is logged with the step as its category and
            // AppState.resultName(resultCode) as its label.
            case 2:
                ((AnalyticsApplication) this.getApplication()).getTracker()
                        .a(new l()
                                .a("Pattern_Practicing")
                                .b("Category_" + AppState.currentStep)
                                .c(AppState.resultName(resultCode))
                                .a(1L)
                                .a()
                );
                switch (resultCode) {
                    case RESULT_OK:
                        // The score is incremented before the progress bar is redrawn, and
                        // saveState runs afterwards so the stored value includes this success.
                        updateStepProgress(AppState.incrementLevelScore(AppState.currentStep));
                        PreferencesStore.saveState();
                        DialogUtils.showAlert(AppState.mainActivity, getString(R.string.OH_YESSSSS), getString(R.string.HURRAY_Well_Done), null);
                        break;
                    case RESULT_CANCELED:
                        DialogUtils.showAlert(AppState.mainActivity, getString(R.string.HEY_YOU), getString(R.string.Donot_Escape_Try_Another_Pattern), null);
                        break;

                    // the drawn pattern did not match
                    case 2:
                        DialogUtils.showAlert(AppState.mainActivity, getString(R.string.OH_NOOOOOO), getString(R.string.Hard_Luck_Try_Another_Pattern), null);
                        break;
                }
                int tryingCount = data.getIntExtra(
                        LockPatternActivity.d, 0);
                break;
        }
        // This runs for any request code, leaving the checker disabled and the loader enabled, the
        // same state as after onCreate.
        Button checker = AppState.checkerActivity.findViewById(R.id.patternChecker);
        checker.setEnabled(false);
        Button loader = AppState.checkerActivity.findViewById(R.id.randomPatternLoader);
        loader.setEnabled(true);
    }

}
