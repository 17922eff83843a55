/*
 * Turns a picked date and time into a reminder for a note, saves it and then hands it to
 * reminderManager. The two functions are identical except for their view-model receiver and log
 * tag. Each builds a ZonedDateTime in the device's default zone and reuses the note's existing
 * reminder with only its time changed, or creates a new one when the note has none. It then writes
 * the reminder through the repository's reminder DAO before calling setReminder. Any exception is
 * logged and swallowed, so callers never see a failure.
 */
package androidx.lifecycle

import android.util.Log
import com.quicknotes.views.R
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable
import app.model.NoteDetails
import app.model.Reminder
import app.notes.ui2.NoteDetailViewModel
import app.notes.ui2.NoteEditViewModel
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.UUID

suspend fun NoteDetailViewModel.addReminderToNote(
    reminder: DateTimeParcelable,
    note: NoteDetails
) {
    try {
        Log.d("NoteDetailViewModel", "addReminder: reminder=$reminder")
        // The fields are passed through unchanged, so month must be 1–12 and the day must exist in
        // that month. Otherwise ZonedDateTime.of throws, and the catch below absorbs it.
        val dateTime = ZonedDateTime.of(
            reminder.year,
            reminder.month,
            reminder.dayOfMonth,
            reminder.hourOfDay,
            reminder.minute,
            0,
            0,
            ZoneId.systemDefault()
        )

        val newReminder = Reminder(
            id = UUID.randomUUID().toString(),
            noteId = note.note.id,
            time = dateTime,
            0L
        )

        val oldReminder = note.reminder
        // An existing reminder keeps its id and other fields, and only its time changes. A fresh
        // UUID is used only when note.reminder is null, so newReminder is built and discarded
        // otherwise.
        val reminderToBeAdded = oldReminder?.copy(time = dateTime) ?: newReminder
        Log.d(
            "NoteDetailViewModel",
            "addReminder: oldReminder=${oldReminder} newReminder=${reminderToBeAdded}"
        )
        val reminderDao = repository.reminderDao
        // The database write comes first, so if insertReminder throws, setReminder is never
        // reached.
        reminderDao.insertReminder(reminderToBeAdded)
        reminderManager.setReminder(reminderToBeAdded)
    } catch (ex: Exception) {
        Log.e("NoteDetailViewModel", "addReminder: ${ex.message}", ex)
        // Error message id; not used further
        R.string.error_msg_unknown_system_error
    }
}

suspend fun NoteEditViewModel.addReminderToEditedNote(
    reminder: DateTimeParcelable,
    note: NoteDetails
) {
    try {
        Log.d("NoteEditViewModel", "addReminder: reminder=$reminder")
        val dateTime = ZonedDateTime.of(
            reminder.year,
            reminder.month,
            reminder.dayOfMonth,
            reminder.hourOfDay,
            reminder.minute,
            0,
            0,
            ZoneId.systemDefault()
        )

        val newReminder = Reminder(
            id = UUID.randomUUID().toString(),
            noteId = note.note.id,
            time = dateTime,
            0L
        )

        val oldReminder = note.reminder
        // Same choice as in addReminderToNote: the old reminder, re-timed, wins over the freshly
        // built one.
        val reminderToBeAdded = oldReminder?.copy(time = dateTime) ?: newReminder
        Log.d(
            "NoteEditViewModel",
            "addReminder: oldReminder=${oldReminder} newReminder=${reminderToBeAdded}"
        )
        val reminderDao = repository.reminderDao
        // If this insert throws, reminderManager is not called.
        reminderDao.insertReminder(reminderToBeAdded)
        reminderManager.setReminder(reminderToBeAdded)
    } catch (ex: Exception) {
        Log.e("NoteEditViewModel", "addReminder: ${ex.message}", ex)
        // Error message id; not used further
        R.string.error_msg_unknown_system_error
    }
}
