package app.jobs

import android.util.Log
import app.notes.ui2.NoteEditUiState
import app.notes.ui2.NoteEditViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Suspend block of the note editor, written from its callers: deletes the edited note with its
 * notification and reminder, then marks the editor deleted, or discarded when [discard] is set
 * (a new note given up), so that it closes.
 */
class DeleteNoteAction(
    @JvmField val viewModel: NoteEditViewModel,
    @JvmField val discard: Boolean,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val details = viewModel.uiState.value.noteFullEntity
        Log.d("NoteEditViewModel", "deleteNote: discard=$discard note=$details")
        if (details != null) {
            val note = details.note
            viewModel.notificationManager.manager.cancel(note.rowId.toInt())
            viewModel.reminderManager.cancelReminder(note.id)
            viewModel.repository.noteDao.deleteNote(note)
        }
        viewModel.mutableUiState.update {
            if (discard) {
                NoteEditUiState.`copy$default`(it, null, null, null, null, null, null, null, null, true, 1023 - 512)
            } else {
                // Bit 256 left clear: copy$default sets isDeleted.
                NoteEditUiState.`copy$default`(it, null, null, null, null, null, null, null, null, false, 1023 - 256)
            }
        }
        return Unit
    }
}
