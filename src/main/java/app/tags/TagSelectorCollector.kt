/*
 * Feeds the view model's tags flow into a UiStateCollector for the tag selector while the fragment
 * is started.
 */
package app.tags

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.notes.ui2.UiStateCollector
import com.wellenex.notemev3n.ui.tags.TagSelectorFragment

suspend inline fun TagSelectorFragment.collectTags() {
    viewModel.value.tags.collect(UiStateCollector(13, this))
}

suspend fun TagSelectorFragment.observeTags() {
    // Suspends until the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectTags()
    }
}
