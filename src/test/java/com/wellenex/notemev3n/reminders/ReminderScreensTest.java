/*
 * Drives the newer reminder screens through MainActivity and its navigation graph. start runs the
 * providers, builds the activity and waits for the nav host's first screen. at waits until a
 * destination is current and resumed. stored reads a note back by blocking on the repository's
 * suspend function. tap sends a touch down and up to a RecyclerView row. Each test must create its
 * own ReminderTestSupport in t before calling start, because start and stored both use it.
 */
package com.wellenex.notemev3n.reminders;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.NoteDetails;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;
import com.wellenex.notemev3n.ui.reminders.ReminderListFragment;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {
    private ReminderTestSupport t;
    private MainActivity activity;

    /**
     * start reads t.app, so t must be set beforehand.
     */
    private void start() throws Exception {
        com.quicknotes.views.StartProgram.startProviders(t.app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait lasts until screen() is non-null, because nav() cannot be used before the nav
        // host has a primary fragment.
        ReminderTestSupport.await(() -> screen() != null);
    }

    /**
     * The current screen is the nav host's primary navigation fragment. It is null until the graph
     * has shown its first destination.
     */
    private Fragment screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Goes through the current screen. It therefore needs screen() to be non-null, which start
     * guarantees.
     */
    private NavController nav() {
        return NavHostFragment.findNavController(screen());
    }

    /** Waits until the destination's screen is up. */
    private void at(int id) throws Exception {
        // Checking only the destination id would pass while the transition is still under way. The
        // resumed back stack entry shows that the screen is fully up.
        ReminderTestSupport.await(() -> nav().getCurrentDestination().getId() == id
                && nav().getCurrentBackStackEntry().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED);
    }

    private NoteDetails stored(String id) throws Exception {
        // runBlocking passes its continuation to the suspend getNoteById, which turns the Kotlin
        // suspend call into a blocking call on the test thread.
        return (NoteDetails) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> t.repository.getNoteById(id, c));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The touch point is 5 px inside the row's top-left corner, in the RecyclerView's
        // coordinates, because the events go to the RecyclerView.
        int[] xy = {view.getLeft() + 5, view.getTop() + 5};
        RecyclerView list = (RecyclerView) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // The up event is stamped 50 ms after the down event at the same point, so that the pair
        // makes a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, xy[0], xy[1], 0));
    }

    /** From the note detail the editor sets a preset reminder (saved, alarm set), then deletes it. */
    @Test
    public void editorSetsPresetAndCustomThenDeletes() throws Exception {
        t = new ReminderTestSupport();
        t.insertNote("n1", "Call Bob", null);
        start();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("noteId", "n1");
        // The note's detail screen is reached by navigating with a noteId argument rather than
        // through the list.
        nav().navigate(R.id.noteDetailFragment, args);
        at(R.id.noteDetailFragment);
        ReminderTestSupport.await(() -> "Call Bob".equals(((TextView) activity.findViewById(R.id.titleTextView)).getText().toString()));
        shadowOf(activity).clickMenuItem(R.id.action_reminder);
        at(R.id.reminderEditFragment);
        assertEquals("Reminder", activity.getSupportActionBar().getTitle().toString());
        // Preset 2 of the default settings: 30 minutes from now.
        ZonedDateTime expected = ZonedDateTime.now().plusMinutes(30).truncatedTo(ChronoUnit.MINUTES);
        activity.findViewById(R.id.preset2RadioButton).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_set_reminder);
        at(R.id.noteDetailFragment);
        ReminderTestSupport.await(() -> stored("n1").reminder != null && t.alarms.peekNextScheduledAlarm() != null);
        assertEquals(expected.toEpochSecond(), stored("n1").reminder.time.toEpochSecond(), 60);
        // The scheduled alarm must fire exactly at the stored reminder time, converted from
        // seconds to milliseconds.
        assertEquals(stored("n1").reminder.time.toEpochSecond() * 1000, t.alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Custom date and time through the pickers, then Set.
        shadowOf(activity).clickMenuItem(R.id.action_reminder);
        at(R.id.reminderEditFragment);
        activity.findViewById(R.id.presetCustomRadioButton).performClick();
        activity.findViewById(R.id.dateButton).performClick();
        ReminderTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so month 2 is the third month. That is why the
        // label check below expects March.
        date.updateDate(2031, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After each picker closes, the editor must be the resumed screen again before the next
        // button is clicked.
        at(R.id.reminderEditFragment);
        activity.findViewById(R.id.timeButton).performClick();
        ReminderTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        at(R.id.reminderEditFragment);
        // contains("9:05") accepts both "09:05" and "9:05 AM", whichever clock format is in force.
        ReminderTestSupport.await(() -> ((TextView) activity.findViewById(R.id.timeButton)).getText().toString().contains("9:05"));
        assertTrue(((TextView) activity.findViewById(R.id.dayOfWeekTextView)).getText().toString().contains("14 March 2031"));
        shadowOf(activity).clickMenuItem(R.id.action_set_reminder);
        ReminderTestSupport.await(() -> stored("n1").reminder.time.getYear() == 2031);
        // The stored time is converted to the system zone before its hour is read, because the
        // picker time was entered in local time.
        assertEquals(9, stored("n1").reminder.time.withZoneSameInstant(java.time.ZoneId.systemDefault()).getHour());

        // Edit mode: Delete removes the reminder and its alarm.
        shadowOf(activity).clickMenuItem(R.id.action_reminder);
        at(R.id.reminderEditFragment);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Deleting clears the reminder and must also remove the only alarm.
        ReminderTestSupport.await(() -> stored("n1").reminder == null);
        assertTrue(t.alarms.getScheduledAlarms().isEmpty());
    }

    /** The bottom menu's reminders list, coloured rows, a tap opens the note, the CAB deletes. */
    @Test
    public void reminderListOpensNoteAndDeletesChosenReminders() throws Exception {
        t = new ReminderTestSupport();
        NoteDetails soon = t.insertNote("a", "Soon", ZonedDateTime.now().plusMinutes(30));
        NoteDetails later = t.insertNote("b", "Later", ZonedDateTime.now().plusDays(5));
        t.insertNote("c", "No reminder", null);
        // Both reminders are armed, and "No reminder" has none. The list should therefore show
        // exactly two rows.
        t.reminderManager.setReminder(soon.reminder);
        t.reminderManager.setReminder(later.reminder);
        start();
        shadowOf(activity).clickMenuItem(R.id.action_active_reminders);
        ReminderTestSupport.await(() -> screen() instanceof ReminderListFragment
                && ((RecyclerView) activity.findViewById(R.id.reminderListRecyclerView)).getChildCount() == 2);
        RecyclerView list = activity.findViewById(R.id.reminderListRecyclerView);
        assertEquals("Reminders", activity.getSupportActionBar().getTitle().toString());
        // Row 0 is expected to be the reminder 30 minutes ahead, coloured red.
        assertEquals(activity.getColor(R.color.remindRedColor),
                ((TextView) list.getChildAt(0).findViewById(R.id.reminderDate)).getCurrentTextColor());

        tap(list.getChildAt(0));
        at(R.id.noteDetailFragment);
        // The opened note's argument shows that the tapped row belonged to note "a".
        assertEquals("a", nav().getCurrentBackStackEntry().getArguments().getString("noteId"));
        nav().popBackStack();
        ReminderTestSupport.await(() -> screen() instanceof ReminderListFragment);

        ReminderListFragment fragment = (ReminderListFragment) screen();
        // Selection is keyed by the note's rowId. Idling lets the selection change reach the
        // screen so that the launcher's delete action can act on it.
        fragment.adapter.selectionTracker.select(later.note.rowId);
        shadowOf(activity.getMainLooper()).idle();
        fragment.launcher.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ReminderTestSupport.await(() -> ((RecyclerView) activity.findViewById(R.id.reminderListRecyclerView)).getChildCount() == 1);
        // Only the reminder of note "b" is removed. The note itself stays, and the alarm for
        // "Soon" remains.
        assertNull(stored("b").reminder);
        assertEquals("Later", stored("b").note.title);
        assertEquals(1, t.alarms.getScheduledAlarms().size());
    }
}
