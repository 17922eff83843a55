/*
 * Binds one note row: a FrameLayout root, title and content text, and a footer RelativeLayout with
 * tags, date and reminder views. inflate builds the row detached and hands it to bind. bind looks
 * up all seven children through an id array and builds the binding with casts by array index.
 */
package com.quicknotes.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;

/** View binding of layout note_list_item, the note row of the note and reminder lists. */
public final class NoteListItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView title;
    public final TextView content;
    public final RelativeLayout footer;
    public final TextView tags;
    public final TextView date;
    public final ImageView reminderIcon;
    public final TextView reminderDate;

    private NoteListItemBinding(FrameLayout root, TextView title, TextView content,
            RelativeLayout footer, TextView tags, TextView date, ImageView reminderIcon,
            TextView reminderDate) {
        this.root = root;
        this.title = title;
        this.content = content;
        this.footer = footer;
        this.tags = tags;
        this.date = date;
        this.reminderIcon = reminderIcon;
        this.reminderDate = reminderDate;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The row is always inflated detached; parent only supplies layout parameters and is not given
     * the row.
     */
    public static NoteListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.note_list_item, parent, false));
    }

    public static NoteListItemBinding bind(View rootView) {
        // The order of this array fixes the indexes used below: title 0, content 1, footer 2, tags
        // 3, date 4, reminderIcon 5, reminderDate 6. Reordering the array without the casts breaks
        // them.
        int[] ids = {R.id.title, R.id.content, R.id.footer, R.id.tags, R.id.date,
                R.id.reminderIcon, R.id.reminderDate};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing id. With reminderIcon absent, the loop throws at i =
                // 5 naming that id, after finding the first five.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast matches the type expected at that index; a view of another class under one of
        // these ids throws ClassCastException.
        return new NoteListItemBinding((FrameLayout) rootView, (TextView) views[0],
                (TextView) views[1], (RelativeLayout) views[2], (TextView) views[3],
                (TextView) views[4], (ImageView) views[5], (TextView) views[6]);
    }
}
