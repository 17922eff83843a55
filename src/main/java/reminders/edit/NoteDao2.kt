/*
 * The function object is the coroutine body. invoke wraps run in a suspend lambda and starts it on
 * the caller's continuation, returning COROUTINE_SUSPENDED if it suspends and its result
 * otherwise.
 */
package reminders.edit

import android.util.Log
import app.model.NoteDetails
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The reminder list's delete job: removes the reminder of each chosen note and cancels its alarm.
 * The notes themselves stay.
 */
class NoteDao2(
    private val notes: List<NoteDetails>,
    private val viewModel: ReminderListViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun run() {
        for (note in notes) {
            // Notes without a reminder are skipped, so a list with no reminders does nothing.
            val reminder = note.reminder ?: continue
            Log.d("ReminderListViewModel", "deleteReminder: noteId=${note.note.id}")
            // The alarm is cancelled before the row is deleted; if either call throws, later notes
            // are not reached.
            viewModel.reminderManager.cancelReminder(note.note.id)
            viewModel.repository.reminderDao.deleteReminder(reminder)
        }
    }
}
