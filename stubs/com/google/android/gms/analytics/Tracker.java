/*
 * Stand-in for the Google Analytics v4 Tracker (play-services-analytics is not served by the
 * registry). Plain stand-in: it sends nothing. Only the members the earlier version calls.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
