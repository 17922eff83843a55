/*
 * Binds the manage-tags layout, a FrameLayout root holding one RecyclerView. Both inflate
 * overloads lead to the three-argument form, which inflates the layout detached, adds it to the
 * parent when asked, and passes it to bind. bind finds the RecyclerView and throws with its
 * resource name if it is absent. The constructor is private, so instances come only from bind.
 */
package com.quicknotes.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;

/** View binding of layout/fragment_manage_tags, written as the view binding generator would write it. */
public final class FragmentManageTagsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView tagListRecyclerView;

    private FragmentManageTagsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView tagListRecyclerView) {
        this.rootView = rootView;
        this.tagListRecyclerView = tagListRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentManageTagsBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached hierarchy that the caller places itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManageTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and bind needs that root; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.fragment_manage_tags, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentManageTagsBinding bind(@NonNull View rootView) {
        int id = R.id.tagListRecyclerView;
        RecyclerView tagListRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (tagListRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // getResourceName gives the id in package:type/entry form, so the message names the
            // exact view that was not found.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the layout's root is a FrameLayout; any other root type throws
        // ClassCastException.
        return new FragmentManageTagsBinding((FrameLayout) rootView, tagListRecyclerView);
    }
}
