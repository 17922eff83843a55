/*
 * After waiting delayMillis, writes the edit screen's current title and content into its note
 * through the repository, stamping the update time with the current clock.
 */
package app.notes.ui2

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.datetime.Clock

class SaveNoteTask(val viewModel: NoteEditViewModel, val delayMillis: Long) {

    suspend fun run() {
        delay(delayMillis)
        val isNewNote = viewModel.isInsert
        // State is read only after the delay, so edits made during the wait are part of the save.
        val uiState = viewModel.uiState
        val noteFull = uiState.value.noteFullEntity
        val note = noteFull?.note
        val id = note?.id
        Log.d("NoteEditViewModel", "Updating note isNewNote=" + isNewNote + " id=" + id + " title=" + uiState.value.noteTitle + " content=" + uiState.value.noteContent)
        // A new note with both fields empty is skipped, so a blank editor stores nothing; an
        // existing note emptied out is still saved.
        if (isNewNote && uiState.value.noteTitle.length == 0 && uiState.value.noteContent.length == 0) {
            Log.d("NoteEditViewModel", "No need to save new note with empty text")
            return
        }
        if (uiState.value.isDeleted) {
            return
        }
        val current = uiState.value.noteFullEntity ?: return
        val updated = current.note.copy(
            title = uiState.value.noteTitle,
            content = uiState.value.noteContent,
            updateTime = Clock.System.now()
        )
        viewModel.repository.upsertNote(updated)
    }
}
