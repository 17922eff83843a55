package app.notes.ui2

import androidx.recyclerview.selection.SelectionTracker
import com.wellenex.notemev3n.ui.notes.NoteListFragment

/**
 * Starts the note list's action mode when the first row is selected and ends it when the
 * selection becomes empty.
 */
class NoteListSelectionObserver(private val fragment: NoteListFragment) :
    SelectionTracker.SelectionObserver<Long>() {

    override fun onSelectionChanged() {
        val hasSelection = fragment.noteAdapter.selectionTracker?.hasSelection() == true
        if (hasSelection && fragment.m_customActionMode == null) {
            fragment.m_customActionMode = NoteListFragment.createActionMode(fragment)
        } else if (!hasSelection) {
            fragment.m_customActionMode?.finish()
        }
    }
}
