/*
 * Binds the reminder-list layout, a FrameLayout holding one RecyclerView. Only bind is provided:
 * the caller inflates the layout and passes its root, and bind finds the RecyclerView, throws if
 * it is absent, and builds the binding through the private constructor.
 */
package com.quicknotes.views.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;

/** View binding of layout fragment_reminder_list. */
public final class FragmentReminderListBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView reminderListRecyclerView;

    private FragmentReminderListBinding(FrameLayout rootView, RecyclerView reminderListRecyclerView) {
        this.rootView = rootView;
        this.reminderListRecyclerView = reminderListRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentReminderListBinding bind(View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.reminderListRecyclerView);
        if (recyclerView == null) {
            // The message ends with the full resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.reminderListRecyclerView)));
        }
        // Throws ClassCastException if the supplied root is not a FrameLayout.
        return new FragmentReminderListBinding((FrameLayout) rootView, recyclerView);
    }
}
