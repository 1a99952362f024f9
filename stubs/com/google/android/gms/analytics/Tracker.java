/*
 * Stand-in for Google Play services analytics (see GoogleAnalytics): a tracker that logs each hit.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sends hits for one tracking id; here each hit is logged under the tag "Analytics".
 */
public class Tracker {
    private final String mTrackingId;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    /**
     * @param hit the hit's parameters, as HitBuilders make them.
     */
    public void send(Map<String, String> hit) {
        Log.i("Analytics", mTrackingId + " " + new TreeMap<String, String>(hit));
    }
}
