/*
 * Carries out the tag editor's writes and reads on TagEditViewModel, chosen by the mode given to
 * TagEditSaveTask. Insert, delete and update each read the current uiState snapshot as
 * TagEditUiState and hand a Tag to the repository. The observe mode collects all tags into a
 * UiStateCollector until it is cancelled.
 */
package app.tags

import android.util.Log
import app.model.Tag
import app.notes.ui2.UiStateCollector
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launch block for [TagEditViewModel]: mode 0 inserts the tag, 1 deletes it, 2 observes all tags,
 * 3 updates it.
 */
class TagEditSaveTask(
    private val viewModel: TagEditViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> viewModel.insertNewTag()
            1 -> viewModel.removeTagEntity()
            2 -> viewModel.observeAllTags()
            else -> viewModel.updateTask()
        }
    }
}

suspend inline fun TagEditViewModel.insertNewTag() {
    // A new random UUID is made on each call, so inserting twice creates two distinct tags.
    val newTag = Tag(
        id = UUID.randomUUID().toString(),
        name = (uiState.value as TagEditUiState).tagName,
        color = (uiState.value as TagEditUiState).tagColor
    )

    repository.insertTag(newTag)
}

suspend inline fun TagEditViewModel.removeTagEntity() {
    // With no loaded tag entity there is nothing to delete, so the call returns without touching
    // the repository.
    val tagEntity = (uiState.value as TagEditUiState).tagEntity ?: return
    repository.deleteTag(tagEntity)
}

suspend fun TagEditViewModel.observeAllTags() {
    repository.allTags.collect(UiStateCollector(12, this))
}

suspend inline fun TagEditViewModel.updateTask() {
    Log.d("TagEditViewModel", "updateTask: update started")
    // Without a loaded tag there is no rowId to keep, so nothing is updated.
    val preTag = (uiState.value as TagEditUiState).tagEntity ?: return

    // The id is taken from args rather than from the loaded tag.
    val updatedTag = Tag(
        id = args.tagId,
        name = (uiState.value as TagEditUiState).tagName,
        color = (uiState.value as TagEditUiState).tagColor,
        rowId = preTag.rowId
    )

    repository.updateTag(updatedTag)
    Log.d("TagEditViewModel", "updateTask: update finished")
}
