package common;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quicknotes.views.R;

/**
 * The main activity's chrome as each screen wants it: the add button shown or hidden and the title
 * of the top bar. activity_main has no bottom bar, so showBottomBar has nothing to act on.
 */
public final class ActivityUi {
    private ActivityUi() {
    }

    public static void setBarsVisibility(Activity activity, boolean showFab, boolean showBottomBar) {
        View fab = activity.findViewById(R.id.fab);
        if (fab instanceof FloatingActionButton) {
            if (showFab) {
                ((FloatingActionButton) fab).show();
            } else {
                ((FloatingActionButton) fab).hide();
            }
        }
    }

    /** Points the add button at a screen's add action and shows it. */
    public static void setupFab(Activity activity, int drawableId, int contentDescriptionId, View.OnClickListener listener) {
        View fab = activity.findViewById(R.id.fab);
        if (fab instanceof FloatingActionButton) {
            ((FloatingActionButton) fab).setImageResource(drawableId);
            fab.setContentDescription(activity.getString(contentDescriptionId));
            fab.setOnClickListener(listener);
            ((FloatingActionButton) fab).show();
        }
    }

    public static void setTitle(Activity activity, CharSequence title) {
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            activity.setTitle(title);
        }
    }
}
