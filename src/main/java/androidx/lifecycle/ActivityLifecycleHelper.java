package androidx.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import util.Intrinsics;

public abstract class ActivityLifecycleHelper {
    /**
     * The event goes to the activity's registry. Activities that are not an OwnerHolder, or whose
     * registry is null, ignore it.
     */
    public static void dispatchLifecycleEvent(Activity activity, TagViewHolder tagViewHolder) {
        Intrinsics.checkNotNullParameter(tagViewHolder, "event");
        if (!(activity instanceof OwnerHolder)) {
            return;
        }
        StateRegistry registry = ((OwnerHolder) activity).getStateRegistry();
        if (registry != null) {
            registry.handleEvent(tagViewHolder);
        }
    }

    public static void injectReportFragment(Activity activity) {
        // From API 29 the activity lifecycle callbacks are registered. The report fragment below
        // is still added at every API level.
        if (Build.VERSION.SDK_INT >= 29) {
            LifecycleReportFragment.ReportCallbacks.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new LifecycleReportFragment.ReportCallbacks());
        }
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps at most one report fragment per activity when this runs more than
        // once.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new LifecycleReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Running the commit now lets an immediate second call find the fragment by tag.
            fragmentManager.executePendingTransactions();
        }
    }
}
