package app.coroutines

import android.util.Log
import app.model.NoteDetails
import app.notes.ui2.NoteEditViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block of the note editor, written from its callers; [label] selects the body: 10 sets
 * the tags of [note] to the tags named in [tagNames], 11 stores a new note (the editor's INSERT
 * action, filled with the initial title and content) and then follows it like an existing note.
 */
class InsertNoteAction(
    @JvmField val label: Int,
    @JvmField val viewModel: NoteEditViewModel,
    @JvmField val note: NoteDetails?,
    @JvmField val tagNames: List<String>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val repository = viewModel.repository
        when (label) {
            10 -> {
                val details = note!!
                repository.updateNoteTags(details.note.id, repository.getTagsByNames(tagNames!!))
            }
            else -> {
                val blank = viewModel.newNoteSupplier.get()
                val args = viewModel.args
                val newNote = blank.copy(note = blank.note.copy(title = args.initialTitle, content = args.initialContent))
                Log.d("NoteEditViewModel", "insertNote: $newNote")
                repository.insertNote(newNote)
                NoteEditViewModel.fetchNote(viewModel, newNote.note.id)
            }
        }
        return Unit
    }
}
