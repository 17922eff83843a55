/*
 * Checks the newer reminder code through Robolectric's alarm and notification shadows, using
 * ReminderTestSupport for the application, the note store, the reminder manager, the alarm shadow
 * and a polling await. The first test schedules one reminder, fires its PendingIntent, and follows
 * the notification through a tap, Snooze and Done. The second test inserts notes without
 * scheduling them, sends the boot broadcast and expects one alarm for each note that has a
 * reminder.
 */
package com.wellenex.notemev3n.reminders;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.model.NoteDetails;

import com.quicknotes.views.R;
import com.quicknotes.views.StartProgram;

import com.wellenex.notemev3n.ui.MainActivity;


import java.time.ZonedDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {

    /** The alarm fires, the notification offers Snooze and Done; Snooze re-arms, Done clears. */
    @Test
    public void alarmPostsNotificationThenSnoozeAndDone() throws Exception {
        ReminderTestSupport t = new ReminderTestSupport();
        NoteDetails note = t.insertNote("n1", "Buy milk", ZonedDateTime.now().plusMinutes(1));
        t.reminderManager.setReminder(note.reminder);
        ScheduledAlarm alarm = t.alarms.peekNextScheduledAlarm();
        // The trigger is the reminder's epoch seconds times 1000, so any part below one second is
        // dropped. For example, 1000.7 s becomes 1 000 000 ms.
        assertEquals(note.reminder.time.toEpochSecond() * 1000, alarm.getTriggerAtMs());
        // Reminder and snooze alarms wake a sleeping device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        NotificationManager manager = (NotificationManager) t.app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Sending the alarm's PendingIntent delivers what the system would deliver when the alarm
        // time is reached.
        alarm.operation.send();
        // The worker cancels the note's alarm once the notification is up.
        ReminderTestSupport.await(() -> notifications.size() == 1 && t.alarms.getScheduledAlarms().isEmpty());
        // The channel must have been created, and the notification must be posted on that same
        // channel id.
        assertNotNull(manager.getNotificationChannel("com.quicknotes.channel.reminders"));
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Buy milk", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("com.quicknotes.channel.reminders", posted.getChannelId());
        assertEquals("Snooze", posted.actions[0].title.toString());
        assertEquals("Done", posted.actions[1].title.toString());
        // A tap opens the note in the program's activity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntents()[0];
        StartProgram.startProviders(t.app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        ReminderTestSupport.await(() -> activity.findViewById(R.id.titleTextView) != null
                && "Buy milk".contentEquals(((TextView) activity.findViewById(R.id.titleTextView)).getText()));

        // Snooze time is measured between the instant before the send and the instant of the
        // check. For example, before = 1 000 and a check at 1 400 require a trigger between 301
        // 000 and 301 400.
        long before = System.currentTimeMillis();
        posted.actions[0].actionIntent.send();
        ReminderTestSupport.await(() -> notifications.size() == 0 && t.alarms.peekNextScheduledAlarm() != null);
        long snoozeAt = t.alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // Default snooze of the settings: 5 minutes.
        assertTrue(snoozeAt >= before + 5 * 60_000 && snoozeAt <= System.currentTimeMillis() + 5 * 60_000);
        assertEquals(AlarmManager.RTC_WAKEUP, t.alarms.peekNextScheduledAlarm().getType());

        // The snooze alarm is fired to bring the notification back, so that its Done action can be
        // pressed.
        t.alarms.peekNextScheduledAlarm().operation.send();
        ReminderTestSupport.await(() -> notifications.size() == 1);
        PendingIntent done = notifications.getAllNotifications().get(0).actions[1].actionIntent;
        done.send();
        ReminderTestSupport.await(() -> notifications.size() == 0);
        // After Done, no alarm may remain.
        assertTrue(t.alarms.getScheduledAlarms().isEmpty());
    }

    /** After a reboot every reminder gets its alarm back. */
    @Test
    public void bootCompletedRearmsEveryReminder() throws Exception {
        ReminderTestSupport t = new ReminderTestSupport();
        ZonedDateTime first = ZonedDateTime.now().plusHours(1);
        t.insertNote("a", "First", first);
        t.insertNote("b", "Second", first.plusDays(1));
        // A note with a null reminder time must get no alarm, so two alarms are expected in all.
        t.insertNote("c", "No reminder", null);
        // Inserting notes alone schedules nothing. Only the boot broadcast should arm the alarms.
        assertTrue(t.alarms.getScheduledAlarms().isEmpty());

        t.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(t.app.getPackageName()));
        ReminderTestSupport.await(() -> t.alarms.getScheduledAlarms().size() == 2);
        // peekNextScheduledAlarm gives the earliest alarm, which must be the reminder one hour
        // ahead.
        assertEquals(first.toEpochSecond() * 1000, t.alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}
