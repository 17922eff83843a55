package app.notes.ui2

import android.content.Intent
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines2.AppNotificationManager
import app.data.AppRepository
import app.model.NoteDetails
import app.di.ReminderManager
import app.logging.Logger
import com.quicknotes.views.R
import java.util.function.Supplier
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NoteEditViewModel(
    private val repository: AppRepository,
    private val reminderManager: ReminderManager,
    private val notificationManager: AppNotificationManager,
    savedStateHandle: SavedStateHandle,
    private val newNoteSupplier: Supplier<NoteDetails>
) : ViewModel() {
    // Navigation arguments read from the saved state handle.
    private val args: NoteEditFragmentArgs = run {
        // An absent noteId defaults to empty, but a key that is present with a null value is
        // rejected.
        val noteId = if (savedStateHandle.contains("noteId")) {
            savedStateHandle.get<String>("noteId")
                ?: throw IllegalArgumentException("Argument \"noteId\" is marked as non-null but was passed a null value")
        } else {
            ""
        }
        // action is the only argument with no default, so a missing key makes construction throw.
        if (!savedStateHandle.contains("action")) {
            throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
        }
        val action = savedStateHandle.get<String>("action")
            ?: throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value")
        val initialTitle = if (savedStateHandle.contains("initialTitle")) {
            savedStateHandle.get<String>("initialTitle")
                ?: throw IllegalArgumentException("Argument \"initialTitle\" is marked as non-null but was passed a null value")
        } else {
            ""
        }
        val initialContent = if (savedStateHandle.contains("initialContent")) {
            savedStateHandle.get<String>("initialContent")
                ?: throw IllegalArgumentException("Argument \"initialContent\" is marked as non-null but was passed a null value")
        } else {
            ""
        }
        val analyticsScreenName = if (savedStateHandle.contains("analyticsScreenName")) {
            savedStateHandle.get<String>("analyticsScreenName")
                ?: throw IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value")
        } else {
            "NoteEditFragment-FIXME"
        }
        NoteEditFragmentArgs(action, noteId, initialTitle, initialContent, analyticsScreenName)
    }

    private val mutableState = MutableStateFlow(NoteEditUiState())

    private var fetchJob: Job? = null

    val uiState: StateFlow<NoteEditUiState> = mutableState

    /**
     * Any action other than Intent.ACTION_INSERT is treated as editing an existing note.
     */
    val isInsert = args.action == Intent.ACTION_INSERT

    private var isClosed = false

    /**
     * This block runs after the property initialisers above, so args and isInsert are already set
     * when the path is chosen.
     */
    init {
        // Kick off fetch note if this is not an insert operation.
        if (isInsert) {
            val insertNote = InsertNoteAction(this, null, 11)
            viewModelScope.launch(logger) { insertNote() }
        } else {
            val fetchNote = LoadNoteAction(this, args.noteId, null, 14)
            viewModelScope.launch(logger) { fetchNote() }
        }
    }

    // Cancels the previous job before launching a new one.
    fun loadNote(newNoteId: Long): Job? {
        // Once the view model is closed, no new load starts and null is returned.
        if (isClosed) {
            return null
        }
        // Cancelling first leaves only the latest request running, and fetchJob always holds that
        // job.
        fetchJob?.cancel()
        val job = viewModelScope.launch(logger) {
            SaveNoteTask(newNoteId, this@NoteEditViewModel, null)()
        }
        fetchJob = job
        return job
    }

    companion object {
        private val logger = Logger("NoteEditViewModel", true)

        suspend fun fetchNote(viewModel: NoteEditViewModel, noteId: String) {
            val repo = viewModel.repository
            try {
                Log.d("NoteEditViewModel", "fetchNote: noteId=$noteId repo=$repo")
                val noteFull = repo.observeNote(noteId)
                val noteFlow: Flow<NoteDetails?> = x8.o_2(noteFull, NoteCollectTransform(viewModel, null))
                val collector = UiStateCollector(5, viewModel)
                // collect suspends while the repository flow keeps emitting, so the next log line
                // runs only after that flow completes.
                noteFlow.collect(collector)
                Log.d("NoteEditViewModel", "fetchNote: after collect noteId=$noteId repo=$repo")
            } catch (e: Exception) {
                Log.e("NoteEditViewModel", "Exception occurred in loading note", e)
                // Any failure replaces the whole UI state with just the error message, dropping
                // previously loaded content.
                viewModel.mutableState.update {
                    NoteEditUiState(userMessages = R.string.error_msg_unknown_system_error)
                }
            }
        }
    }
}
