/*
 * Starts the note detail screen's observers. Variant 0 collects the view model's UI state. Any
 * other variant runs each time the fragment reaches STARTED and launches that collector plus four
 * NoteDetailCoroutine jobs that share one back stack entry; leaving STARTED cancels them all.
 */
package app.notes.ui2

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import com.quicknotes.views.R
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FragmentObserverTask(val fragment: NoteDetailFragment, val variant: Int) {

    suspend fun run() {
        when (variant) {
            0 -> (fragment.viewModel.value as NoteDetailViewModel).uiStateFlow.collect(UiStateCollector(2, fragment))
            else -> fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                var backStackEntry: NavBackStackEntry? = null
                try {
                    // A failed lookup is only logged, so the collector and the four jobs still
                    // start, each given a null entry.
                    backStackEntry = fragment.navController.getBackStackEntry(R.id.noteDetailFragment)
                } catch (e: IllegalArgumentException) {
                    Log.e("NoteDetailFragment", "Could not find backStackEntry for NoteDetailFragment", e)
                }
                Log.d("NoteDetailFragment", "Listening at noteDetailBackStackEntry=$backStackEntry")
                launch { FragmentObserverTask(fragment, 0).run() }
                for (caseIndex in 0..3) {
                    launch { NoteDetailCoroutine(backStackEntry, fragment, caseIndex).run() }
                }
            }
        }
    }
}
