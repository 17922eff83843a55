/*
 * Handles the three reminder actions named in the input data: expired, snoozed and done. When a
 * reminder expires, a high-priority alarm notification is posted for the note. It opens the note
 * detail screen and carries snooze and done actions, and the stored reminder is cancelled
 * afterwards. Snooze removes the notification and sets an exact alarm for the configured number of
 * minutes ahead. Done cancels both the reminder and the notification. The snooze and done intents
 * carry `remind_id`, `note_id` and `notif_id` extras, the same keys `doWork` reads.
 */
package com.wellenex.notemev3n.app.content

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quicknotes.views.R
import com.wellenex.notemev3n.ui.MainActivity
import app.data.AppRepository
import app.di.ReminderManager
import java.time.ZoneId
import java.time.ZonedDateTime

class ReminderExpiredWorker (
    appContext: Context,
    workerParams: WorkerParameters,
    private val repository: AppRepository,
    private val reminderManager: ReminderManager
): CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "ReminderExpiredWorker"
    }

    override suspend fun doWork(): Result {
        val action = inputData.getString("action")
        val remindId = inputData.getString("remind_id")
        val noteId = inputData.getString("note_id")
        // -1 marks a missing notification id, and the done and snooze paths refuse to act on it.
        val notifId = inputData.getInt("notif_id", -1)
        Log.d(TAG, "doWork: reminderId=$remindId noteId=$noteId notifId=$notifId")
        // A null or unknown action matches no branch, so nothing happens and success is still
        // returned.
        when (action) {
            "com.wellenex.notemev3n.service.reminder.action.REMINDER_EXPIRED" -> {
                handleReminderExpired(noteId = noteId)
            }
            "com.wellenex.notemev3n.service.reminder.action.REMINDER_SNOOZED" -> {
                handleReminderSnoozed(noteId = noteId, notifId = notifId)
            }
            "com.wellenex.notemev3n.service.reminder.action.REMINDER_DONE" -> {
                // A missing note id makes the done action a silent no-op.
                if (noteId != null) {
                    if (notifId == -1) {
                        Log.w(TAG, "handleReminderDone: invalid notifId=-1. Application didn't set it as part of setting the reminder")
                    } else {
                        Log.d("ReminderManager", "reminderDone: notifId=$notifId noteId=$noteId")
                        reminderManager.cancelReminder(noteId = noteId)
                        // This id is the note-derived `notificationId` that the expired path used
                        // for `notify`, so the posted notification is removed.
                        reminderManager.notificationManager.manager.cancel(notifId)
                    }
                }
            }
        }
        Log.d(TAG, "doWork: ReminderExpiredWorker done")
        return Result.success()
    }

    /**
     * Builds and posts the reminder notification, then cancels the stored reminder for the note; a
     * null id or a note that is not found ends it without posting.
     */
    suspend fun handleReminderExpired(noteId: String?) {

        if (noteId == null) {
            Log.w(TAG, "handleReminderExpired: noteId is null, i.e. application didn't set it as part of setting the reminder")
            return
        }

        val noteAndReminder = repository.getNoteById(noteId = noteId)
        if (noteAndReminder == null) {
            return
        }

        Log.d("ReminderManager", "reminderExpired: noteFull=$noteAndReminder")

        val reminder = noteAndReminder.reminder!!

        val note = noteAndReminder.note
        // `toInt()` keeps only the low 32 bits of the row id. The result serves as the
        // notification id and also as the request code of both action intents, so row 42 gives id
        // 42 everywhere.
        val notificationId = note.rowId.toInt()

        val context = reminderManager.context

        val extras = Bundle().apply{
            putString("noteId", note.id)
        }

        // The deep link opens MainActivity on the note detail destination with `noteId` as its
        // argument.
        val resultPendingIntent: PendingIntent = NavDeepLinkBuilder(context)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.xml.nav_graph)
            .setDestination(R.id.noteDetailFragment)
            .setArguments(extras)
            .createPendingIntent()

        val appCtx = context.applicationContext

        val snoozePendingIntent: PendingIntent =
            Intent(appCtx, NoteMeBroadcastReceiver::class.java).let {
                it.action = "com.wellenex.notemev3n.service.reminder.action.REMINDER_SNOOZED"
                it.putExtra("remind_id", reminder.id)
                it.putExtra("note_id", note.id)
                it.putExtra("notif_id", notificationId)
                // Snooze and done share a request code but have different actions, so Android
                // keeps them as separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras
                // when the same note notifies again.
                PendingIntent.getBroadcast(appCtx,
                    notificationId,
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

        val donePendingIntent: PendingIntent =
            Intent(appCtx, NoteMeBroadcastReceiver::class.java).let {
                it.action = "com.wellenex.notemev3n.service.reminder.action.REMINDER_DONE"
                it.putExtra("remind_id", reminder.id)
                it.putExtra("note_id", note.id)
                it.putExtra("notif_id", notificationId)
                PendingIntent.getBroadcast(appCtx,
                    notificationId,
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

        val vibrate = reminderManager.appSettings.isVibrateOnReminder()
        val notifContext = reminderManager.notificationManager.context

        val NOTIF_CHANNEL_ID_REMINDERS = "com.quicknotes.channel.reminders"
        val builder = NotificationCompat.Builder(notifContext, NOTIF_CHANNEL_ID_REMINDERS).apply {
            setContentIntent(resultPendingIntent)
            setContentTitle(note.title)
            // The body shows only the first 20 characters of the content.
            setContentText(note.content.take(20))
            setTicker(note.title)
            setSmallIcon(R.drawable.ic_note_notif_24)
            // Converts the reminder's epoch seconds to milliseconds, for example 1,000 s to
            // 1,000,000 ms; a null time gives 0.
            setWhen((reminder.time?.toEpochSecond() ?: 0L) * 1000)
            setAutoCancel(true)
            // Sound is always on, while vibration is added only when the vibrate setting is
            // enabled.
            setDefaults((if (vibrate) NotificationCompat.DEFAULT_VIBRATE else 0) or NotificationCompat.DEFAULT_SOUND)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory(NotificationCompat.CATEGORY_ALARM)
            addAction(
                R.drawable.ic_reminder_24,
                notifContext.getString(R.string.notif_reminder_expired_action_snooze),
                snoozePendingIntent
            )
            addAction(
                R.drawable.ic_close_24,
                notifContext.getString(R.string.notif_reminder_expired_action_done),
                donePendingIntent
            )
            // To track when a notification has been dismissed without user interaction.
            setDeleteIntent(donePendingIntent)
        }

        val notification: Notification = builder.build()

        // `notify` comes before `cancelReminder`, so the user still sees the notification after
        // the reminder record is cleared.
        reminderManager.notificationManager.manager.notify(notificationId, notification)

        reminderManager.cancelReminder(noteId = note.id)
    }

    /**
     * Removes the visible notification and schedules an exact alarm for the snooze time; a missing
     * note id, notification id or note stops it early.
     */
    suspend fun handleReminderSnoozed(noteId: String?, notifId: Int) {
        if (noteId == null) {
            Log.w(TAG, "handleReminderSnoozed: noteId is null, i.e. application didn't set it as part of setting the reminder")
            return
        }

        if (notifId == -1) {
            Log.w(TAG, "handleReminderDone: invalid notifId=-1. Application didn't set it as part of setting the reminder")
            return
        }

        val noteFull = repository.getNoteById(noteId)
        if (noteFull == null) {
            Log.e(TAG, "handleReminderSnoozed: noteId=$noteId not found. Might have been deleted before reminder expired")
            return
        }

        Log.d("ReminderManager", "reminderSnoozed: noteFull=$noteFull")

        // Builds the PendingIntent that the snooze alarm will fire, using the id of the note that
        // was found.
        val snoozePendingIntent: PendingIntent = reminderManager.buildPendingIntent(noteFull.note.id)

        val snoozeMinutes = reminderManager.appSettings.getReminderDefaultSnoozeTime()
        // With a setting of 10 minutes, the alarm time is now plus 10 minutes in the system zone.
        // The epoch millis passed to the alarm do not depend on the zone.
        val snoozeTime = ZonedDateTime.now(ZoneId.systemDefault()).plusMinutes(snoozeMinutes.toLong())
        val snoozeTimeEpochMillis = snoozeTime.toInstant().toEpochMilli()
        Log.d("ReminderManager", "reminderSnoozed: snoozeTime=$snoozeTime snoozeTimeEpochMillis=$snoozeTimeEpochMillis")

        // The current notification is removed first, so only the rescheduled reminder will show it
        // again.
        reminderManager.notificationManager.manager.cancel(notifId)
        // RTC_WAKEUP wakes a sleeping device, so the alarm is delivered at the set time.
        // AllowWhileIdle lets it fire during Doze.
        reminderManager.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, snoozeTimeEpochMillis, snoozePendingIntent)
    }
}
