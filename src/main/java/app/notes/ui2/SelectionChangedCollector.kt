package app.notes.ui2

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.coroutines.LoadNoteAction
import androidx.lifecycle.addReminderToNote
import com.wellenex.notemev3n.ui.dialog.ConfirmationDialog
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable
import com.wellenex.notemev3n.ui.tags.TagSelectionParcelable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Handles one result of the note detail screen per instance: 0 is the chosen reminder, 1 the
 * reminder deletion, 2 the tag selection and any other kind the delete confirmation. Each handled
 * result is removed from the entry so that it is acted on once; the delete confirmation is set to
 * null instead, as its dialog leaves this screen started and still collecting the key's flow.
 */
class SelectionChangedCollector(
    private val fragment: NoteDetailFragment,
    private val entry: NavBackStackEntry,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value == null) {
            return
        }
        val viewModel = fragment.viewModel.value as NoteDetailViewModel
        val note = (viewModel.uiStateFlow.value as NoteDetailUiState).note
        Log.d("NoteDetailFragment", "Result kind=$kind value=$value note=$note")
        when (kind) {
            0 -> {
                entry.savedStateHandle.remove<Any>(NoteDetailFragment.REMINDER_SELECTION_CHANGED_KEY)
                if (note != null) {
                    viewModel.viewModelScope.launch(NoteDetailViewModel.LOG) {
                        viewModel.addReminderToNote(value as DateTimeParcelable, note)
                    }
                }
            }
            1 -> {
                entry.savedStateHandle.remove<Any>(NoteDetailFragment.REMINDER_DELETED_KEY)
                val reminder = note?.reminder
                if (value == true && reminder != null) {
                    viewModel.reminderManager.cancelReminder(reminder.noteId)
                    viewModel.viewModelScope.launch(NoteDetailViewModel.LOG) { LoadNoteAction(13, viewModel, reminder).invoke(this) }
                }
            }
            2 -> {
                entry.savedStateHandle.remove<Any>(NoteDetailFragment.TAG_SELECTION_CHANGED_KEY)
                val names = (value as List<*>).map { (it as TagSelectionParcelable).name }
                if (note != null) {
                    viewModel.viewModelScope.launch(NoteDetailViewModel.LOG) {
                        val repository = viewModel.repository
                        repository.updateNoteTags(note.note.id, repository.getTagsByNames(names))
                    }
                }
            }
            else -> {
                entry.savedStateHandle[NoteDetailFragment.DELETION_CONFIRMATION_KEY] = null
                if (value == ConfirmationDialog.POSITIVE_VALUE_KEY && note != null) {
                    viewModel.viewModelScope.launch(NoteDetailViewModel.LOG) { LoadNoteAction(11, viewModel, note).invoke(this) }
                }
            }
        }
    }
}
