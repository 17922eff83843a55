/*
 * Groups the note-list screen's views: a FrameLayout root, the note RecyclerView, and two
 * LinearLayout bars named for filter and search, each with a TextView and a clear ImageButton.
 * Every field is final and set from the public constructor, which performs no lookups or null
 * checks.
 */
package com.quicknotes.views.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_note_list; NoteListFragment looks its views up itself. */
public final class FragmentNoteListBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout filterBar;
    public final ImageButton filterClearButton;
    public final TextView filterTextView;
    public final RecyclerView noteListRecyclerView;
    public final LinearLayout searchTextBar;
    public final ImageButton searchTextClearButton;
    public final TextView searchTextView;

    /**
     * Arguments are positional. The two bars, the two clear buttons and the two text views share
     * types pairwise, so mixing up a pair compiles silently and binds the wrong widget.
     */
    public FragmentNoteListBinding(FrameLayout rootView, LinearLayout filterBar, ImageButton filterClearButton,
            TextView filterTextView, RecyclerView noteListRecyclerView, LinearLayout searchTextBar,
            ImageButton searchTextClearButton, TextView searchTextView) {
        this.rootView = rootView;
        this.filterBar = filterBar;
        this.filterClearButton = filterClearButton;
        this.filterTextView = filterTextView;
        this.noteListRecyclerView = noteListRecyclerView;
        this.searchTextBar = searchTextBar;
        this.searchTextClearButton = searchTextClearButton;
        this.searchTextView = searchTextView;
    }

    /**
     * Returns the root passed in, unchanged.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
