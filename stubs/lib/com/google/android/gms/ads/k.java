package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial ad (shrunk name). No ad service is reached here:
 * a load request is only logged, so no ad is ever loaded and b() never shows one.
 */
public class k {
    private String adUnitId;

    public k(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d_2 request) {
        Log.i("InterstitialAd", "ad request for " + adUnitId + " not sent: ad stand-in");
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
