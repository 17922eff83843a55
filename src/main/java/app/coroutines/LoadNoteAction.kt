/*
 * Runs one of several suspend actions for the note, reminder and tag screens, picked by the
 * integer label. The first and second fields carry that action's arguments, usually a view model
 * and its target, though their order differs between branches. invoke passes the scope to
 * invokeSuspend, which ignores it and casts both fields to the types the chosen branch expects, so
 * a mismatched pair throws ClassCastException. Changes go through the repository's DAOs, and
 * results reach screens through MutableStateFlow updates.
 */
package app.coroutines

import android.util.Log
import app.model.Note
import app.model.NoteDetails
import app.model.Reminder
import app.model.Tag
import app.notes.ui2.NoteDetailUiState
import app.notes.ui2.NoteDetailViewModel
import app.notes.ui2.NoteEditViewModel
import app.notes.ui2.NoteEditViewModel2
import app.notes.ui2.UiStateCollector
import app.tags.TagEditUiState
import app.tags.TagEditViewModel
import com.quicknotes.views.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Suspend block shared by several call sites; [label] selects the body that runs.
class LoadNoteAction(
    @JvmField val label: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(input: CoroutineScope): Any? = invokeSuspend(input)

    suspend fun invokeSuspend(input: Any?): Any? {
        return when (label) {
            11 -> {
                val viewModel = first as NoteDetailViewModel
                val details = second as NoteDetails
                val note = details.note
                // The note's system notification and its scheduled reminder are both cancelled
                // before the row is deleted.
                viewModel.notificationManager.manager.cancel(note.rowId.toInt())
                viewModel.reminderManager.cancelReminder(note.id)
                val noteDao = viewModel.repository.noteDao
                noteDao.deleteNote(note)
                (viewModel.uiState as MutableStateFlow<NoteDetailUiState>).update { NoteDetailUiState.copy(it) }
                Unit
            }
            12 -> {
                // Here the order is reversed: the note id is in first and the view model in
                // second.
                val viewModel = second as NoteDetailViewModel
                val noteId = first as String
                try {
                    Log.d("NoteDetailViewModel", "fetchNote: noteId=$noteId")
                    // collect suspends for as long as the flow keeps emitting, and each emission
                    // is handled by UiStateCollector(3, viewModel), so the next log line runs only
                    // if the flow completes.
                    viewModel.repository.observeNote(noteId).collect(UiStateCollector(3, viewModel))
                    Log.d("NoteDetailViewModel", "fetchNote: after collect noteId=$noteId")
                } catch (e: Exception) {
                    // Cancellation is rethrown so that cancelling the scope stops collection
                    // instead of being shown as an error.
                    if (e is CancellationException) throw e
                    (viewModel.uiState as MutableStateFlow<NoteDetailUiState>).update {
                        Log.e("NoteDetailViewModel", "fetchNote: ${e.message}", e)
                        NoteDetailUiState(null, R.string.error_msg_unknown_system_error, 5)
                    }
                }
                Unit
            }
            13 -> {
                val reminderDao = (first as NoteDetailViewModel).repository.reminderDao
                reminderDao.deleteReminder(second as Reminder)
                Unit
            }
            14 -> {
                val viewModel = first as NoteEditViewModel
                NoteEditViewModel.fetchNote(viewModel, second as String)
                Unit
            }
            15 -> {
                val reminderDao = (first as NoteEditViewModel).repository.reminderDao
                reminderDao.deleteReminder(second as Reminder)
                Unit
            }
            16 -> {
                val viewModel = second as NoteEditViewModel2
                // In this branch first holds the list of selected notes.
                val notes = first as List<Note>
                Log.d(NoteEditViewModel2.TAG, "deleteNotes: selectedNotes.size=${notes.size}")
                // Cancels notifications and reminders for each note before the batch delete; an
                // empty list skips the loop and still calls deleteNotes.
                for (note in notes) {
                    viewModel.notificationManager.manager.cancel(note.rowId.toInt())
                    viewModel.reminderManager.cancelReminder(note.id)
                }
                val repository = viewModel.repository
                Log.d("AppRepository", "deleteNotes: noteList.size=${notes.size}")
                val noteDao = repository.noteDao
                noteDao.deleteNotes(notes)
                Unit
            }
            else -> {
                // Any label outside 11 to 16 falls through to this branch, which loads a tag.
                val id = first as String
                val viewModel = second as TagEditViewModel
                val uiState = viewModel.mutableUiState
                try {
                    Log.d("TagEditViewModel", "fetch: id=$id")
                    val repository = viewModel.repository
                    val tag = repository.tagDao.getTagById(id)
                    // If no tag matches the id, the state stays unchanged.
                    if (tag != null) {
                        // Fills the tag, name and colour fields from the loaded tag and keeps the
                        // rest of the current state.
                        uiState.update { TagEditUiState.`copy$default`(it as TagEditUiState, tag, tag.name, tag.color, null, null, 24) }
                    }
                } catch (e: Exception) {
                    uiState.update {
                        Log.e("TagEditViewModel", "fetchTag: Some error occurred", e)
                        TagEditUiState(R.string.error_msg_unknown_system_error, 0)
                    }
                }
                Unit
            }
        }
    }
}
