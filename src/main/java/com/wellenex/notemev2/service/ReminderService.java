/*
 * Runs reminder work for notes inside an IntentService: each incoming Intent carries one action
 * string, and onHandleIntent routes it to a private handler that adds, updates, snoozes, expires
 * or deletes reminders. The static start and createIntent helpers build those Intents. They put
 * the target row in the Intent data URI or in extras, and they split the remind date into separate
 * fields. Handlers read and write reminder rows through the ContentResolver, keep one AlarmManager
 * alarm per reminder whose broadcast carries the expire action, and post or cancel one
 * notification per reminder. Alarm PendingIntents and notification IDs are both derived from the
 * reminder row id, so adding, snoozing and removing must reuse that id to reach what earlier calls
 * set up.
 */
package com.wellenex.notemev2.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.activity.NoteDetailActivity;
import com.wellenex.notemev2.content.NoteMeBroadcastReceiver;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.util.DBUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * IntentService handles queued Intents one at a time on its worker thread, so the query, update
 * and alarm steps of one action never interleave with another action's.
 */
public class ReminderService extends IntentService {
    /**
     * Log tag built from the service's canonical class name, used for the add-reminder and
     * add-alarm info logs.
     */
    private static final String TAG = ReminderService.class.getCanonicalName();

    /**
     * IntentService takes a name for its worker thread; here it comes from the nested Reminder
     * class's canonical name.
     */
    public ReminderService() {
        super(Reminder.class.getCanonicalName());
    }

