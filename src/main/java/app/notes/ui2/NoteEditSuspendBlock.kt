package app.notes.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wellenex.notemev3n.ui.notes.NoteEditFragment

/**
 * Label 0 collects the view model flow. Any other label reruns launchNoteEditCollectors inside
 * repeatOnLifecycle.
 */
internal suspend fun NoteEditFragment.noteEditSuspendBlock(label: Int) {
    when (label) {
        0 -> {
            getViewModel().flow.collect {
                onStateChanged(it)
            }
        }
        else -> repeatOnLifecycle(Lifecycle.State.DESTROYED) { this.launchNoteEditCollectors() }
    }
}
