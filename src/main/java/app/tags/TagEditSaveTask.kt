package app.tags

import android.util.Log
import app.model.Tag
import app.notes.ui2.UiStateCollector
import java.util.UUID

suspend inline fun TagEditViewModel.insertNewTag() {
    // Each insert gets a fresh random UUID, so saving twice adds two tags even with the same name.
    val newTag = Tag(
        id = UUID.randomUUID().toString(),
        name = uiState.value.tagName,
        color = uiState.value.tagColor,
        rowId = 0L
    )

    repository.insertTag(newTag)
}

suspend inline fun TagEditViewModel.removeTagEntity() {
    // With no loaded tag there is nothing to delete, and the repository is not called.
    val tagEntity = uiState.value.tagEntity ?: return
    repository.deleteTag(tagEntity)
}

suspend fun TagEditViewModel.observeAllTags() {
    repository.allTags.collect(UiStateCollector(12, this))
}

suspend inline fun TagEditViewModel.updateTask() {
    Log.d("TagEditViewModel", "updateTask: update started")
    // Without a loaded tag there is no rowId to keep, so nothing is updated.
    val preTag = uiState.value.tagEntity ?: return

    // The id comes from args.tagId, not from the loaded tag.
    val updatedTag = Tag(
        id = args.tagId,
        name = uiState.value.tagName,
        color = uiState.value.tagColor,
        rowId = preTag.rowId
    )

    repository.updateTag(updatedTag)
    Log.d("TagEditViewModel", "updateTask: update finished")
}
