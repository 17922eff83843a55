/*
 * Collects the export view model's UI state into the fragment, either directly or lifecycle-bound.
 * Case 0 collects the state flow into a UiStateCollector. Any other case index wraps a fresh
 * case-0 instance in repeatOnLifecycle, so collection is cancelled when the fragment drops below
 * STARTED and restarted when it returns.
 */
package app.notes.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wellenex.notemev3n.ui.notes.ExportNotesFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExportNotesCoroutine(
    private val fragment: ExportNotesFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val flow = (fragment.viewModelLazy.value as ExportNotesViewModel).uiStateFlow
                val collector = UiStateCollector(0, fragment)
                // collect suspends here until the flow completes or the surrounding coroutine is
                // cancelled.
                flow.collect(collector)
            }
            else -> {
                // Each time STARTED is reached, a new child coroutine runs case 0; leaving STARTED
                // cancels it.
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch { ExportNotesCoroutine(fragment, null, 0).invoke(this) }
                }
            }
        }

    }
}
