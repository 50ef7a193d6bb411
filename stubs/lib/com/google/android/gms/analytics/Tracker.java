package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics tracker: a(Map) logs the event with android.util.Log; nothing is
 * sent anywhere.
 */
public class Tracker {
    public void a(Map<String, String> event) {
        Log.i("Tracker", "event " + event);
    }
}
