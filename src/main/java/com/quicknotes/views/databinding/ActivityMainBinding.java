/*
 * View binding for the main activity's layout. It inflates the layout, finds the required top app
 * bar, and keeps it together with the CoordinatorLayout root. bind fails fast when the toolbar is
 * missing.
 */
package com.quicknotes.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.quicknotes.views.R;

/** View binding of layout activity_main, the host of MainActivity. */
public final class ActivityMainBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar topAppBar;

    private ActivityMainBinding(CoordinatorLayout root, MaterialToolbar topAppBar) {
        this.root = root;
        this.topAppBar = topAppBar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout params and the view is never attached during
        // inflation; when attachToParent is true it is added by hand, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, R.id.topAppBar);
        // A missing toolbar raises a NullPointerException whose message gives the resource name of
        // the id, not its number.
        if (topAppBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.topAppBar)));
        }
        // The root view itself has to be a CoordinatorLayout, otherwise this cast throws
        // ClassCastException.
        return new ActivityMainBinding((CoordinatorLayout) rootView, topAppBar);
    }
}
