/*
 * Shows a safety gauge and sends a pattern the user draws to a server for scoring. onCreate
 * configures the gauge and a progress HUD, then registers this activity in the static AppState
 * fields that other code shares. showComplexity may load an interstitial ad and opens the
 * lock-pattern screen with request code 1. onActivityResult matches that code, encodes the drawn
 * pattern as a tagged byte message, logs an analytics event and hands the bytes to a SocketTask
 * with a SafetyMeterHandler.
 */
package com.dalvevex.smartpattern.tutorial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.k;
import com.google.android.gms.analytics.l;
import com.kaopiz.kprogresshud.f;
import com.kaopiz.kprogresshud.i;
import com.dalvevex.smartpattern.AnalyticsApplication;
import com.dalvevex.smartpattern.R;
import com.dalvevex.smartpattern.network.SocketTask;
import com.dalvevex.smartpattern.handlers.SafetyMeterHandler;
import com.dalvevex.smartpattern.common.AppState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SafetyStepActivity extends android.support.v7.a.u {
    private SpeedometerGauge speedometer;
    private k interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_safety);
        ((TextView) findViewById(R.id.contentTextView)).setText(R.string.activity_step_safety_contentTextView_text);
        ((TextView) findViewById(R.id.informing)).setText(R.string.activity_step_safety_informing_text);

        speedometer=findViewById(R.id.patternSafetyMeter);
        speedometer.setMaxSpeed(50);
        speedometer.setLabelConverter(new RoundedLabelConverter(this));
        // This second call replaces the earlier maximum of 50, so the scale runs 0 to 24; with a
        // major step of 4, labels fall at 0, 4, 8, …, 24, each formatted by RoundedLabelConverter.
        speedometer.setMaxSpeed(24);
        speedometer.setMajorTickStep(4);
        speedometer.setMinorTicks(4);
        // Configure value range colors
        speedometer.a(16.0, 24.0, Color.GREEN);
        // The three bands of 8 split the 0–24 scale evenly, red at the low end and green at the
        // high end.
        speedometer.a(8.0, 16.0, Color.YELLOW);
        speedometer.a(0.0, 8.0, Color.RED);
        speedometer.a(0.0, 1000L, 300L);

        // The HUD is built once here and kept in AppState, where onActivityResult reaches it
        // before the network request is sent.
        AppState.progressHud = f.a(this).a(i.SPIN_INDETERMINATE)
                .a(getString(R.string.Please_wait)).b(getString(R.string.Loading_data))
                .a(true).a(2)
                .a(0.5f);

        // Both fields are static, so whichever activity ran onCreate last owns mainActivity;
        // TutorialStepsActivity overwrites the same field.
        AppState.mainActivity = this;
        AppState.meterActivity = this;

    }

    public void showComplexity(View view) {
        interstitialAd = new k(this);
        // Set the ad unit ID for the interstitial ad you want to load.
        interstitialAd.a(this.getString(R.string.admob_ad_id));
        d_2 adRequest = new com.google.android.gms.ads.f()
                .b("YOUR_DEVICE_HASH")
                .a();
        // An ad is requested only when AppState.tickCountdown() returns true, so not every tap
        // loads one.
        if (AppState.tickCountdown()) {
            interstitialAd.a(adRequest);
        }
        // Request code 1 here must match the case in onActivityResult, or the drawn pattern is
        // never sent.
        haibison.android.lockpattern.k.a(SafetyStepActivity.this).a(SafetyStepActivity.this, 1);
    }

    //this method receive the pattern that user creates
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // interstitialAd is null until showComplexity has run, and b() is called only when the a()
        // check also passes.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        }
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        AppState.progressHud.a();
                        // LockPatternActivity.f is the extra key under which the pattern screen
                        // returns the drawn pattern as chars.
                        char[] pattern = data.getCharArrayExtra(haibison.android.lockpattern.LockPatternActivity.f);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The message is one tag byte, 11, followed by the pattern text in the
                        // platform default charset; a 4-char ASCII pattern yields 5 bytes.
                        bos.write(11);
                        bos.write(new String(pattern).getBytes());
                        byte[] patternBytes = bos.toByteArray();
                        ((AnalyticsApplication) this.getApplication()).getTracker()
                                .a(new l()
                                        .a("Pattern_Checking")
                                        .b("Pattern_Checking")
                                        .c("Pattern_Checking")
                                        .a(1L)
                                        .a()
                        );
                        // The null argument is passed as shown, and SafetyMeterHandler receives
                        // the server's reply.
                        new SocketTask().execute(AppState.serverAddress, AppState.serverPort, patternBytes, null, new SafetyMeterHandler(null));

                    } catch (IOException ex) {
                        // write(byte[]) is the call that declares IOException; on failure the
                        // trace is printed and no request is sent.
                        ex.printStackTrace();
                    }
                }
                break;

        }
    }
}
