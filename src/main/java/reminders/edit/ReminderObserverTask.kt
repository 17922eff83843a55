/*
 * invoke starts run as a suspend lambda on the given continuation, and run stays suspended in
 * repeatOnLifecycle until the fragment's lifecycle is destroyed. Each time the fragment reaches
 * STARTED, three child coroutines start: one collects the view model's state and two watch the
 * date and time keys. All three are cancelled when it drops below STARTED. Each flow goes to a
 * ReminderEditCollector built with 0, 1 or 2.
 */
package reminders.edit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.wellenex.notemev3n.ui.dialog.DateSelection
import com.wellenex.notemev3n.ui.dialog.TimeSelection
import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The reminder editor's observer job: while the fragment is started it renders every UI state
 * and applies the date and time that the picker dialogs leave on this screen's back-stack entry.
 */
class ReminderObserverTask(
    private val fragment: ReminderEditFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") label: Int
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { fragment.getViewModel().state.collect(ReminderEditCollector(fragment, 0)) }
            // Looked up inside the block on each start, so it is the back-stack entry current at
            // that moment; the !! throws if there is none.
            val savedStateHandle =
                NavHostFragment.findNavController(fragment).currentBackStackEntry!!.savedStateHandle
            launch {
                // When the key is unset, getStateFlow stores and emits null first, so the
                // collector also receives null.
                savedStateHandle.getStateFlow<DateSelection?>(ReminderEditFragment.DATE_SELECTED_KEY, null)
                    .collect(ReminderEditCollector(fragment, 1))
            }
            launch {
                savedStateHandle.getStateFlow<TimeSelection?>(ReminderEditFragment.TIME_SELECTED_KEY, null)
                    .collect(ReminderEditCollector(fragment, 2))
            }
        }
    }
}
