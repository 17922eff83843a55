/*
 * Holds the note-detail views: a CoordinatorLayout root, a separate CoordinatorLayout field named
 * mainView, text views for title, dates and tags, an UnderlineTextView for the detail, and the
 * reminder image, layout and time text. Nothing is looked up here. The public constructor stores
 * whatever the caller passes, and getRoot returns the root unchanged.
 */
package com.quicknotes.views.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.wellenex.ui.widget.UnderlineTextView;

/** View binding of layout/fragment_note_detail, written as the view binding generator would write it. */
public final class FragmentNoteDetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView createdOnTextView;

    @NonNull
    public final UnderlineTextView detailTextView;

    @NonNull
    public final CoordinatorLayout mainView;

    @NonNull
    public final TextView modifiedOnTextView;

    @NonNull
    public final ImageView reminderImageView;

    @NonNull
    public final RelativeLayout reminderLayout;

    @NonNull
    public final TextView reminderTimeTextView;

    @NonNull
    public final TextView tagListTextView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Parameters follow the order createdOn, detail, modifiedOn, mainView, then the reminder, tag
     * and title views. Swapping modifiedOnTextView and mainView would not compile because their
     * types differ, but swapping two of the five TextViews compiles and binds the wrong text.
     */
    public FragmentNoteDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView createdOnTextView, @NonNull UnderlineTextView detailTextView,
            @NonNull TextView modifiedOnTextView, @NonNull CoordinatorLayout mainView,
            @NonNull ImageView reminderImageView, @NonNull RelativeLayout reminderLayout,
            @NonNull TextView reminderTimeTextView, @NonNull TextView tagListTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.createdOnTextView = createdOnTextView;
        this.detailTextView = detailTextView;
        this.modifiedOnTextView = modifiedOnTextView;
        this.mainView = mainView;
        this.reminderImageView = reminderImageView;
        this.reminderLayout = reminderLayout;
        this.reminderTimeTextView = reminderTimeTextView;
        this.tagListTextView = tagListTextView;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns the rootView argument, which may or may not be the same object as mainView depending
     * on what the caller passed.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
