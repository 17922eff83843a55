package app.notes.ui2

import androidx.lifecycle.p_2
import androidx.lifecycle.u0_2
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment

class FragmentObserverTask(val fragment: NoteDetailFragment, val variant: Int) {

    suspend fun run() {
        // Only variant 0 collects uiStateFlow; every other value takes the lifecycle branch.
        when (variant) {
            0 -> fragment.viewModel.uiStateFlow.collect(UiStateCollector(fragment, 2))
            else -> u0_2.g(fragment, p_2(fragment, null, 7))
        }
    }
}
