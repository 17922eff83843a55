/*
 * Watches one navigation result key in a back-stack entry's saved state and forwards its values to
 * a SelectionChangedCollector. The key is chosen by caseIndex, and any index above 2 falls through
 * to deletion confirmation. The collector gets the same entry and index.
 */
package app.notes.ui2

import androidx.navigation.NavBackStackEntry
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment

class NoteDetailCoroutine(
    private val entry: NavBackStackEntry?,
    private val fragment: NoteDetailFragment,
    private val caseIndex: Int
) {
    suspend fun run() {
        // Without a back-stack entry there is nothing to observe, so the run ends without
        // collecting.
        val backStackEntry = entry ?: return
        val savedStateHandle = backStackEntry.savedStateHandle
        val key = when (caseIndex) {
            0 -> NoteDetailFragment.REMINDER_SELECTION_CHANGED_KEY
            1 -> NoteDetailFragment.REMINDER_DELETED_KEY
            2 -> NoteDetailFragment.TAG_SELECTION_CHANGED_KEY
            else -> NoteDetailFragment.DELETION_CONFIRMATION_KEY
        }
        // If the key has never been set, the flow starts with null.
        val stateFlow = savedStateHandle.getStateFlow<Any?>(key, null)
        val collector = SelectionChangedCollector(fragment, backStackEntry, caseIndex)
        stateFlow.collect(collector)

    }
}
