package app.coroutines

import android.util.Log
import app.notes.ui2.NoteEditUiState
import app.notes.ui2.NoteEditViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Suspend block of the note editor, written from its caller (the discard confirmation, label 7):
 * writes the note as it was when the editor opened back to the database, tags included, and marks
 * the editor discarded so that it closes.
 */
class RestoreNoteAction(
    @JvmField val viewModel: NoteEditViewModel,
    @JvmField val label: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val original = viewModel.uiState.value.noteFullOrgEntity
        Log.d("NoteEditViewModel", "restoreNote: $original")
        if (original != null) {
            val repository = viewModel.repository
            repository.upsertNote(original.note)
            repository.updateNoteTags(original.note.id, original.tags)
        }
        viewModel.mutableUiState.update {
            NoteEditUiState.`copy$default`(it, null, null, null, null, null, null, null, null, true, 1023 - 512)
        }
        return Unit
    }
}
