/*
 * Holds the edit screen's state for one note. Construction first parses navigation arguments from
 * the SavedStateHandle. It then decides insert versus load from the action, and the init block
 * launches the matching action on viewModelScope. Results reach the screen through mutableUiState,
 * exposed read-only as uiState. loadNote keeps at most one tracked job in fetchJob, cancelling the
 * previous one before starting another.
 */
package app.notes.ui2

import android.content.Intent
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines2.AppNotificationManager
import app.data.AppRepository
import app.coroutines.InsertNoteAction
import app.coroutines.LoadNoteAction
import app.model.NoteDetails
import app.di.ReminderManager
import app.logging.Logger
import com.quicknotes.views.R
import java.util.function.Supplier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NoteEditViewModel(
    @JvmField val repository: AppRepository,
    @JvmField val reminderManager: ReminderManager,
    @JvmField val notificationManager: AppNotificationManager,
    savedStateHandle: SavedStateHandle,
    @JvmField val newNoteSupplier: Supplier<NoteDetails>
) : ViewModel() {
    // Navigation arguments read from the saved state handle.
    @JvmField val args: NoteEditFragmentArgs = run {
        // An absent noteId defaults to an empty string, but a key that is present with a null
        // value throws.
        val noteId = if (savedStateHandle.contains("noteId")) {
            savedStateHandle.get<String>("noteId")
                ?: throw IllegalArgumentException("Argument \"noteId\" is marked as non-null but was passed a null value")
        } else {
            ""
        }
        // action is the only argument with no default, so a missing key fails construction.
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

    /**
     * Initial state before any load or insert result arrives: null message and 0.
     */
    @JvmField val mutableUiState = MutableStateFlow(NoteEditUiState(null, 0))

    private var fetchJob: Job? = null

    @JvmField val uiState: StateFlow<NoteEditUiState> = mutableUiState

    /**
     * Must stay declared after args, since property initializers run in declaration order and this
     * reads args.action.
     */
    @JvmField val isInsert = args.action == Intent.ACTION_INSERT

    @JvmField var isClosed = false

    init {
        // Kick off fetch note if this is not an insert operation.
        if (isInsert) {
            // The init block runs after every initializer above it, so args and isInsert are
            // already set here.
            viewModelScope.launch(logger) { InsertNoteAction(11, this@NoteEditViewModel, null, null).invoke(this) }
        } else {
            viewModelScope.launch(logger) { LoadNoteAction(14, this@NoteEditViewModel, args.noteId).invoke(this) }
        }
    }

    // Cancels the previous job before launching a new one.
    fun loadNote(newNoteId: Long): Job? {
        // Once isClosed is true, no job is launched and callers get null.
        if (isClosed) {
            return null
        }
        // Cancelling the earlier job keeps two loads from racing to update the UI state.
        fetchJob?.cancel()
        val job = viewModelScope.launch(logger) {
            SaveNoteTask(this@NoteEditViewModel, newNoteId).run()
        }
        // Stored so the next call can cancel this job.
        fetchJob = job
        return job
    }

    companion object {
        @JvmField val logger = Logger("NoteEditViewModel", true)

        @JvmStatic
        suspend fun fetchNote(viewModel: NoteEditViewModel, noteId: String) {
            val repo = viewModel.repository
            try {
                Log.d("NoteEditViewModel", "fetchNote: noteId=$noteId repo=$repo")
                val noteFlow = repo.observeNote(noteId)
                val collector = UiStateCollector(5, viewModel)
                noteFlow.collect(collector)
                Log.d("NoteEditViewModel", "fetchNote: after collect noteId=$noteId repo=$repo")
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the job or viewModelScope ends the
                // coroutine normally instead of showing an error.
                if (e is CancellationException) throw e
                Log.e("NoteEditViewModel", "Exception occurred in loading note", e)
                // Any other failure replaces the whole state with the unknown system error string
                // resource and 0.
                viewModel.mutableUiState.update {
                    NoteEditUiState(R.string.error_msg_unknown_system_error, 0)
                }
            }
        }
    }
}
