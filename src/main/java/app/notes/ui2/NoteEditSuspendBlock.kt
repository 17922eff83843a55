package app.notes.ui2

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import com.quicknotes.views.R
import com.wellenex.notemev3n.ui.notes.NoteEditFragment
import kotlinx.coroutines.launch

/**
 * Label 0 collects the view model flow. Any other label starts, inside repeatOnLifecycle, the
 * state collector and the five result observers of the editor's back stack entry.
 */
internal suspend fun NoteEditFragment.noteEditSuspendBlock(label: Int) {
    when (label) {
        0 -> {
            viewModel.uiState.collect(UiStateCollector(4, this))
        }
        else -> repeatOnLifecycle(Lifecycle.State.STARTED) {
            var backStackEntry: NavBackStackEntry? = null
            // A failed lookup leaves backStackEntry null, and the observers are still launched
            // with it.
            try {
                backStackEntry = navController.getBackStackEntry(R.id.noteEditFragment)
            } catch (e: IllegalArgumentException) {
                Log.e("NoteEditFragment", "Could not find backStackEntry for NoteEditFragment", e)
            }
            Log.d("NoteEditFragment", "Listening at noteEditBackStackEntry=$backStackEntry")
            launch { noteEditSuspendBlock(0) }
            for (observeLabel in 0..4) {
                launch { noteEditObserveBlock(observeLabel, backStackEntry) }
            }
        }
    }
}
