/*
 * Logs a Firebase screen_view event each time navigation reaches a destination, naming the screen
 * and its class. The class comes from the destination's resource name; the screen name comes from
 * an analyticsScreenName argument when the destination's arguments carry one, and from the class
 * otherwise.
 */
package app.startup;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wellenex.notemev3n.ui.MainActivity;

import java.util.regex.Pattern;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenTrackingListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public ScreenTrackingListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        String screenName;
        Intrinsics.checkNotNullParameter(destination, "destination");
        if (bundle != null) {
            screenName = bundle.getString("analyticsScreenName");
        } else {
            screenName = null;
        }
        // getResourceName throws Resources.NotFoundException when the destination id has no
        // resource entry.
        String resourceName = this.activity.getResources().getResourceName(destination.getId());
        Intrinsics.checkNotNullExpressionValue(resourceName, "getResourceName(...)");
        // Strips everything up to and including ':id/', so a resource name such as pkg:id/noteList
        // yields noteList.
        Pattern pattern = Pattern.compile(".*:id/");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String screenClass = pattern.matcher(resourceName).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(screenClass, "replaceAll(...)");
        // With no arguments, or no analyticsScreenName key, the screen name falls back to the
        // class, so both parameters then hold the same text.
        if (screenName == null) {
            screenName = screenClass;
        }
        Log.d("MainActivity", "setupNavigation: screenName=" + screenName + " screenClass=" + screenClass + "}");
        FirebaseAnalytics firebaseAnalytics = this.activity.getFirebaseAnalytics();
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenClass);
        firebaseAnalytics.logEvent("screen_view", params);
    }
}
