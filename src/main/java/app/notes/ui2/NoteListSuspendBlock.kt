/*
 * Dispatches on label to collect one stream into the note list fragment and hands each value to an
 * onStateChanged overload. Labels 0 and 2 collect the grid and sort order preferences and also
 * store them in fields, and 1 and 3 rerun those under repeatOnLifecycle. Labels 4 to 7 collect
 * notes, filter state and two saved state results, and any other label starts
 * launchNoteListCollectors under repeatOnLifecycle.
 */
package app.notes.ui2

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import com.quicknotes.views.R
import com.wellenex.notemev3n.ui.notes.NoteListFragment

internal suspend fun NoteListFragment.noteListSuspendBlock(label: Int) {
    when (label) {
        0 -> {
            getAppSettings().preference_needGridView.asFlow().collect {
                isGridView = it
                this.onStateChanged(it)
            }
        }

        // The label 0 collection starts each time the fragment reaches STARTED and is cancelled
        // when it falls below.
        1 -> repeatOnLifecycle(Lifecycle.State.STARTED) { noteListSuspendBlock(0) }

        2 -> {
            getAppSettings().preference_selectedSortOrderSerial.asFlow().collect {
                currentSortOrder = SortOrder.valueOf(it)
                this.onStateChanged(SortOrder.valueOf(it))
            }
        }

        3 -> repeatOnLifecycle(Lifecycle.State.STARTED) { noteListSuspendBlock(2) }

        4 -> {
            viewModel.notesFlow.collect {
                // The count is read before submitList, so the pair holds the new size and the
                // earlier count, for example (3, 5) when 3 notes replace 5.
                val earlierCount = noteListAdapter.itemCount
                noteListAdapter.submitList(it) {
                }
                onStateChanged(it.size to earlierCount)
            }
        }

        5 -> {
            viewModel.filterState.collect { // Collect the combined filter state
                this.onStateChanged(it)
            }
        }

        // With no current back stack entry, the safe calls skip the collection and this case
        // returns at once.
        6 -> {
            // Get the NavBackStackEntry ONCE for the current screen
            navController.currentBackStackEntry?.savedStateHandle?.getStateFlow<Map<String, Set<Long>?>?>(
                NoteListFragment.TAG_SELECTION_OBSERVER_KEY,
                null
            )?.collect {
                onStateChanged(it)
            }
        }

        7 -> {
            var noteListBackStackEntry: NavBackStackEntry? = null
            // If the destination is not on the back stack, an IllegalArgumentException is thrown
            // and logged, the entry stays null, and the let below skips the observation.
            try {
                noteListBackStackEntry =
                    navController.getBackStackEntry(R.id.noteListFragment)
            } catch (e: IllegalArgumentException) {
                Log.e("NoteListFragment", "Could not find backStackEntry for NoteListFragment", e)
            }
            Log.d("NoteListFragment", "Listening at noteListBackStackEntry=$noteListBackStackEntry")
            noteListBackStackEntry?.let {
                val savedStateHandle = it.savedStateHandle
                // Observe the result key on the note list's own back stack entry
                savedStateHandle.getStateFlow<Boolean?>(NoteListFragment.DELETE_RESULT_KEY, null)
                    .collect { deleteCompleted ->
                        onStateChanged(
                            it to deleteCompleted
                        )
                    }

            }
        }

        else -> repeatOnLifecycle(Lifecycle.State.STARTED) {
            this.launchNoteListCollectors()
        }
    }
}
