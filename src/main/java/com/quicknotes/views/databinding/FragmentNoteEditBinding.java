/*
 * Binds the note-edit layout: title and detail EditTexts plus reminder and tag views under a
 * CoordinatorLayout root, which also fills noteEditContainer. inflate builds the layout detached,
 * adds it to the parent on request and calls bind. bind looks up each child in turn and builds the
 * binding only when all six are found. On the first miss it leaves the labelled block and throws,
 * naming that view. There is only the three-argument inflate here, so callers always pass a
 * parent, which may be null when attachToParent is false.
 */
package com.quicknotes.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;

/** View binding of layout/fragment_note_edit, written as the view binding generator would write it. */
public final class FragmentNoteEditBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final EditText detailEditText;

    /**
     * Refers to the same object as rootView, because bind passes the root cast to
     * CoordinatorLayout for both.
     */
    @NonNull
    public final CoordinatorLayout noteEditContainer;

    @NonNull
    public final ImageView reminderImageView;

    @NonNull
    public final RelativeLayout reminderLayout;

    @NonNull
    public final TextView reminderTimeTextView;

    @NonNull
    public final TextView tagListTextView;

    @NonNull
    public final EditText titleEditText;

    public FragmentNoteEditBinding(@NonNull CoordinatorLayout rootView,
            @NonNull EditText detailEditText, @NonNull CoordinatorLayout noteEditContainer,
            @NonNull ImageView reminderImageView, @NonNull RelativeLayout reminderLayout,
            @NonNull TextView reminderTimeTextView, @NonNull TextView tagListTextView,
            @NonNull EditText titleEditText) {
        this.rootView = rootView;
        this.detailEditText = detailEditText;
        this.noteEditContainer = noteEditContainer;
        this.reminderImageView = reminderImageView;
        this.reminderLayout = reminderLayout;
        this.reminderTimeTextView = reminderTimeTextView;
        this.tagListTextView = tagListTextView;
        this.titleEditText = titleEditText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoteEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached makes the return value the layout's root, which bind expects; with
        // attachToRoot true, inflate would return parent instead.
        View root = inflater.inflate(R.layout.fragment_note_edit, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoteEditBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so after a break it names the view
        // that failed. For example, if detailEditText is present but reminderImageView is not, the
        // message names reminderImageView.
        int id;
        missingId: {
            id = R.id.detailEditText;
            EditText detailEditText = ViewBindings.findChildViewById(rootView, id);
            if (detailEditText == null) {
                break missingId;
            }
            // Not looked up: the container is the root itself, so this step cannot miss. The cast
            // throws ClassCastException if the root is another type.
            CoordinatorLayout noteEditContainer = (CoordinatorLayout) rootView;
            id = R.id.reminderImageView;
            ImageView reminderImageView = ViewBindings.findChildViewById(rootView, id);
            if (reminderImageView == null) {
                break missingId;
            }
            id = R.id.reminderLayout;
            RelativeLayout reminderLayout = ViewBindings.findChildViewById(rootView, id);
            if (reminderLayout == null) {
                break missingId;
            }
            id = R.id.reminderTimeTextView;
            TextView reminderTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (reminderTimeTextView == null) {
                break missingId;
            }
            id = R.id.tagListTextView;
            TextView tagListTextView = ViewBindings.findChildViewById(rootView, id);
            if (tagListTextView == null) {
                break missingId;
            }
            id = R.id.titleEditText;
            EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
            if (titleEditText == null) {
                break missingId;
            }
            // Reached only if every lookup succeeded, so none of the arguments passed here is
            // null.
            return new FragmentNoteEditBinding((CoordinatorLayout) rootView, detailEditText,
                    noteEditContainer, reminderImageView, reminderLayout, reminderTimeTextView,
                    tagListTextView, titleEditText);
        }
        // Runs only after a break; the message carries the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
