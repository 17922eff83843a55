package app.startup;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wellenex.notemev3n.ui.MainActivity;

import java.util.regex.Pattern;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs one screen_view event for every navigation destination change.
 */
public final class ScreenTrackingListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public ScreenTrackingListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController dialogController, NavDestination destination, Bundle bundle) {
        String string;
        Intrinsics.checkNotNullParameter(destination, "destination");
        if (bundle != null) {
            // An "analyticsScreenName" argument overrides the screen name. The screen class always
            // comes from the destination's resource id.
            string = bundle.getString("analyticsScreenName");
        } else {
            string = null;
        }
        // getResourceName throws Resources.NotFoundException when this id has no resource entry.
        String resourceName = this.activity.getResources().getResourceName(destination.getId());
        Intrinsics.checkNotNullExpressionValue(resourceName, "getResourceName(...)");
        // Strips everything up to ":id/", so "pkg:id/home" becomes "home".
        Pattern compile = Pattern.compile(".*:id/");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(resourceName).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        if (string == null) {
            string = replaceAll;
        }
        Log.d("MainActivity", "setupNavigation: screenName=" + string + " screenClass=" + replaceAll + "}");
        FirebaseAnalytics firebaseAnalytics = this.activity.getFirebaseAnalytics();
        Bundle bundle2 = new Bundle();
        bundle2.putString("screen_name", string);
        bundle2.putString("screen_class", replaceAll);
        firebaseAnalytics.logEvent("screen_view", bundle2);
    }
}
