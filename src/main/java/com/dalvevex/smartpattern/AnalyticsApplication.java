/*
 * Application subclass that publishes itself in the static AppState.context as the process starts,
 * and lazily builds one Tracker that every caller of getTracker shares.
 */
package com.dalvevex.smartpattern;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.dalvevex.smartpattern.common.AppState;

/**
 * The app's Application: gives AppState the context that the handlers and stores read, and holds
 * the analytics tracker.
 */
public class AnalyticsApplication extends Application {
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so MainActivity.onCreate can
        // already read saved progress through this context.
        AppState.context = this;
    }

    /**
     * synchronized so two threads asking at the same moment still get the same Tracker instead of
     * building two.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
