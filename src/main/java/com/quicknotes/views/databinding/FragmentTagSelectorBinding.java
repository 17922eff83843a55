/*
 * Binds the tag-selector layout, a LinearLayout root holding one RecyclerView. The inflate
 * overloads inflate detached, attach to the parent on request and pass the root to bind. bind
 * finds the RecyclerView or throws with its resource name. The constructor is private, so bind is
 * the only way to get an instance.
 */
package com.quicknotes.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;

/** View binding of layout/fragment_tag_selector, written as the view binding generator would write it. */
public final class FragmentTagSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView tagListRecyclerView;

    private FragmentTagSelectorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView tagListRecyclerView) {
        this.rootView = rootView;
        this.tagListRecyclerView = tagListRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTagSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the result is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTagSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root that bind needs, not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_tag_selector, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTagSelectorBinding bind(@NonNull View rootView) {
        int id = R.id.tagListRecyclerView;
        RecyclerView tagListRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (tagListRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The message names the missing id as package:type/entry.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Assumes the layout's root is a LinearLayout; any other type throws ClassCastException.
        return new FragmentTagSelectorBinding((LinearLayout) rootView, tagListRecyclerView);
    }
}
