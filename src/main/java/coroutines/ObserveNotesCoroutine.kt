package coroutines

import app.notes.ui2.UiStateCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import reminders.edit.ReminderListViewModel

/**
 * The reminder list's load job: every list of notes with a reminder that the repository emits
 * replaces the view model's UI state.
 */
class ObserveNotesCoroutine(
    private val viewModel: ReminderListViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") label: Int
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun run() {
        viewModel.repository.getNotesWithReminder().collect(UiStateCollector(7, viewModel))
    }
}
