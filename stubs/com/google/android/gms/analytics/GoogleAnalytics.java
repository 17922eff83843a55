/*
 * Stand-in for the Google Analytics v4 client (com.google.android.gms:play-services-analytics),
 * whose implementation artifact the registry does not serve. Plain stand-in: it sends nothing.
 * Only the members the earlier version calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
