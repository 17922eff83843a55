/*
 * Binds one tag row, a RelativeLayout root holding a CheckBox, a plain View named tagColor and a
 * TextView for the name. The inflate overloads lead to the three-argument form, which inflates
 * detached, adds to the parent when asked and calls bind. bind looks up the three children in
 * order and returns a binding only if all are found; otherwise it throws naming the first missing
 * id.
 */
package com.quicknotes.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;

/** View binding of layout/tag_list_row, written as the view binding generator would write it. */
public final class TagListRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox tagCheckBox;

    /**
     * Typed as plain View, so whatever view class the layout uses under this id is accepted.
     */
    @NonNull
    public final View tagColor;

    @NonNull
    public final TextView tagName;

    public TagListRowBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox tagCheckBox,
            @NonNull View tagColor, @NonNull TextView tagName) {
        this.rootView = rootView;
        this.tagCheckBox = tagCheckBox;
        this.tagColor = tagColor;
        this.tagName = tagName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagListRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent with no attaching, giving a free-standing row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the row's own root, which bind
        // requires.
        View root = inflater.inflate(R.layout.tag_list_row, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagListRowBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup so the throw below can name the failure; for example,
        // with tagCheckBox found and tagColor missing, the message names tagColor.
        int id;
        missingId: {
            id = R.id.tagCheckBox;
            CheckBox tagCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (tagCheckBox == null) {
                break missingId;
            }
            id = R.id.tagColor;
            View tagColor = ViewBindings.findChildViewById(rootView, id);
            if (tagColor == null) {
                break missingId;
            }
            id = R.id.tagName;
            TextView tagName = ViewBindings.findChildViewById(rootView, id);
            if (tagName == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded; the cast requires the root to be a
            // RelativeLayout.
            return new TagListRowBinding((RelativeLayout) rootView, tagCheckBox, tagColor, tagName);
        }
        // Runs only after a break out of the labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
