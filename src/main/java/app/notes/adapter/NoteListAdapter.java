/*
 * Binds NoteDetails into full note rows: title, optional content, a date chosen by displayMode,
 * colored tag names, an optional reminder, and a footer. ListAdapter diffs updates with ITEM_DIFF
 * (kind 0, full NoteDetails equality), and the rowId from getItemId is both the stable id and the
 * selection key. displayMode and showSubtitle are volatile fields read on every bind. Assigning
 * them does not rebind anything, so rows already shown keep their old output until they are bound
 * again.
 */
package app.notes.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quicknotes.views.databinding.NoteListItemBinding;

import datetime.DateTimeDisplayFormatter;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.TimeZone;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.List;

import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.notes.model.SortBy;
import app.model.Tag;
import reminders.edit.ReminderStyleProvider;
import reminders.edit.ReminderViewProperty;

public final class NoteListAdapter extends ListAdapter {

  public final DateTimeDisplayFormatter formatter;
  public final ReminderStyleProvider timeIcons;
  /**
   * Null until assigned from outside. While it is null, no row gets selection highlighting.
   */
  public SelectionTracker selectionTracker;
  public volatile SortBy displayMode;
  public volatile boolean showSubtitle;

  public NoteListAdapter(Context context, boolean is24HourFormat) {
    super(NoteDiffCallbacks.ITEM_DIFF);

    this.displayMode = SortBy.UPDATE_TIME;
    this.showSubtitle = true;
    // The formatter is fixed at construction with that day's date and the system default time
    // zone, and both stay in use for the adapter's life.
    formatter = new DateTimeDisplayFormatter(
      new kotlinx.datetime.LocalDate(LocalDate.now()),
      TimeZone.Companion.currentSystemDefault(),
      is24HourFormat);
    timeIcons = new ReminderStyleProvider(context);
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int position) {
    return ((NoteDetails) getItem(position)).note.rowId;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final NoteViewHolder holder = (NoteViewHolder) viewHolder;
    NoteDetails details = (NoteDetails) getItem(position);
    Note note = details.note;
    final NoteListItemBinding binding = holder.binding;
    binding.title.setText(note.title);

    if (showSubtitle) {
      binding.content.setText(note.content);
      binding.content.setVisibility(View.VISIBLE);
    } else {
      binding.content.setVisibility(View.GONE);
    }

    // Ordinal 1 shows createTime, and every other ordinal, including the starting UPDATE_TIME,
    // shows updateTime. The kotlinx instant is converted to a java Instant and then placed in
    // formatter.zone before formatting.
    binding.date.setText((CharSequence)
      switch (displayMode.ordinal()) {
        case 1 -> formatter.formatNoteTime(ConvertersKt.toJavaInstant(note.createTime).atZone(formatter.zone));
        default -> formatter.formatNoteTime(ConvertersKt.toJavaInstant(note.updateTime).atZone(formatter.zone));
      }
    );

    final List<Tag> tagList = details.tags;
    if (tagList.isEmpty()) {
      binding.tags.setVisibility(View.GONE);
    } else {
      // each tag name in its own color, separated by spaces
      SpannableStringBuilder builder = new SpannableStringBuilder();
      // Example: tags "a" and "bc" produce "a bc", with "a" colored over 0–1 and "bc" over 2–4.
      // The single space between them takes no color.
      int size = tagList.size();
      for (int i = 0; i < size; i++) {
        Tag tag = tagList.get(i);
        int start = builder.length();
        builder.append(tag.name);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(tag.color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only puts a space between tags, so the text never ends with one.
        if (i < size - 1) {
          builder.append(' ');
        }
      }
      binding.tags.setText(builder);
      binding.tags.setVisibility(View.VISIBLE);
    }

    final Reminder reminder = details.reminder;
    if (reminder != null) {
      final ReminderViewProperty reminderView =
          timeIcons.propertyFor(ZonedDateTime.now(), reminder.time);
      binding.reminderIcon.setImageDrawable(reminderView.displayIcon);
      binding.reminderDate.setTextColor(reminderView.textColor);
      binding.reminderDate.setText(formatter.formatReminderTime(reminder.time));
      binding.reminderIcon.setVisibility(View.VISIBLE);
      binding.reminderDate.setVisibility(View.VISIBLE);
    } else {
      binding.reminderIcon.setVisibility(View.GONE);
      binding.reminderDate.setVisibility(View.GONE);
    }

    // The footer is hidden only when there are no tags and no reminder; either one alone keeps it
    // visible.
    if (tagList.isEmpty() && reminder == null) {
      binding.footer.setVisibility(View.GONE);
    } else {
      binding.footer.setVisibility(View.VISIBLE);
    }

    final SelectionTracker selectionTracker = this.selectionTracker;
    if (selectionTracker != null) {
      View root = binding.root;
      // Uses the same rowId that getItemId returns, so the tracker has to hold row ids.
      Long id = getItemId(position);
      // Setting selected before reading isSelected lets one check drive both the state and the
      // background.
      root.setSelected(selectionTracker.isSelected(id));
      if (root.isSelected()) {
        root.setBackgroundColor(holder.typedValue.data);
      } else {
        // Restores the drawable captured at holder creation so a recycled row does not keep the
        // highlight color.
        root.setBackground(holder.background);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new NoteViewHolder(
        NoteListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
  }
}
