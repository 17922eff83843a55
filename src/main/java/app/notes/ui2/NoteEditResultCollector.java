/*
 * Handles navigation results that come back to the note editor, read from a back stack entry's
 * saved state and delivered as flow emissions. kind picks the branch: tag selection, reminder
 * selection, reminder deletion, note deletion confirmation, or discard confirmation. Each branch
 * logs the value, starts its work as a coroutine in the view model's scope with
 * NoteEditViewModel.logger passed as the coroutine context, and removes its result key from the
 * saved state handle under the conditions noted below. emit never suspends and always returns
 * Unit.
 */
package app.notes.ui2;

import android.util.Log;

import com.wellenex.notemev3n.ui.dialog.ConfirmationDialog;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;
import com.wellenex.notemev3n.ui.tags.TagSelectionParcelable;

import app.coroutines.InsertNoteAction;
import app.coroutines.LoadNoteAction;
import app.coroutines.RestoreNoteAction;
import app.jobs.DeleteNoteAction;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.navigation.PermissionsManager;
import androidx.lifecycle.AppTaskCoroutineKt;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.List;

public final class NoteEditResultCollector implements FlowCollector {
    // Selects which navigation result this collector handles
    public final int kind;
    public final NoteEditFragment fragment;
    public final NavBackStackEntry resultStore;

