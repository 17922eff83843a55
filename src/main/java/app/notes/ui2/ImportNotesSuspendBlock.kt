package app.notes.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment

/**
 * Label 0 forwards every import state. Any other label reruns launchImportNotesCollectors inside
 * repeatOnLifecycle.
 */
internal suspend fun ImportNotesFragment.importNotesSuspendBlock(label: Int) {
    when (label) {
        0 -> getImportViewModel().importState.collect {
            onStateChanged(it)
        }
        else -> repeatOnLifecycle(Lifecycle.State.DESTROYED) { this.launchImportNotesCollectors() }
    }
}
