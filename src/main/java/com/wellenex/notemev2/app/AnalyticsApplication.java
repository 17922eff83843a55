package com.wellenex.notemev2.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application that holds the one Analytics tracker the screens report to.
 */
public class AnalyticsApplication extends Application {
    // Placeholder: no Analytics property is configured for this build.
    private static final String TRACKING_ID = "UA-00000000-0";

    private Tracker mTracker;

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