    /**
     * Compares the action against each known action string in turn. The checks are separate ifs,
     * but because the strings all differ, at most one handler runs per Intent, and an unknown or
     * null action does nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Extras can be absent; only the list, add and expire actions read from extras.
        final Bundle extras = intent.getExtras();

        final String action = intent.getAction();

        // Delete-by-id Intents carry the reminder row in their data URI; parseId reads the last
        // path segment, so a reminder URI ending in 42 yields 42, wrapped in a one-element array
        // to reuse the list path.
        if (Actions.DeleteReminderById.ACTION.equals(action)) {
            final Uri data = intent.getData();
            removeReminderByRowId(new long[]{ContentUris.parseId(data)});
        }

        // List deletions read reminder ids from a long-array extra instead of the data URI.
        if (Actions.DeleteReminderByIdList.ACTION.equals(action)) {
            final long[] idList = extras.getLongArray(Actions.DeleteReminderByIdList.IntentKeys.REMIND_ID_LIST);
            removeReminderByRowId(idList);
        }

        // Note ids are only keys here; removeReminderByNoteRowId turns them into reminder ids
        // before anything is removed.
        if (Actions.DeleteReminderByNoteIdList.ACTION.equals(action)) {
            final long[] noteIdList = extras.getLongArray(Actions.DeleteReminderByNoteIdList.IntentKeys.REMIND_NOTE_ID_LIST);
            removeReminderByNoteRowId(noteIdList);
        }

        // Add Intents put the note row in the data URI and the date as five separate int extras.
        if (Actions.AddReminder.ACTION.equals(action)) {
            final Uri data = intent.getData();
            final long noteRowID = ContentUris.parseId(data);

            // A missing extra falls back to 0, which for the month means January, because Calendar
            // months are 0-based.
            final int remindDate = extras.getInt(Actions.AddReminder.IntentKeys.REMIND_DATE, 0);
            final int remindMonth = extras.getInt(Actions.AddReminder.IntentKeys.REMIND_MONTH, 0);
            final int remindYear = extras.getInt(Actions.AddReminder.IntentKeys.REMIND_YEAR, 0);

            final int remindHour = extras.getInt(Actions.AddReminder.IntentKeys.REMIND_HOUR, 0);
            final int remindMin = extras.getInt(Actions.AddReminder.IntentKeys.REMIND_MIN, 0);

            final boolean remindAutoSnooze = extras.getBoolean(Actions.AddReminder.IntentKeys.REMIND_AUTO_SNOOZE, false);
            // The LED colour defaults to opaque red when the extra is absent.
            final int remindLedColor = extras.getInt(Actions.AddReminder.IntentKeys.REMIND_LED_COLOR, Color.rgb(0xFF, 0, 0));
            final boolean remindWakeUp = extras.getBoolean(Actions.AddReminder.IntentKeys.REMIND_WAKE_UP, false);

            // The calendar is rebuilt in the device's default time zone, with seconds and
            // milliseconds at zero, because this GregorianCalendar constructor only takes fields
            // down to the minute.
            addReminder(noteRowID, new GregorianCalendar(remindYear, remindMonth, remindDate, remindHour, remindMin),
                    remindAutoSnooze, remindLedColor, remindWakeUp);
        }

        // An absent id reads as -1 and is passed unchanged to the row lookup.
        if (Actions.ExpireReminder.ACTION.equals(action)) {
            final long remindId = extras.getLong(Actions.ExpireReminder.IntentKeys.REMIND_ID, -1);
            expireReminder(remindId);
        }

        // Snooze Intents identify the note, not the reminder: the data URI is a note content URI,
        // and the reminder is found through its note_id column.
        if (Actions.SnoozeReminder.ACTION.equals(action)) {
            final Uri data = intent.getData();
            final long noteRowId = ContentUris.parseId(data);
            snoozeReminder(noteRowId);
        }

        // Re-registers an alarm for every stored reminder row; this action uses neither data nor
        // extras.
        if (Actions.SetAllReminders.ACTION.equals(action)) {
            addAllReminders();
        }
    }

    /**
     * ContextCompat.startForegroundService uses startForegroundService on API 26 and later, where
     * the started service is expected to call startForeground shortly after. Each handler here
     * opens with UtilityService.startForegroundServiceIfNeeded, passing its own notification ID
     * value.
     */
    public static void startForAddAllReminders(Context context) {
        final Intent intent = new Intent(context, ReminderService.class);
        intent.setAction(Actions.SetAllReminders.ACTION);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Splits the Calendar into day, month, year, hour and minute extras. Seconds, milliseconds and
     * the Calendar's time zone are not sent, so the service rebuilds the time in its own default
     * zone. The month stays 0-based, as Calendar.MONTH returns it.
     */
    public static void startForAddReminder(Activity context, Uri noteRowUri, Calendar date,
                                           boolean autoSnooze, int ledColor, boolean wakeUp) {
        Log.i(TAG, "remindDate=" + date);
        final Intent intent = new Intent(context, ReminderService.class);
        intent.setAction(Actions.AddReminder.ACTION);
        intent.setData(noteRowUri);

        intent.putExtra(Actions.AddReminder.IntentKeys.REMIND_DATE, date.get(Calendar.DAY_OF_MONTH));
        intent.putExtra(Actions.AddReminder.IntentKeys.REMIND_MONTH, date.get(Calendar.MONTH));
        intent.putExtra(Actions.AddReminder.IntentKeys.REMIND_YEAR, date.get(Calendar.YEAR));
        intent.putExtra(Actions.AddReminder.IntentKeys.REMIND_HOUR, date.get(Calendar.HOUR_OF_DAY));
        intent.putExtra(Actions.AddReminder.IntentKeys.REMIND_MIN, date.get(Calendar.MINUTE));
        intent.putExtra(Actions.AddReminder.IntentKeys.REMIND_AUTO_SNOOZE, autoSnooze);
        intent.putExtra(Actions.AddReminder.IntentKeys.REMIND_LED_COLOR, ledColor);
        intent.putExtra(Actions.AddReminder.IntentKeys.REMIND_WAKE_UP, wakeUp);
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    /**
     * Copies only the reminder id extra from the alarm broadcast Intent into a new Intent for this
     * service, using -1 when the broadcast has none.
     */
    public static void startForAlarmExpired(Context context, Intent alarmIntent) {
        final Intent intent = new Intent(context, ReminderService.class);
        intent.setAction(Actions.ExpireReminder.ACTION);
        intent.putExtra(Actions.ExpireReminder.IntentKeys.REMIND_ID, alarmIntent.getLongExtra(
                Actions.ExpireReminder.IntentKeys.REMIND_ID, -1));
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * The reminder id travels in the data URI, so PendingIntents built from two such Intents with
     * different ids do not match each other under Intent.filterEquals.
     */
    public static Intent createIntentForReminderDeleteByRowId(Context context, long reminderId) {
        final Intent intent = new Intent(context, ReminderService.class);
        final Uri data = ContentUris.withAppendedId(NoteMeContract.Reminder.CONTENT_URI, reminderId);
        intent.setAction(Actions.DeleteReminderById.ACTION);
        intent.setData(data);
        return intent;
    }

    /**
     * Overload for a list of reminder ids. These go in an extra, not the data URI, and the Intent
     * is returned without being started.
     */
    public static Intent createIntentForReminderDeleteByRowId(Context context, long[] reminderIdList) {
        final Intent intent = new Intent(context, ReminderService.class);
        intent.setAction(Actions.DeleteReminderByIdList.ACTION);
        intent.putExtra(Actions.DeleteReminderByIdList.IntentKeys.REMIND_ID_LIST, reminderIdList);
        return intent;
    }

    /**
     * Builds the id-list delete Intent and starts it as a foreground service.
     */
    public static void startForReminderDeleteByRowId(Context context, long[] reminderIdList) {
        ContextCompat.startForegroundService(context, createIntentForReminderDeleteByRowId(context, reminderIdList));
    }

    /**
     * Wraps a single note id in an array and delegates to the list form.
     */
    public static void startForReminderDeleteByNoteRowId(Context mContext, long noteRowID) {
        startForReminderDeleteByNoteRowId(mContext, new long[]{noteRowID});
    }

    public static void startForReminderDeleteByNoteRowId(Context mContext, long[] noteRowIDList) {
        ContextCompat.startForegroundService(mContext,
                createIntentForReminderDeleteByNoteRowId(mContext, noteRowIDList));
    }

    /**
     * Single-id convenience that delegates to the list form; the Intent is returned, not started.
     */
    public static Intent createIntentForReminderDeleteByNoteRowId(Context mContext, long noteRowID) {
        return createIntentForReminderDeleteByNoteRowId(mContext, new long[]{noteRowID});
    }

    /**
     * The note ids go in a long-array extra that onHandleIntent reads back under the same key.
     */
    public static Intent createIntentForReminderDeleteByNoteRowId(Context context, long[] noteRowIDList) {
        final Intent intent = new Intent(context, ReminderService.class);
        intent.setAction(Actions.DeleteReminderByNoteIdList.ACTION);
        intent.putExtra(Actions.DeleteReminderByNoteIdList.IntentKeys.REMIND_NOTE_ID_LIST, noteRowIDList);
        return intent;
    }


    /**
     * Used for the notification's remind-later action. With the note URI as data, PendingIntents
     * for different notes stay distinct even though they share request code 0.
     */
    public static Intent createIntentForReminderSnooze(Context context, long noteRowId) {
        final Intent intent = new Intent(context, ReminderService.class);
        intent.setData(ContentUris.withAppendedId(NoteMeContract.Note.CONTENT_URI, noteRowId));
        intent.setAction(Actions.SnoozeReminder.ACTION);
        return intent;
    }

    /**
     * Builds the note-URI snooze Intent and starts it as a foreground service.
     */
    public static void startForReminderSnooze(Context context, long noteRowId) {
        final Intent intent = createIntentForReminderSnooze(context, noteRowId);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Moves the note's reminder to now plus the default snooze minutes from NoteMeSettings,
     * keeping its id, flags, colour and note text. Example: at 10:07:42 with a 10-minute setting,
     * the new time is 10:17 with seconds set to zero.
     */
    private void snoozeReminder(long noteRowId) {
        UtilityService.startForegroundServiceIfNeeded(this,
                UtilityService.AppNotification.ID.REMINDER_SNOOZE.getValue());

        // The lookup is by note id; when the note has no reminder row, the snooze is dropped and
        // nothing else changes.
        final ReminderWithNoteData reminder = getReminderByNoteRowId(noteRowId);
        if (reminder == null) {
            //TODO: Throw exception
            return;
        }
        //Remove the shown notification
        removeNoteNotification(reminder.getId());

        final Calendar newRemindDate = Calendar.getInstance();
        newRemindDate.add(Calendar.MINUTE, NoteMeSettings.getInstance(this).getReminderDefSnoozeTimeInMinutes());
        newRemindDate.set(Calendar.SECOND, 0);

        // A new holder is built because ReminderWithNoteData fields are final. Reusing the old id
        // means the row update and the alarm PendingIntent both target the same reminder, so the
        // earlier alarm is replaced rather than joined by a second one.
        final ReminderWithNoteData snoozed = new ReminderWithNoteData(reminder.getId(), reminder.getNoteRowID(),
                newRemindDate, reminder.isAutoSnoozeFlag(), reminder.getLedColor(), reminder.isWakeUpFlag(),
                reminder.getNoteTitle(), reminder.getNotePreviewText());
        // The row and the alarm get the same new time, and addAllReminders later reads that time
        // back from the row.
        updateReminderToDB(snoozed);
        addOrUpdateNoteAlarm(snoozed);
    }

    /**
     * Handles the expire action: it reloads the reminder together with its note title and preview
     * text, then posts the notification. A missing row is ignored.
     */
    private void expireReminder(long reminderId) {
        UtilityService.startForegroundServiceIfNeeded(this,
                UtilityService.AppNotification.ID.REMINDER_EXPIRED.getValue());

        final ReminderWithNoteData reminder = getReminderByRowId(reminderId);
        if (reminder == null) {
            //TODO: Throw exception
            return;
        }
        sendNoteNotification(reminder);
    }

    /**
     * Reads one reminder from the cursor's current row by column position. Every caller's
     * projection must therefore keep this order: _id, note_id, remind_date, auto_snooze,
     * led_color, wake_up, note title, preview text.
     */
    private ReminderWithNoteData createReminderFrom(Cursor cursor) {
        // An empty cursor gives null instead of reading from an invalid position. getAllReminder
        // relies on this because it calls here once even when moveToFirst found no row.
        if (cursor.getCount() == 0) {
            return null;
        }

        final long id = cursor.getLong(0);
        final long noteId = cursor.getLong(1);

        //Stored as yyMMddHHmm with hour and minute shifted by one
        long encodedDate = cursor.getLong(2);
        // The year is whatever is left above the lower eight digits, plus 2000. Because the
        // encoder keeps only year % 100, only years 2000 to 2099 round-trip.
        final int year = 2000 + (int) (encodedDate / 100_000_000L);
        final int minutes = (int) (encodedDate % 100);
        // Example: 2403051531 gives year 2024, then minutes 31, hour 15, day 5 and month 3, as
        // each step strips two digits from the right.
        encodedDate /= 100;
        final int hour = (int) (encodedDate % 100);
        encodedDate /= 100;
        final int day = (int) (encodedDate % 100);
        encodedDate /= 100;
        final int month = (int) (encodedDate % 100);

        // Removing the offsets turns month 3 into Calendar month 2 (March), hour 15 into 14 and
        // minute 31 into 30. The example therefore decodes to 14:30 on 5 March 2024 in the default
        // time zone.
        final Calendar remindDate =
                new GregorianCalendar(year, month - 1, day, hour - 1, minutes - 1);
        // Flags are written as 1 or 0, so any non-zero value reads as true.
        final boolean autoSnooze = cursor.getInt(3) != 0;
        final int ledColor = cursor.getInt(4);
        final boolean wakeUp = cursor.getInt(5) != 0;

        final String noteTitle = cursor.getString(6);
        final String notePreviewText = cursor.getString(7);
        return new ReminderWithNoteData(id, noteId, remindDate, autoSnooze, ledColor, wakeUp, noteTitle, notePreviewText);
    }

    /**
     * Loads one reminder by its row id through the id content URI. The result includes the note
     * title and the first N characters of the note text, where N comes from NoteMeSettings.
     * Returns null when the cursor is null or empty.
     */
    private ReminderWithNoteData getReminderByRowId(long reminderId) {
        final ContentResolver cr = getApplicationContext().getContentResolver();
        ReminderWithNoteData reminder = null;
        final NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(getApplicationContext());

        final Cursor cursor = cr.query(ContentUris.withAppendedId(NoteMeContract.Reminder.CONTENT_ID_URI, reminderId),
                new String[]{"_id",
                        "note_id", "remind_date",
                        "auto_snooze", "led_color",
                        "wake_up", "note_title",
                        "substr(text, 1, " + noteMeSettings.getNumOfCharsToQueryForPrevText()
                                + ") AS note_preview_text"},
                null, null, null);
        try {
            if (cursor != null) {
                // On an empty cursor, moveToFirst just returns false; createReminderFrom then sees
                // a count of 0 and returns null.
                cursor.moveToFirst();
                reminder = createReminderFrom(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reminder;
    }

    /**
     * Reads every reminder row with the same projection as the single-row lookups and returns them
     * in cursor order. An empty result or a null cursor gives an empty list.
     */
    private List<ReminderWithNoteData> getAllReminder() {
        final ContentResolver mContentResolver = getApplicationContext().getContentResolver();
        final NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(getApplicationContext());

        final Cursor cursor = mContentResolver.query(NoteMeContract.Reminder.CONTENT_ID_URI,
                new String[]{"_id",
                        "note_id", "remind_date",
                        "auto_snooze", "led_color",
                        "wake_up", "note_title",
                        "substr(text, 1, " + noteMeSettings.getNumOfCharsToQueryForPrevText()
                                + ") AS note_preview_text"},
                null, null, null);

        final ArrayList<ReminderWithNoteData> reminderList = new ArrayList<>();
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                // The do-while reads the current position before testing moveToNext; the null
                // check skips the one call made on an empty cursor.
                do {
                    final ReminderWithNoteData r = createReminderFrom(cursor);
                    if (r != null) {
                        reminderList.add(r);
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reminderList;
    }

    /**
     * Returns the first reminder whose note_id matches, or null. Any further rows for the same
     * note are not read.
     */
    private ReminderWithNoteData getReminderByNoteRowId(long noteRowId) {
        final ContentResolver cr = getApplicationContext().getContentResolver();
        ReminderWithNoteData reminder = null;
        final NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(getApplicationContext());

        // The note id is bound as a selection argument rather than spliced into the SQL text.
        final Cursor cursor = cr.query(NoteMeContract.Reminder.CONTENT_URI,
                new String[]{"_id", "note_id",
                        "remind_date", "auto_snooze",
                        "led_color", "wake_up",
                        "note_title",
                        "substr(text, 1, " + noteMeSettings.getNumOfCharsToQueryForPrevText()
                                + ") AS note_preview_text"},
                "note_id=?",
                new String[]{Long.toString(noteRowId)},
                null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                reminder = createReminderFrom(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reminder;
    }

    /**
     * Builds the row values shared by insert and update, packing the date into one long as
     * yyMMddHHmm. Example: 14:30 on 5 March 2024, with Calendar month 2, becomes 24*10^8 + 3*10^6
     * + 5*10^4 + 15*100 + 31 = 2403051531.
     */
    private ContentValues createContentValues(long noteRowID, Calendar remindDate,
                                              boolean autoSnooze, int ledColor, boolean wakeUp) {
        final ContentValues values = new ContentValues();
        values.put("note_id", noteRowID);

        final int day = remindDate.get(Calendar.DAY_OF_MONTH);
        final int month = remindDate.get(Calendar.MONTH);
        final int year = remindDate.get(Calendar.YEAR);
        final int hour = remindDate.get(Calendar.HOUR_OF_DAY);
        final int minute = remindDate.get(Calendar.MINUTE);

        // Month, hour and minute are each stored one higher, so midnight 00:00 ends in the digits
        // 0101; createReminderFrom subtracts the same offsets.
        final long remindDateToStore = 1_00_00_00_00L * (year % 100) + 1_00_00_00 * (month + 1) + 1_00_00 * day
                + 1_00 * (hour + 1) + (minute + 1);

        values.put("remind_date", remindDateToStore);

        // Booleans become 1 or 0 for the integer columns.
        if (autoSnooze) {
            values.put("auto_snooze", 1);
        } else {
            values.put("auto_snooze", 0);
        }
        values.put("led_color", ledColor);

        if (wakeUp) {
            values.put("wake_up", 1);
        } else {
            values.put("wake_up", 0);
        }
        return values;
    }

    /**
     * Inserts a new reminder row and returns the row id at the end of the URI the provider
     * returns.
     */
    private long addReminderToDB(long noteRowID, Calendar remindDate, boolean autoSnooze,
                                 int ledColor, boolean wakeUp) {
        final ContentResolver mContentResolver = getApplicationContext().getContentResolver();

        final ContentValues values = createContentValues(noteRowID, remindDate, autoSnooze, ledColor, wakeUp);

        final Uri retUri = mContentResolver.insert(NoteMeContract.Reminder.CONTENT_URI, values);
        return ContentUris.parseId(retUri);
    }

    /**
     * Writes the holder's reminder fields back to its row. The note title and preview text are not
     * reminder columns, so they are not written.
     */
    private int updateReminderToDB(ReminderWithNoteData reminder) {
        return updateReminderToDB(reminder.getId(), reminder.getNoteRowID(), reminder.getRemindDate(),
                reminder.isAutoSnoozeFlag(), reminder.getLedColor(), reminder.isWakeUpFlag());
    }

    /**
     * Updates the single row addressed by the reminder id appended to the content URI, and returns
     * the number of rows the provider reports as changed.
     */
    private int updateReminderToDB(long reminderId, long noteRowID, Calendar remindDate,
                                   boolean autoSnooze, int ledColor, boolean wakeUp) {
        final ContentResolver mContentResolver = getApplicationContext().getContentResolver();
        final ContentValues values = createContentValues(noteRowID, remindDate, autoSnooze, ledColor, wakeUp);
        return mContentResolver.update(ContentUris.withAppendedId(NoteMeContract.Reminder.CONTENT_URI, reminderId),
                values, null, null);
    }


    /**
     * Schedules an alarm for each stored reminder as read from the database; times already in the
     * past are passed to AlarmManager unchanged.
     */
    private void addAllReminders() {
        UtilityService.startForegroundServiceIfNeeded(this,
                UtilityService.AppNotification.ID.REMINDER_SETUP.getValue());

        final List<ReminderWithNoteData> allReminders = getAllReminder();
        for (ReminderWithNoteData reminder : allReminders) {
            addOrUpdateNoteAlarm(reminder);
        }
    }

    /**
     * Creates or updates the note's reminder. If getReminderByNoteRowId finds one, its row is
     * updated in place with the new date and flags; otherwise a new row is inserted.
     */
    private void addReminder(long noteRowID, Calendar remindDate, boolean autoSnooze,
                             int ledColor, boolean wakeUp) {
        UtilityService.startForegroundServiceIfNeeded(this,
                UtilityService.AppNotification.ID.REMINDER_ADD.getValue());

        ReminderWithNoteData setupReminder;
        final ReminderWithNoteData oldReminder = getReminderByNoteRowId(noteRowID);
        if (oldReminder == null) {
            // After the insert, the note title and preview are fetched by a separate note query,
            // because the new id alone does not carry them.
            final long reminderId = addReminderToDB(noteRowID, remindDate, autoSnooze, ledColor, wakeUp);
            setupReminder = createReminderFrom(reminderId, noteRowID, remindDate, autoSnooze, ledColor, wakeUp);
        } else {
            // The existing id and note text are kept, so the update hits the same row and the
            // alarm set below replaces the old one.
            setupReminder = new ReminderWithNoteData(oldReminder.getId(), oldReminder.getNoteRowID(), remindDate,
                    autoSnooze, ledColor, wakeUp, oldReminder.getNoteTitle(), oldReminder.getNotePreviewText());
            updateReminderToDB(setupReminder);
        }

        addOrUpdateNoteAlarm(setupReminder);
    }

    /**
     * For each reminder id, clears the shown notification, cancels the alarm, then deletes the
     * rows. removeReminderFromDB clears notifications and alarms for the same ids again before
     * deleting.
     */
    private void removeReminderByRowId(long[] reminderIdList) {
        UtilityService.startForegroundServiceIfNeeded(this,
                UtilityService.AppNotification.ID.REMINDER_REMOVE_BY_NOTE_ID.getValue());

        for (int i = 0; i < reminderIdList.length; i++) {
            removeNoteNotification(reminderIdList[i]);
        }
        removeNoteAlarmByRowId(reminderIdList);
        removeReminderFromDB(reminderIdList);
    }

    /**
     * Maps note ids to reminder ids in batches through DBUtil.runInSmallBatches, then removes each
     * batch's reminders through removeReminderByRowId.
     */
    private void removeReminderByNoteRowId(long[] noteIdList) {
        UtilityService.startForegroundServiceIfNeeded(this,
                UtilityService.AppNotification.ID.REMINDER_REMOVE.getValue());

        DBUtil.runInSmallBatches("removeReminderByNoteRowId", noteIdList, (batch, batchArgs) -> {
            // One ? per batch argument, so a batch of three note ids gives the selection note_id
            // in ( ?,?,? ).
            final String placeholders = TextUtils.join(",", Collections.nCopies(batchArgs.length, "?"));

            final Cursor remindIdCursor = getContentResolver()
                    .query(NoteMeContract.Reminder.CONTENT_URI, new String[]{"_id"},
                            "note_id in ( " + placeholders + ")",
                            batchArgs, null);

            if (remindIdCursor != null) {
                try {
                    // The cursor is walked by index up to its count, moving after each read, so
                    // the array holds every matching reminder id in cursor order.
                    remindIdCursor.moveToFirst();
                    if (remindIdCursor.getCount() > 0) {
                        final int reminderCount = remindIdCursor.getCount();
                        final long remindIds[] = new long[reminderCount];
                        for (int i = 0; i < reminderCount; i++) {
                            remindIds[i] = remindIdCursor.getLong(0);
                            remindIdCursor.moveToNext();
                        }
                        removeReminderByRowId(remindIds);
                    }
                } finally {
                    if (remindIdCursor != null) {
                        remindIdCursor.close();
                    }
                }
            }
        }, DBUtil.DontCareProgressListener.INSTANCE);
    }

    /**
     * Deletes all listed rows with one delete call, binding each id as its own selection argument.
     */
    private void removeReminderFromDB(long[] reminderIdList) {

        final String[] selectionArgs = new String[reminderIdList.length];

        for (int i = 0; i < reminderIdList.length; i++) {
            removeNoteNotification(reminderIdList[i]);
            selectionArgs[i] = Long.toString(reminderIdList[i]);
        }
        removeNoteAlarmByRowId(reminderIdList);

        // Example: ids {4, 9} give _id in ( ?,? ) with the arguments "4" and "9".
        final String placeholders = TextUtils.join(",", Collections.nCopies(selectionArgs.length, "?"));
        final ContentResolver mContentResolver = getContentResolver();
        mContentResolver.delete(NoteMeContract.Reminder.CONTENT_URI, "_id in ( " + placeholders + ")",
                selectionArgs);
    }

    /**
     * Builds a holder for a freshly inserted reminder by querying the note row for its title and a
     * preview of its text. Returns null when the note query yields a null or empty cursor.
     */
    private ReminderWithNoteData createReminderFrom(long reminderId, long noteRowID, Calendar remindDate,
                                                    boolean autoSnooze, int ledColor, boolean wakeUp) {
        //Query for note title and preview text
        final Uri noteUri = ContentUris.withAppendedId(NoteMeContract.Note.CONTENT_URI, noteRowID);
        ReminderWithNoteData reminder = null;

        final NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(this);

        final Cursor cursor = getApplicationContext().getContentResolver().query(noteUri, new String[]{
                        "title", "substr(text, 1, " + noteMeSettings.getNumOfCharsToQueryForPrevText()
                                + ") AS note_preview_text"},
                null, null, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    final String noteTitle = cursor.getString(0);
                    final String notePreviewText = cursor.getString(1);
                    reminder = new ReminderWithNoteData(reminderId, noteRowID, remindDate, autoSnooze, ledColor, wakeUp, noteTitle, notePreviewText);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reminder;
    }

    /**
     * Builds the broadcast PendingIntent that fires for this reminder's alarm. The reminder URI as
     * data keeps each reminder's PendingIntent distinct despite the shared request code 0.
     * Rebuilding the same Intent later lets scheduling replace the earlier alarm and lets
     * cancelling find it.
     */
    private PendingIntent createPIForReminder(long reminderId) {
        final Intent alarmIntent = new Intent(getApplicationContext(), NoteMeBroadcastReceiver.class);
        alarmIntent.setData(ContentUris.withAppendedId(NoteMeContract.Reminder.CONTENT_URI, reminderId));
        alarmIntent.setAction(Actions.ExpireReminder.ACTION);
        alarmIntent.putExtra(Actions.ExpireReminder.IntentKeys.REMIND_ID, reminderId);
        // FLAG_UPDATE_CURRENT refreshes the id extra on a matching existing PendingIntent, and
        // FLAG_IMMUTABLE keeps whoever fires it from filling in or changing the Intent.
        return PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    //TODO: Handle case for remindDate alarm in past?
    private void addOrUpdateNoteAlarm(ReminderWithNoteData reminder) {
        // Schedules or reschedules the reminder's alarm at its wall-clock time. The wake-up flag
        // chooses RTC_WAKEUP, which wakes the device, over RTC, which waits until the device is
        // awake. The API level picks the most exact call available.
        final AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        Log.i(TAG, "add note alarm reminder=" + reminder);
        final PendingIntent pIntent = createPIForReminder(reminder.getId());
        if (reminder.isWakeUpFlag()) {
            // From API 23, setExactAndAllowWhileIdle also fires during Doze. API 19 to 22 use
            // setExact because set is inexact there. Older versions only have set, which is exact
            // on them.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        reminder.getRemindDate().getTimeInMillis(), pIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, reminder.getRemindDate().getTimeInMillis(), pIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, reminder.getRemindDate().getTimeInMillis(), pIntent);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC, reminder.getRemindDate().getTimeInMillis(), pIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC, reminder.getRemindDate().getTimeInMillis(), pIntent);
            } else {
                am.set(AlarmManager.RTC, reminder.getRemindDate().getTimeInMillis(), pIntent);
            }
        }
    }

    /**
     * Cancels each reminder's alarm by rebuilding its PendingIntent, since AlarmManager.cancel
     * matches on the Intent. Ids that have no alarm are a no-op.
     */
    private void removeNoteAlarmByRowId(long[] reminderIdList) {
        final AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        for (long reminderId : reminderIdList) {
            final PendingIntent pIntent = createPIForReminder(reminderId);
            am.cancel(pIntent);
        }
    }

    /**
     * Posts the reminder notification with the note title and preview; tapping it opens the note.
     * It adds two actions: snooze, through a note-URI service Intent, and cancel, through a
     * reminder-URI delete Intent.
     */
    private void sendNoteNotification(ReminderWithNoteData reminder) {
        final Uri noteUri = ContentUris.withAppendedId(NoteMeContract.Note.CONTENT_URI, reminder.getNoteRowID());
        final long when = reminder.getRemindDate().getTimeInMillis();
        final String noteTitle = reminder.getNoteTitle();

        //Go to Note Screen.
        final Intent detailIntent = NoteDetailActivity.createIntentForStart(this, noteUri, true);
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is
        // ORed into the flags the helper already set.
        detailIntent.setFlags(detailIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);

        final PendingIntent noteIntent = PendingIntent.getActivity(
                this, 0, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Sound is always in the defaults; vibration is added only when the setting allows it. On
        // API 26 and later, the channel governs these behaviours instead.
        int notificationFlags = 0;
        final NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(this);
        if (noteMeSettings.doesReminderVibrate()) {
            notificationFlags |= NotificationCompat.DEFAULT_VIBRATE;
        }
        notificationFlags |= NotificationCompat.DEFAULT_SOUND;

        final NotificationCompat.Builder builder;
        // From API 26, notifications need a channel. Re-creating an existing channel ID on each
        // call does not reset the importance or other settings the user has chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(Channels.Reminder.ID,
                    getString(R.string.notif_channel_name_reminders), NotificationManager.IMPORTANCE_HIGH);

            channel.setLightColor(Color.BLUE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, Channels.Reminder.ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder
                .setContentIntent(noteIntent)
                .setSmallIcon(R.drawable.ic_note_notif_24dp)
                .setWhen(when)
                .setAutoCancel(true)
                .setContentTitle(reminder.getNoteTitle())
                .setContentText(reminder.getNotePreviewText())
                .setTicker(noteTitle)
                .setDefaults(notificationFlags)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        int icon;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            icon = R.drawable.ic_schedule_black_24dp;
        } else {
            icon = R.drawable.ic_schedule_white_24dp;
        }
        // Both action PendingIntents use request code 0, but their Intents differ in action and
        // data, so they remain separate PendingIntents.
        final PendingIntent snoozeIntent = PendingIntent.getService(this, 0,
                createIntentForReminderSnooze(this, reminder.getNoteRowID()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(icon, getString(R.string.remind_later), snoozeIntent);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            icon = R.drawable.ic_close_black_24dp;
        } else {
            icon = R.drawable.ic_close_white_24dp;
        }
        final PendingIntent removeReminderIntent = PendingIntent.getService(this, 0,
                createIntentForReminderDeleteByRowId(this, reminder.getId()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(icon, getString(R.string.cancel), removeReminderIntent);

        // A stored colour of 0 means no LED. Otherwise alpha is forced to 0xFF and only the RGB
        // part of the stored value is kept.
        if (reminder.getLedColor() != 0) {
            final int ledColor = Color.argb(0xFF, Color.red(reminder.getLedColor()),
                    Color.green(reminder.getLedColor()), Color.blue(reminder.getLedColor()));
            // The flashing setting blinks 60 ms on and 60 ms off; otherwise on and off times of 0
            // and 1 ms are passed.
            if (noteMeSettings.isFlashingLed()) {
                builder.setLights(ledColor, 60, 60);
            } else {
                builder.setLights(ledColor, 0, 1);
            }
        }

        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_accent));
        final Notification note = builder.build();
        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the reminder id cast to int plus the NOTE_START_OFFSET value.
        // removeNoteNotification computes the same sum, so both must change together.
        notificationManager.notify((int) reminder.getId()
                + UtilityService.AppNotification.ID.NOTE_START_OFFSET.getValue(), note);
    }

    /**
     * Cancels this reminder's notification; cancelling an id that is not showing does nothing.
     */
    private void removeNoteNotification(long reminderId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel((int) reminderId + UtilityService.AppNotification.ID.NOTE_START_OFFSET.getValue());
    }

    /**
     * Action strings and extra keys for the Intents this service accepts. Only ExpireReminder and
     * its ACTION are public; the other nested classes are private, which Java still lets this
     * outer class use.
     */
    public static class Actions {
        /**
         * This action string is set both on service Intents for expiry and on the alarm broadcast
         * Intents sent to NoteMeBroadcastReceiver.
         */
        public static class ExpireReminder {
            public static final String ACTION = "com.wellenex.notemev2.service.reminder.action.EXPIRE_REMINDER";

            /**
             * Extra key for the reminder id, used on both the alarm broadcast Intent and the
             * service Intent built from it.
             */
            private static class IntentKeys {
                public static final String REMIND_ID = "remind_id";
            }
        }

        private static class SetAllReminders {
            private static final String ACTION = "com.wellenex.notemev2.service.reminder.action.SET_ALL_REMINDERS";
        }

        private static class DeleteReminderById {
            private static final String ACTION = "com.wellenex.notemev2.service.reminder.action.DELETE_REMINDER_BY_ID";
        }

        private static class DeleteReminderByIdList {
            private static final String ACTION = "com.wellenex.notemev2.service.reminder.action.DELETE_REMINDER_BY_ID_LIST";

            private static class IntentKeys {
                public static final String REMIND_ID_LIST = "remind_id_list";
            }
        }

        private static class DeleteReminderByNoteIdList {
            private static final String ACTION = "com.wellenex.notemev2.service.reminder.action.DELETE_REMINDER_BY_NOTE_ID_LIST";

            private static class IntentKeys {
                public static final String REMIND_NOTE_ID_LIST = "remind_note_id_list";
            }
        }

        private static class AddReminder {
            private static final String ACTION = "com.wellenex.notemev2.service.reminder.action.ADD_REMINDER";

            /**
             * The date keys hold Calendar fields: day of month, 0-based month, year, 24-hour hour
             * and minute.
             */
            private static class IntentKeys {
                public static final String REMIND_DATE = "remind_date";
                public static final String REMIND_MONTH = "remind_month";
                public static final String REMIND_YEAR = "remind_year";
                public static final String REMIND_HOUR = "remind_hour";
                public static final String REMIND_MIN = "remind_min";

                public static final String REMIND_AUTO_SNOOZE = "auto_snooze";
                public static final String REMIND_LED_COLOR = "remind_led_color";
                public static final String REMIND_WAKE_UP = "remind_wake_up";
            }
        }

        private static class SnoozeReminder {
            private static final String ACTION = "com.wellenex.notemev2.service.reminder.action.SNOOZE_REMINDER";
        }
    }

    /**
     * A Reminder plus the note title and preview text read with it, so the notification can be
     * built without another note query.
     */
    private static class ReminderWithNoteData extends Reminder {
        private final String noteTitle;
        private final String notePreviewText;

        public ReminderWithNoteData(long id, long noteRowID, Calendar remindDate, boolean autoSnoozeFlag, int ledColor, boolean wakeUpFlag, String noteTitle, String notePreviewText) {
            super(id, noteRowID, remindDate, autoSnoozeFlag, ledColor, wakeUpFlag);
            this.noteTitle = noteTitle;
            this.notePreviewText = notePreviewText;
        }

        public String getNoteTitle() {
            return noteTitle;
        }

        public String getNotePreviewText() {
            return notePreviewText;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ReminderWithNoteData{");
            sb.append("super=").append(super.toString());
            sb.append("noteTitle='").append(noteTitle).append('\'');
            sb.append(", notePreviewText='").append(notePreviewText).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Holder with final fields for one reminder row; remindDate keeps the Calendar reference
     * passed in.
     */
    private static class Reminder {
        private final long id;
        private final long noteRowID;
        private final Calendar remindDate;
        private final boolean autoSnoozeFlag;
        private final int ledColor;
        private final boolean wakeUpFlag;

        public Reminder(long id, long noteRowID, Calendar remindDate, boolean autoSnoozeFlag, int ledColor, boolean wakeUpFlag) {
            this.id = id;
            this.noteRowID = noteRowID;
            this.remindDate = remindDate;
            this.autoSnoozeFlag = autoSnoozeFlag;
            this.ledColor = ledColor;
            this.wakeUpFlag = wakeUpFlag;
        }

        public long getId() {
            return id;
        }

        public long getNoteRowID() {
            return noteRowID;
        }

        public Calendar getRemindDate() {
            return remindDate;
        }

        public boolean isAutoSnoozeFlag() {
            return autoSnoozeFlag;
        }

        public int getLedColor() {
            return ledColor;
        }

        public boolean isWakeUpFlag() {
            return wakeUpFlag;
        }

        @Override
        public String toString() {
            // Formats remindDate in the default time zone to whole seconds; the add-alarm log line
            // uses this output.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            final StringBuilder sb = new StringBuilder("Reminder{");
            sb.append("id=").append(id);
            sb.append(", noteRowID=").append(noteRowID);
            sb.append(", remindDate=").append(dateFormat.format(remindDate.getTime()));
            sb.append(", autoSnoozeFlag=").append(autoSnoozeFlag);
            sb.append(", ledColor=").append(ledColor);
            sb.append(", wakeUpFlag=").append(wakeUpFlag);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Notification channel id for reminders, used both when creating the channel and when building
     * notifications on API 26 and later.
     */
    private static class Channels {
        private static class Reminder {
            private static final String ID = "com.quicknotes.channel.reminders";
        }
    }

}
