/*
 * Stand-in for Google Play services analytics, which no registry here serves: a small
 * replacement with only the members the app calls. Its trackers log each hit instead of sending it.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point that makes the trackers.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    /**
     * @param context current context of the application.
     * @return the one instance of the application.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * @param trackingId tracking id that the hits go to.
     * @return a new tracker for that id.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
