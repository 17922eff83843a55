/*
 * Runs one of three tag-list jobs on TagsViewModel, chosen by the mode given to
 * TagEditInitializer: creating a tag with a random colour, syncing through the repository, or
 * collecting all tags into a UiStateCollector. A failure during collection is caught and becomes
 * an empty tag list with one error message.
 */
package app.tags

import android.graphics.Color
import app.notes.ui2.UiStateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation
import kotlin.collections.emptyList
import kotlin.random.Random

/**
 * Launch block for [TagsViewModel]: mode 0 adds a dummy tag, 1 re-syncs the tags, any other value
 * observes the tag list.
 */
class TagEditInitializer(
    private val viewModel: TagsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> viewModel.createRandomTag()
            1 -> viewModel.syncTags()
            else -> viewModel.observeTags()
        }
    }
}

suspend inline fun TagsViewModel.createRandomTag() {
    // Random hue at full saturation and brightness
    repository.createUniqueTag(Color.HSVToColor(floatArrayOf(Random.nextInt(360).toFloat(), 1f, 1f)))
}

suspend inline fun TagsViewModel.syncTags() {
    repository.syncTags()
}

suspend fun TagsViewModel.observeTags() {
    try {
        repository.allTags.collect(UiStateCollector(14, this))
    } catch (e: Exception) {
        // A null exception message falls back to a fixed text, so the error list always holds one
        // string.
        val errorMessage = e.message ?: "Some error occurred"
        mutableTags.update {
            TagListUiState(
                emptyList<Any>(),
                listOf(errorMessage)
            )
        }
    }
}
