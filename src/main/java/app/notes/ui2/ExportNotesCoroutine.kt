package app.notes.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.p_2
import androidx.lifecycle.repeatOnLifecycle
import com.wellenex.notemev3n.ui.notes.ExportNotesFragment

class ExportNotesCoroutine(
    private val fragment: ExportNotesFragment,
    private val caseIndex: Int
) {
    suspend fun run() {
        // caseIndex 0 collects the view model's UI state; any other value runs the lifecycle-bound
        // block instead.
        when (caseIndex) {
            0 -> {
                val flow = fragment.viewModel.uiStateFlow
                val coll = UiStateCollector(0, fragment)
                flow.collect(coll)
            }
            else -> {
                fragment.repeatOnLifecycle(Lifecycle.State.DESTROYED) {
                    p_2(fragment, null, 5)()
                }
            }
        }

    }
}
