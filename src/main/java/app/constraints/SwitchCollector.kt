/*
 * Routes each emitted value by kind. Kind 1 filters a note list by required tag ids, and kind 3
 * wraps a note list with the filter state in extra into a NoteListUiState; both forward their
 * result to the collector held in source. Kind 2 instead handles a deletion confirmation result
 * for the NoteListFragment held in extra, using the back stack entry held in source. The casts of
 * source and extra are unchecked, so each kind relies on its caller passing the matching types.
 */
package app.constraints

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.coroutines.LoadNoteAction
import app.model.NoteDetails
import app.notes.ui2.FilterUiState
import app.notes.ui2.NoteListUiState
import com.wellenex.notemev3n.ui.dialog.ConfirmationDialog
import com.wellenex.notemev3n.ui.notes.NoteListFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SwitchCollector(
    val kind: Int,
    val source: Any?,
    val extra: Any?,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Any kind other than 1, 2 or 3 falls through and drops the value without emitting
        // anything.
        when (kind) {
            // An empty required set keeps every note; tag ids must match exactly.
            1 -> {
                // Keeps only the notes that carry every required tag
                val filtered = (value as List<*>).filter { note ->
                    (note as NoteDetails).tags.map { it.id }.toSet().containsAll(extra as Set<String>)
                }
                (source as FlowCollector<Any?>).emit(filtered)
            }

            2 -> {
                val result = value as String?
                val fragment = extra as NoteListFragment
                val noteListBackStackEntry = source as NavBackStackEntry
                Log.d("NoteListFragment", "Deletion confirmation action result=$result noteListBackStackEntry=$noteListBackStackEntry")
                // Only the positive confirmation value acts; any other result, including null, is
                // just logged.
                when (result) {
                    ConfirmationDialog.POSITIVE_VALUE_KEY -> {
                        noteListBackStackEntry.savedStateHandle.set(NoteListFragment.s_FQCNDeletionConfirmationResultKey, null)
                        val noteAdapter = fragment.noteAdapter
                        // The selection is read here, before clearSelection below, because
                        // clearing it first would leave no keys. A missing tracker or selection
                        // gives an empty list.
                        val selectedKeys = noteAdapter.selectionTracker?.selection?.toList() ?: emptyList<Long?>()
                        // Keys are the notes' row ids. Keys with no matching note in currentList, and
                        // null keys, are dropped.
                        val selectedNotes = selectedKeys.mapNotNull { key ->
                            noteAdapter.currentList.firstOrNull { key != null && (it as NoteDetails).note.rowId == key }?.let { (it as NoteDetails).note }
                        }
                        Log.d("NoteListFragment", "Deleting selectedNotes.size=${selectedNotes.size}")

                        noteAdapter.selectionTracker?.clearSelection()
                        val viewModel = fragment.getViewModel()
                        // launch returns at once, so the logging and the action-mode finish below
                        // run without waiting for LoadNoteAction.
                        viewModel.viewModelScope.launch { LoadNoteAction(16, selectedNotes, viewModel).invoke(this) }
                        Log.d("NoteListFragment", "Clear Action Mode as deletion occurred actionMode=${fragment.m_customActionMode}")
                        // When m_customActionMode is null, nothing is finished.
                        fragment.m_customActionMode?.finish()
                    }
                }
            }

            3 -> (value as List<NoteDetails>).let {
                (source as FlowCollector<Any?>).emit(
                    NoteListUiState(it, extra as FilterUiState),
                )
            }
        }
    }
}
