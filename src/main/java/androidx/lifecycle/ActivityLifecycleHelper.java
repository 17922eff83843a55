/*
 * Routes lifecycle events into an activity's own registry and attaches one headless reporting
 * fragment to an activity so that fragment can report the activity's lifecycle.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityLifecycleHelper {
    /**
     * The event goes to the activity's registry. Activities that are not a LifecycleRegistryOwner, or whose
     * registry is null, ignore it.
     */
    public static void dispatchLifecycleEvent(Activity activity, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (!(activity instanceof LifecycleRegistryOwner)) {
            return;
        }
        LifecycleRegistry registry = ((LifecycleRegistryOwner) activity).getLifecycle();
        if (registry != null) {
            registry.handleLifecycleEvent(event);
        }
    }

    public static void injectReportFragment(Activity activity) {
        // On Q and newer, activity lifecycle callbacks are registered in addition to the fragment,
        // which is still added below on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ReportFragment.LifecycleCallbacks.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new ReportFragment.LifecycleCallbacks());
        }
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup stops repeat calls from adding a second reporting fragment to the same
        // activity.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the queued add at once, so a lookup by the tag right after this call already
            // finds the fragment.
            fragmentManager.executePendingTransactions();
        }
    }
}
