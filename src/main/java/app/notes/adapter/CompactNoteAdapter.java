/*
 * Binds a list of NoteDetails into compact note rows for a RecyclerView, showing title, content,
 * colored tag names and an optional reminder. ListAdapter holds the list and diffs updates with
 * DIFF_CALLBACK (kind 1). getItemId returns the note's rowId, which serves as both the stable id
 * and the selection key. onCreateViewHolder builds a CompactNoteViewHolder and onBindViewHolder
 * fills it each time a row is shown.
 */
package app.notes.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quicknotes.views.databinding.NoteListItemBinding;

import datetime.DateTimeDisplayFormatter;

import java.time.ZonedDateTime;
import java.util.List;

import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.model.Tag;
import reminders.edit.ReminderStyleProvider;
import reminders.edit.ReminderViewProperty;

public final class CompactNoteAdapter extends ListAdapter {

    public final DateTimeDisplayFormatter formatter;
    public final ReminderStyleProvider timeIcons;
    /**
     * Null until assigned from outside. While it is null, binding skips the selection highlighting
     * entirely.
     */
    public SelectionTracker selectionTracker;

    public CompactNoteAdapter(Context context, DateTimeDisplayFormatter formatter) {
        super(DIFF_CALLBACK);
        this.formatter = formatter;
        timeIcons = new ReminderStyleProvider(context);
        // Stable ids require getItemId to give each row a unique, unchanging value; the note's
        // rowId is used for this.
        setHasStableIds(true);
    }

    /**
     * Kind 1 treats rows as the same item when note.id matches, and as unchanged when title and
     * reminder are equal.
     */
    public final static NoteDiffCallback DIFF_CALLBACK = new NoteDiffCallback(1);

    @Override
    public long getItemId(int position) {
        return ((NoteDetails) getItem(position)).note.rowId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CompactNoteViewHolder.
        final CompactNoteViewHolder holder = (CompactNoteViewHolder) viewHolder;
        final NoteDetails details = (NoteDetails) getItem(position);
        final Note note = details.note;
        final NoteListItemBinding binding = holder.binding;
        TextView title = binding.title;
        TextView date = binding.reminderDate;
        ImageView icon = binding.reminderIcon;
        TextView desc = binding.content;

        final TextView tags = binding.tags;

        View root = binding.root;
        title.setText(note.title);
        desc.setText(note.content);

        // display the associated tags
        final List<Tag> tagList = details.tags;
        // With no tags the view is hidden. A recycled holder may have been made visible earlier,
        // so both branches set the visibility.
        if (tagList.isEmpty()) {
            tags.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int size = tagList.size();
            for (int i = 0; i < size; i++) {
                Tag tag = tagList.get(i);
                // Example: tags "work" and "home" yield "work home", with "work" colored over 0–4
                // and "home" over 5–9. The space at 4 stays uncolored because it is appended after
                // the span is set, and the span's end is exclusive.
                int start = builder.length();
                builder.append(tag.name);
                int end = builder.length();
                builder.setSpan(new ForegroundColorSpan(tag.color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Only puts a space between tags, so the text never ends with one.
                if (i < size - 1) {
                    builder.append(' ');
                }
            }
            tags.setText(builder);
            tags.setVisibility(View.VISIBLE);
        }

        // display the associated reminder
        final Reminder reminder = details.reminder;
        if (reminder != null) {
            final ReminderViewProperty reminderView =
                timeIcons.propertyFor(ZonedDateTime.now(), reminder.time);
            icon.setImageDrawable(reminderView.displayIcon);
            date.setTextColor(reminderView.textColor);
            date.setText(formatter.formatReminderTime(reminder.time));
            icon.setVisibility(View.VISIBLE);
            date.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
        }

        // highlight the selected item
        final SelectionTracker selectionTracker = this.selectionTracker;
        if (selectionTracker != null) {
            // The rowId returned by getItemId is the selection key.
            Long id = getItemId(position);
            root.setSelected(selectionTracker.getSelection().contains(id));
            if (root.isSelected()) {
                // typedValue.data is the theme color resolved when the holder was built. The else
                // branch restores the original drawable so a recycled row does not keep the
                // highlight.
                root.setBackgroundColor(holder.typedValue.data);
            } else {
                root.setBackground(holder.background);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompactNoteViewHolder(
            NoteListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

}
