/*
 * Binds the tag-edit layout, a FrameLayout root holding three SeekBars named red, green and blue,
 * a plain View named tagColorView, and an EditText for the name. The two inflate overloads lead to
 * the three-argument form, which inflates detached, adds to the parent when asked, and calls bind.
 * bind checks the five children in the order blue, green, red, colour view, name. It builds the
 * binding only when all of them exist, and otherwise throws naming the first one missing.
 */
package com.quicknotes.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;

/** View binding of layout/fragment_tag_edit, written as the view binding generator would write it. */
public final class FragmentTagEditBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SeekBar blueSeekBar;

    @NonNull
    public final SeekBar greenSeekBar;

    @NonNull
    public final SeekBar redSeekBar;

    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View tagColorView;

    @NonNull
    public final EditText tagNameEditText;

    public FragmentTagEditBinding(@NonNull FrameLayout rootView, @NonNull SeekBar blueSeekBar,
            @NonNull SeekBar greenSeekBar, @NonNull SeekBar redSeekBar, @NonNull View tagColorView,
            @NonNull EditText tagNameEditText) {
        this.rootView = rootView;
        this.blueSeekBar = blueSeekBar;
        this.greenSeekBar = greenSeekBar;
        this.redSeekBar = redSeekBar;
        this.tagColorView = tagColorView;
        this.tagNameEditText = tagNameEditText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTagEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached hierarchy that the caller adds to a parent or window.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTagEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the return value as the layout's root, which bind expects; with
        // attachToRoot true, inflate would return parent instead.
        View root = inflater.inflate(R.layout.fragment_tag_edit, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTagEditBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that the code after the labelled block knows which id
        // failed. If blueSeekBar and greenSeekBar are found but redSeekBar is not, id equals
        // R.id.redSeekBar when the exception is built.
        int id;
        missingId: {
            id = R.id.blueSeekBar;
            SeekBar blueSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (blueSeekBar == null) {
                break missingId;
            }
            id = R.id.greenSeekBar;
            SeekBar greenSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (greenSeekBar == null) {
                break missingId;
            }
            id = R.id.redSeekBar;
            SeekBar redSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (redSeekBar == null) {
                break missingId;
            }
            id = R.id.tagColorView;
            View tagColorView = ViewBindings.findChildViewById(rootView, id);
            if (tagColorView == null) {
                break missingId;
            }
            id = R.id.tagNameEditText;
            EditText tagNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (tagNameEditText == null) {
                break missingId;
            }
            // Reached only with all five views non-null. The cast throws ClassCastException if the
            // root is not a FrameLayout.
            return new FragmentTagEditBinding((FrameLayout) rootView, blueSeekBar, greenSeekBar,
                    redSeekBar, tagColorView, tagNameEditText);
        }
        // Runs only after a break out of the labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