    /**
     * kind values 0 to 3 select the first four branches; any other value falls through to the
     * discard branch.
     */
    public NoteEditResultCollector(NoteEditFragment noteEditFragment, NavBackStackEntry backStackEntry, int kind) {
        this.kind = kind;
        this.fragment = noteEditFragment;
        this.resultStore = backStackEntry;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Iterable list = (List) obj;
                Log.d("NoteEditFragment", "Tag selection changed result=" + list);
                // A null list is only logged; its key stays in the saved state.
                if (list != null) {
                    ArrayList tagNames = new ArrayList();
                    // Only each selection's name is kept, so a result holding tags A and B becomes
                    // the list [A, B].
                    for (TagSelectionParcelable tagSelection : (Iterable<TagSelectionParcelable>) list) {
                        tagNames.add(tagSelection.name);
                    }
                    NoteEditViewModel viewModel = this.fragment.getViewModel();
                    NoteDetails noteForTags = ((NoteEditUiState) viewModel.uiState.getValue()).noteFullEntity;
                    // Tags are applied only once a note is loaded in the state. The key is removed
                    // either way, so a result that arrives before the load is dropped.
                    if (noteForTags != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), NoteEditViewModel.logger, CoroutineStart.DEFAULT, (Function2) new InsertNoteAction(10, viewModel, noteForTags, tagNames));
                    }
                    this.resultStore.getSavedStateHandle().remove(NoteEditFragment.RESULT_KEY_TAG_SELECTION_CHANGED);
                }
                break;
            case 1:
                DateTimeParcelable dateTimeParcelable = (DateTimeParcelable) obj;
                Log.d("NoteEditFragment", "Reminder selected result=" + dateTimeParcelable);
                if (dateTimeParcelable != null) {
                    Log.d("NoteEditFragment", "Reminder selected is not null result=" + dateTimeParcelable);
                    NoteEditViewModel reminderViewModel = this.fragment.getViewModel();
                    NoteDetails noteForReminder = ((NoteEditUiState) reminderViewModel.uiState.getValue()).noteFullEntity;
                    // The reminder is added in the view model scope, while the permission request
                    // below runs whether or not a note was loaded.
                    if (noteForReminder != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(reminderViewModel), NoteEditViewModel.logger, CoroutineStart.DEFAULT,
                                (scope, cont) -> AppTaskCoroutineKt.addReminderToEditedNote(reminderViewModel, dateTimeParcelable, noteForReminder, cont));
                    }
                    PermissionsManager permissionsManager = this.fragment.permissionsManager;
                    // permissionsManager is set by inject; reading it before that throws an
                    // uninitialized-property exception.
                    if (permissionsManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                        throw null;
                    }
                    PermissionsManager.requestPermission(permissionsManager, new NotificationPermissionCheck(this.fragment, 0), new NotificationPermissionCheck(this.fragment, 1), 1);
                    this.resultStore.getSavedStateHandle().remove(NoteEditFragment.RESULT_KEY_REMINDER_SELECTION_CHANGED);
                }
                break;
            case 2:
                Boolean reminderDeleted = (Boolean) obj;
                Log.d("NoteEditFragment", "Reminder deletion selected result=" + reminderDeleted);
                if (reminderDeleted != null) {
                    Log.d("NoteEditFragment", "Reminder deleted result=" + reminderDeleted);
                    // false still removes the key below without deleting anything. true deletes
                    // only when the loaded note carries a reminder.
                    if (reminderDeleted.booleanValue()) {
                        NoteEditViewModel reminderDeleteViewModel = this.fragment.getViewModel();
                        NoteDetails noteWithReminder = ((NoteEditUiState) reminderDeleteViewModel.uiState.getValue()).noteFullEntity;
                        if (noteWithReminder != null) {
                            Reminder reminder = noteWithReminder.reminder;
                            if (reminder != null) {
                                BuildersKt.launch(ViewModelKt.getViewModelScope(reminderDeleteViewModel), NoteEditViewModel.logger, CoroutineStart.DEFAULT, (Function2) new LoadNoteAction(15, reminderDeleteViewModel, reminder));
                            }
                        }
                    }
                    this.resultStore.getSavedStateHandle().remove(NoteEditFragment.RESULT_KEY_REMINDER_DELETED);
                }
                break;
            case 3:
                String deleteResult = (String) obj;
                Log.d("NoteEditFragment", "Deletion confirmation action result=" + deleteResult);
                // Intrinsics.areEqual tolerates null. Any result other than POSITIVE_VALUE_KEY,
                // including null, does nothing beyond the log.
                if (Intrinsics.areEqual(deleteResult, ConfirmationDialog.POSITIVE_VALUE_KEY)) {
                    Log.d("NoteEditFragment", "Deleting note entry=" + this.fragment.getNavController().getCurrentBackStackEntry());
                    this.resultStore.getSavedStateHandle().remove(NoteEditFragment.RESULT_KEY_DELETION_CONFIRMATION);
                    NoteEditViewModel deleteViewModel = this.fragment.getViewModel();
                    // When the state already reports the note as deleted, a positive result starts
                    // no second delete.
                    if (!((NoteEditUiState) deleteViewModel.uiState.getValue()).isDeleted) {
                        Log.d("NoteEditViewModel", "Deleting note");
                        BuildersKt.launch(ViewModelKt.getViewModelScope(deleteViewModel), NoteEditViewModel.logger, CoroutineStart.DEFAULT, (Function2) new DeleteNoteAction(deleteViewModel, false));
                    }
                }
                break;
            default:
                String discardResult = (String) obj;
                Log.d("NoteEditFragment", "Discard confirmation action result=" + discardResult);
                if (Intrinsics.areEqual(discardResult, ConfirmationDialog.POSITIVE_VALUE_KEY)) {
                    Log.d("NoteEditFragment", "Discarding note");
                    this.resultStore.getSavedStateHandle().remove(NoteEditFragment.RESULT_KEY_DISCARD_CONFIRMATION);
                    NoteEditViewModel discardViewModel = this.fragment.getViewModel();
                    MutableStateFlow mutableState = discardViewModel.mutableUiState;
                    // isClosed is set before any other work, so a second positive discard result
                    // only logs Already discarded.
                    if (!discardViewModel.isClosed) {
                        Log.d("NoteEditViewModel", "Discarding note");
                        discardViewModel.isClosed = true;
                        // The original is read once here. Each retry of the loop below reuses this
                        // snapshot while it rereads the current state.
                        NoteDetails orgNote = ((NoteEditUiState) mutableState.getValue()).noteFullOrgEntity;
                        if (orgNote != null) {
                            Object value;
                            NoteEditUiState state;
                            NoteDetails currentOrg;
                            String title;
                            String content;
                            List tags;
                            Reminder orgReminder;
                            // Reset the edited note back to the original one
                            do {
                                // Mask 896 is 512 plus 256 plus 128, so bits 0 to 6 are clear and
                                // the first seven arguments replace current values, while the
                                // eighth and ninth keep theirs. If the original has no reminder,
                                // the reminder id and time become null.
                                value = mutableState.getValue();
                                state = (NoteEditUiState) value;
                                currentOrg = state.noteFullOrgEntity;
                                if (currentOrg == null) {
                                    // Falls back to the snapshot when the state's original has
                                    // become null between reads.
                                    currentOrg = orgNote;
                                }
                                Note note = orgNote.note;
                                title = note.title;
                                content = note.content;
                                tags = orgNote.tags;
                                orgReminder = orgNote.reminder;
                            } while (!mutableState.compareAndSet(value,
                                    NoteEditUiState.copy$default(state, currentOrg, orgNote, title, content, tags, orgReminder != null ? orgReminder.id : null,
                                    orgReminder != null ? orgReminder.time : null, null, false, 896)));
                        }
                        // When isInsert is set, the note is deleted via DeleteNoteAction with
                        // true; otherwise RestoreNoteAction is launched after the reset above.
                        if (discardViewModel.isInsert) {
                            BuildersKt.launch(ViewModelKt.getViewModelScope(discardViewModel), NoteEditViewModel.logger, CoroutineStart.DEFAULT, (Function2) new DeleteNoteAction(discardViewModel, true));
                        } else {
                            Log.d("NoteEditViewModel", "Restoring org=" + ((NoteEditUiState) discardViewModel.uiState.getValue()).noteFullOrgEntity);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(discardViewModel), NoteEditViewModel.logger, CoroutineStart.DEFAULT, (Function2) new RestoreNoteAction(discardViewModel, 7));
                        }
                    } else {
                        Log.d("NoteEditViewModel", "Already discarded");
                    }
                }
                break;
        }
        // All work is launched rather than awaited, so emit finishes at once.
        return Unit.INSTANCE;
    }

    /**
     * This constructor fixes kind at 4, which reaches the default branch and handles discard
     * confirmations.
     */
    public NoteEditResultCollector(NavBackStackEntry backStackEntry, NoteEditFragment noteEditFragment) {
        this.kind = 4;
        this.resultStore = backStackEntry;
        this.fragment = noteEditFragment;
    }
}
