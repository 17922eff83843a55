/*
 * Takes one reminder in the older reminder code through setting, alarm, notification, snooze, list
 * display and deletion. Each UI or broadcast step queues a start of ReminderService, and
 * runReminderService replays it on the test thread, so each step is followed by one such call
 * before its effects are checked. Alarm times are compared against "now plus N minutes" with
 * assertNear. noteNotification finds the posted notification by its title, and storedRemindDate
 * reads the reminder row back from the provider.
 */
package com.wellenex.notemev2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.activity.V2TestBase;
import com.wellenex.notemev2.activity.ReminderListActivity;
import com.wellenex.notemev2.activity.ReminderOptionsActivity;
import com.wellenex.notemev2.content.NoteHelper;
import com.wellenex.notemev2.content.NoteMeBroadcastReceiver;
import com.wellenex.notemev2.content.NoteMeContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

public class ReminderJobTest extends V2TestBase {

    /** Hands the next service start to ReminderService's handler, as its worker thread would. */
    private void runReminderService() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ReminderService.class, intent).create().get().onHandleIntent(intent);
    }

    /** Within the minute (seconds are cleared), allowing for a minute turning during the test. */
    private static void assertNear(Calendar expected, long atMs) {
        // The tolerance is 120 000 ms, two minutes. For example, an alarm stored as 10:15:00
        // checked against an expected time built at 10:15:59 differs by 59 000 ms. A minute
        // turning between scheduling and checking adds up to one more minute.
        assertTrue(Math.abs(expected.getTimeInMillis() - atMs) <= 120_000);
    }

    private Notification noteNotification() {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Returns the first notification with this title, or null when none is shown. The
            // snooze step relies on that null.
            if ("Buy milk".equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    private long storedRemindDate(Uri note) {
        try (Cursor c = app.getContentResolver().query(NoteMeContract.Reminder.CONTENT_URI,
                new String[]{"remind_date"}, "note_id=?", new String[]{note.getLastPathSegment()}, null)) {
            // -1 means the note has no reminder row. This is the state expected after deletion.
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    @Test
    public void setExpireSnoozeListAndDelete() throws Exception {
        Uri note = NoteHelper.addNote(app.getContentResolver(), "Buy milk", "two litres", 0);
        ReminderOptionsActivity options = Robolectric.buildActivity(ReminderOptionsActivity.class,
                new Intent(app, ReminderOptionsActivity.class).setData(note)).setup().get();
        RadioGroup presets = options.findViewById(R.id.presetRadioGroup);
        // A checked preset button is the signal that the options screen has finished loading its
        // data.
        waitFor(() -> presets.getCheckedRadioButtonId() != -1);
        assertEquals("Reminder", options.getTitle().toString());
        Toolbar toolbar = options.findViewById(R.id.toolbar);
        // The set action must report that it was handled and must close the screen.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_set_reminder, 0));
        assertTrue(options.isFinishing());
        runReminderService();

        // preset 1: 15 minutes from now, to the minute
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MINUTE, 15);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNear(expected, alarm.getTriggerAtMs());

        // the alarm fires: its broadcast reaches the receiver, which has the service post the note
        new NoteMeBroadcastReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        runReminderService();
        Notification shown = noteNotification();
        assertEquals("two litres", shown.extras.getString(Notification.EXTRA_TEXT));

        // "remind later" re-arms 5 minutes from now and stores the new time
        long before = storedRemindDate(note);
        // actions[0] is the "remind later" button. Its saved intent is handled by a fresh service
        // instance on the test thread.
        Intent snooze = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(ReminderService.class, snooze).create().get().onHandleIntent(snooze);
        Calendar snoozed = Calendar.getInstance();
        snoozed.add(Calendar.MINUTE, 5);
        assertNear(snoozed, alarms.getNextScheduledAlarm().getTriggerAtMs());
        // The stored reminder time must differ from the one before the snooze.
        assertTrue(storedRemindDate(note) != before);
        // The notification must be gone after the snooze.
        assertNull(noteNotification());

        // the list shows the reminder with its time; deleting it removes row and alarm
        ReminderListActivity list = Robolectric.buildActivity(ReminderListActivity.class,
                new Intent(app, ReminderListActivity.class)).setup().get();
        ListView listView = list.findViewById(R.id.reminderListView);
        waitFor(() -> listView.getCount() > 0);
        // Child views are laid out so that row 0 can be read.
        shadowOf(listView).populateItems();
        TextView when = listView.getChildAt(0).findViewById(R.id.belowTextView);
        // The row text must equal getDateString for the snoozed time, with the same flag value 1
        // that the row is expected to use.
        assertEquals(NoteMeBroadcastReceiver.getDateString(app, snoozed, 1), when.getText().toString());
        listView.setItemChecked(0, true);
        // The action mode comes from a private ListView field. The contextual action bar listener
        // sits inside the ListView's wrapper callback and is reached through its private fields,
        // so that its delete handler can be called directly.
        ActionMode mode = ReflectionHelpers.getField(listView, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener cab = ReflectionHelpers.getField(
                ReflectionHelpers.getField(listView, "mMultiChoiceModeCallback"), "mWrapped");
        assertTrue(cab.onActionItemClicked(mode, mode.getMenu().findItem(R.id.menu_delete)));
        runReminderService();
        // After the service runs, the reminder row and every scheduled alarm are gone.
        assertEquals(-1, storedRemindDate(note));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
