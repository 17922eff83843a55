/*
 * Chooses between collecting import state and restarting that collection with the lifecycle, so
 * the non-zero block wraps a new label 0 block and the screen only receives import states while it
 * is at least started.
 */
package app.notes.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Label 0 forwards every import state to the screen. Any other label reruns label 0 inside
 * repeatOnLifecycle.
 */
class ImportNotesSuspendBlock(
    private val fragment: ImportNotesFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val label: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (label) {
            0 -> fragment.getImportViewModel().importState.collect(UiStateCollector(1, fragment))
            else -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Label 0 sends the inner block to the collecting branch, and launch keeps it a
                // child of the repeatOnLifecycle scope, so it is cancelled when the lifecycle
                // drops below STARTED.
                launch { ImportNotesSuspendBlock(fragment, null, 0).invoke(this) }
            }
        }
    }
}
