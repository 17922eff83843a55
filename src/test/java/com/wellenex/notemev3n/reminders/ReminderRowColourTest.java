/*
 * Binds five reminder rows through CompactNoteAdapter and checks the text colour of each row's
 * reminder date. times and colours are parallel arrays. 30 minutes past and 30 minutes ahead map
 * to red, one day ahead to yellow, five days ahead to green, and three hours past to the default
 * colour. The adapter's date formatter is built from today's date and the system time zone.
 */
package com.wellenex.notemev3n.reminders;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.notes.adapter.CompactNoteAdapter;
import app.notes.adapter.CompactNoteViewHolder;

import com.quicknotes.views.R;

import datetime.DateTimeDisplayFormatter;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.Clock;
import kotlinx.datetime.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The reminder list's rows take their colour from the reminder's urgency. */
@RunWith(RobolectricTestRunner.class)
public class ReminderRowColourTest {

    @Test
    public void rowsColouredByUrgency() {
        // The row layout is inflated in a context wrapped with AppTheme.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ZonedDateTime now = ZonedDateTime.now();
        CompactNoteAdapter adapter = new CompactNoteAdapter(ctx, new DateTimeDisplayFormatter(
                ConvertersKt.toKotlinLocalDate(now.toLocalDate()), TimeZone.Companion.currentSystemDefault(), true));
        ZonedDateTime[] times = {now.minusMinutes(30), now.plusMinutes(30), now.plusDays(1), now.plusDays(5), now.minusHours(3)};
        int[] colours = {R.color.remindRedColor, R.color.remindRedColor, R.color.remindYellowColor,
                R.color.remindGreenColor, R.color.remindDefaultColor};
        List<NoteDetails> notes = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            // Each note gets a distinct row id, i + 1, and both of its timestamps are now. Only
            // the reminder time differs between rows.
            Note note = new Note("n" + i, "Note " + i, "", Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), i + 1);
            notes.add(new NoteDetails(note, Collections.emptyList(), new Reminder("r" + i, "n" + i, times[i], 0L)));
        }
        adapter.submitList(notes);
        FrameLayout parent = new FrameLayout(ctx);
        for (int i = 0; i < times.length; i++) {
            // A new holder is made for each position, so one row's binding cannot carry over to
            // the next.
            CompactNoteViewHolder holder = (CompactNoteViewHolder) adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            // The row index is the failure message. For example, a failure at row 4 means the
            // reminder three hours past did not get the default colour.
            assertEquals("row " + i, ctx.getColor(colours[i]), holder.binding.reminderDate.getCurrentTextColor());
        }
    }
}
