/*
 * Feeds the view model's tags flow into a UiStateCollector, restarting collection each time the
 * fragment starts.
 */
package app.tags

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.notes.ui2.UiStateCollector
import com.wellenex.notemev3n.ui.tags.ManageTagsFragment

suspend inline fun ManageTagsFragment.collectTags() {
    viewModel.value.tags.collect(UiStateCollector(10, this))
}

suspend fun ManageTagsFragment.observeTags() {
    // Collection is cancelled whenever the fragment stops.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectTags()
    }
}
