/*
 * TagEditCollector ignores its continuation and kind arguments and delegates to observeUiState,
 * which feeds the view model's uiState flow into a UiStateCollector while the fragment is started.
 */
package app.tags

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.notes.ui2.UiStateCollector
import com.wellenex.notemev3n.ui.tags.TagEditFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launch block for [TagEditFragment]: renders the view model's UI state while the fragment is
 * started.
 */
class TagEditCollector(
    private val fragment: TagEditFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.observeUiState()
    }
}

suspend inline fun TagEditFragment.collectUiState() {
    getViewModel().uiState.collect(UiStateCollector(11, this))
}

suspend fun TagEditFragment.observeUiState() {
    // Suspends until the lifecycle is destroyed; each stop cancels the current collection and each
    // later start begins a fresh one.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectUiState()
    }
}
