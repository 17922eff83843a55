package app.constraints

import android.util.Log
import androidx.lifecycle.u0_2
import app.model.NoteDetails
import app.notes.ui2.FilterUiState
import app.notes.ui2.NoteListUiState
import com.wellenex.notemev3n.ui.dialog.ConfirmationDialog
import com.wellenex.notemev3n.ui.notes.NoteListFragment
import filters.ValuePredicate
import flowcontrol.AbortCollectionException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.ItemSpec
import navigation.BackStackEntry

/**
 * kind decides what source and extra hold and what each emitted value does.
 */
class SwitchCollector(
    val kind: Int,
    val source: Any?,
    val extra: Any?,
) : FlowCollector<Any?> {

    /**
     * Kind 5 runs action on each value, then forwards the value to the collector.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(5, collector, action)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (source as StateListener).onStateChanged(extra as ItemSpec, value as ConstraintState)

            // An empty required set keeps every note; tag names must match exactly.
            1 -> {
                // Keeps only the notes that carry every required tag
                val filtered = (value as List<*>).filter { note ->
                    (note as NoteDetails).tags.map { it.name }.toSet().containsAll(extra as Set<String>)
                }
                (source as FlowCollector<Any?>).emit(filtered)
            }

            2 -> {
                val result = value as String
                val f = extra as NoteListFragment
                val noteListBackStackEntry = source as BackStackEntry
                Log.d("NoteListFragment", "Deletion confirmation action result=$result noteListBackStackEntry=$noteListBackStackEntry")
                // Only a confirmed result deletes; any other result is logged and ignored.
                when (result) {
                    ConfirmationDialog.RESULT_CONFIRMED -> {
                        // The stored result is reset to null so this confirmation is not read
                        // again.
                        noteListBackStackEntry.stateHandle().put(null, NoteListFragment.CONFIRMATION_RESULT_KEY)
                        val noteAdapter = f.noteAdapter
                        val selectedKeys = noteAdapter.selectionTracker?.selection?.keys ?: emptyList<Long?>()
                        // Keys with no matching note in currentList, and null keys, are dropped.
                        val selectedNotes = selectedKeys.mapNotNull { key ->
                            noteAdapter.currentList.firstOrNull { key != null && it.note.id == key }?.note
                        }
                        Log.d("NoteListFragment", "Deleting selectedNotes.size=${selectedNotes.size}")

                        // selectedNotes is already built, so clearing the selection does not
                        // change what is deleted.
                        noteAdapter.selectionTracker?.clearSelection()
                        val viewModel = f.viewModel
                        // Deletion runs in a launched coroutine; the action mode finishes without
                        // waiting for it.
                        u0_2.f(viewModel).launch { viewModel.deleteNotes(selectedNotes) }
                        Log.d("NoteListFragment", "Clear Action Mode as deletion occurred actionMode=${f.actionMode}")
                        f.actionMode?.finish()
                    }
                }
            }

            3 -> (value as List<NoteDetails>).let {
                (source as FlowCollector<Any?>).emit(
                    NoteListUiState(it, extra as FilterUiState),
                )
            }

            4 -> {
                // Forwards values while the predicate holds, then stops the collection
                if ((source as ValuePredicate).test(value)) {
                    (extra as FlowCollector<Any?>).emit(value)
                } else {
                    // The first value failing the predicate is not forwarded; throwing this
                    // collector's exception ends the collection.
                    throw AbortCollectionException(this)
                }
            }

            else -> {
                (extra as suspend (Any?) -> Unit)(value)
                (source as FlowCollector<Any?>).emit(value)
            }
        }
    }
}
