/*
 * Schedules and cancels exact wake-up alarms that deliver a note's reminder as a broadcast to a
 * receiver. setReminder turns the reminder's time into epoch milliseconds and registers the alarm,
 * and cancelReminder removes it. Both build their pending intent through buildPendingIntent, so
 * one note id always yields a matching intent, which is how a later cancel finds the earlier
 * alarm.
 */
package app.di

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import app.coroutines2.AppNotificationManager
import app.model.Reminder
import app.settings.AppSettings
import com.wellenex.notemev3n.app.content.NoteMeBroadcastReceiver

class ReminderManager(@JvmField val context: Context, @JvmField val appSettings: AppSettings, @JvmField val notificationManager: AppNotificationManager) {
    @JvmField val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun setReminder(reminder: Reminder) {
        Log.d("ReminderManager", "setReminder: reminder=$reminder")
        val pendingIntent = buildPendingIntent(reminder.noteId)
        // toEpochSecond drops sub-second precision, and multiplying by 1000 gives the milliseconds
        // RTC_WAKEUP expects, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
        val triggerTime = (reminder.time.toEpochSecond() * 1000)
        // Setting an alarm for an equal pending intent replaces the earlier one, so rescheduling a
        // note leaves a single alarm.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerTime,
            pendingIntent
        )

    }

    fun cancelReminder(noteId: String) {
        Log.d("ReminderManager", "cancelReminder: noteId=$noteId")
        val pendingIntent = buildPendingIntent(noteId)
        alarmManager.cancel(pendingIntent)
    }

    fun buildPendingIntent(noteId: String): PendingIntent {
        val intent = Intent(context.applicationContext, NoteMeBroadcastReceiver::class.java).apply {
            action = "com.wellenex.notemev3n.service.reminder.action.REMINDER_EXPIRED"
            putExtra("note_id", noteId)
        }

        // Request code per note, since extras do not make pending intents distinct
        return PendingIntent.getBroadcast(
            context.applicationContext,
            noteId.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
