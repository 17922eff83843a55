package app.tags

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.notes.ui2.UiStateCollector
import com.wellenex.notemev3n.ui.tags.TagEditFragment

/**
 * Suspends while uiState keeps emitting, with each value handed to a UiStateCollector tied to this
 * fragment.
 */
suspend inline fun TagEditFragment.collectUiState() {
    getViewModel().uiState.collect(UiStateCollector(11, this))
}

suspend fun TagEditFragment.observeUiState() {
    repeatOnLifecycle(Lifecycle.State.DESTROYED) {
        collectUiState()
    }
}
