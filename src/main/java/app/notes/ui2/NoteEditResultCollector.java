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
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles one result kind per instance: 0 is tag selection, 1 is reminder date, 2 is reminder
 * deletion, 3 is delete confirmation, and any other value is discard confirmation.
 */
public final class NoteEditResultCollector implements FlowCollector {
    // Selects which navigation result this collector handles
    public final int $r8$classId;
    public final NoteEditFragment fragment;
    public final s1.k_2 resultStore;

    public NoteEditResultCollector(NoteEditFragment noteEditFragment, s1.k_2 backStackEntry, int i) {
        this.$r8$classId = i;
        this.fragment = noteEditFragment;
        this.resultStore = backStackEntry;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                Iterable list = (List) obj;
                Log.d("NoteEditFragment", "Tag selection changed result=" + list);
                // A null list is only logged and nothing else happens.
                if (list != null) {
                    ArrayList arrayList = new ArrayList(w7.k_2.Z(list, 10));
                    for (TagSelectionParcelable tagSelection : (Iterable<TagSelectionParcelable>) list) {
                        arrayList.add(tagSelection.tagId);
                    }
                    List tagIds = w7.i.y0(arrayList);
                    String key = NoteEditFragment.TAG_SELECTION_RESULT_KEY;
                    NoteEditViewModel viewModel = this.fragment.getViewModel();
                    NoteDetails note2 = ((NoteEditUiState) viewModel.uiState.h()).noteFullEntity;
                    // Without a loaded note the tags are not saved, but the result key is still
                    // handled below.
                    if (note2 != null) {
                        v3.a_2.u(androidx.lifecycle.u0_2.f(viewModel), NoteEditViewModel.logger, new InsertNoteAction(viewModel, note2, tagIds, null, 10));
                    }
                    this.resultStore.b().d(NoteEditFragment.TAG_SELECTION_RESULT_KEY);
                }
                break;
            case 1:
                DateTimeParcelable dateTimeParcelable = (DateTimeParcelable) obj;
                Log.d("NoteEditFragment", "Reminder selected result=" + dateTimeParcelable);
                // A null date is only logged.
                if (dateTimeParcelable != null) {
                    Log.d("NoteEditFragment", "Reminder selected is not null result=" + dateTimeParcelable);
                    String key2 = NoteEditFragment.TAG_SELECTION_RESULT_KEY;
                    NoteEditViewModel viewModel2 = this.fragment.getViewModel();
                    NoteDetails note22 = ((NoteEditUiState) viewModel2.uiState.h()).noteFullEntity;
                    if (note22 != null) {
                        v3.a_2.u(androidx.lifecycle.u0_2.f(viewModel2), NoteEditViewModel.logger, new androidx.lifecycle.k0_2(dateTimeParcelable, note22, viewModel2, null, 5));
                    }
                    // Throws if permissionsManager was never injected. This point is reached only
                    // after the reminder work has been launched.
                    PermissionsManager permissionsManager = this.fragment.permissionsManager;
                    if (permissionsManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionsManager");
                        throw null;
                    }
                    PermissionsManager.requestPermission(permissionsManager, new NotificationPermissionCheck(this.fragment, 0), new NotificationPermissionCheck(this.fragment, 1), 1);
                    this.resultStore.b().d(NoteEditFragment.REMINDER_SELECTION_RESULT_KEY);
                }
                break;
            case 2:
                Boolean bool = (Boolean) obj;
                Log.d("NoteEditFragment", "Reminder deletion selected result=" + bool);
                if (bool != null) {
                    Log.d("NoteEditFragment", "Reminder deleted result=" + bool);
                    // A false result launches nothing but still reaches the key handling below. A
                    // true result also needs a loaded note that has a reminder.
                    if (bool.booleanValue()) {
                        String key3 = NoteEditFragment.TAG_SELECTION_RESULT_KEY;
                        NoteEditViewModel viewModel3 = this.fragment.getViewModel();
                        NoteDetails note23 = ((NoteEditUiState) viewModel3.uiState.h()).noteFullEntity;
                        if (note23 != null) {
                            Reminder reminder = note23.reminder;
                            if (reminder != null) {
                                v3.a_2.u(androidx.lifecycle.u0_2.f(viewModel3), NoteEditViewModel.logger, new LoadNoteAction(viewModel3, reminder, null, 15));
                            }
                        }
                    }
                    this.resultStore.b().d(NoteEditFragment.REMINDER_DELETION_RESULT_KEY);
                }
                break;
            case 3:
                String str = (String) obj;
                Log.d("NoteEditFragment", "Deletion confirmation action result=" + str);
                // Intrinsics.areEqual tolerates null. Any result other than POSITIVE_RESULT,
                // including null, does nothing beyond the log.
                if (Intrinsics.areEqual(str, ConfirmationDialog.POSITIVE_RESULT)) {
                    String key4 = NoteEditFragment.TAG_SELECTION_RESULT_KEY;
                    Log.d("NoteEditFragment", "Deleting note entry=" + this.fragment.W().b.f());
                    this.resultStore.b().d(NoteEditFragment.DELETE_CONFIRMATION_RESULT_KEY);
                    NoteEditViewModel viewModel4 = this.fragment.getViewModel();
                    // Skips a second delete when the note is already marked deleted.
                    if (!((NoteEditUiState) viewModel4.uiState.h()).isDeleted) {
                        Log.d("NoteEditViewModel", "Deleting note");
                        v3.a_2.u(androidx.lifecycle.u0_2.f(viewModel4), NoteEditViewModel.logger, new DeleteNoteAction(viewModel4, false, null));
                    }
                }
                break;
            default:
                String str2 = (String) obj;
                Log.d("NoteEditFragment", "Discard confirmation action result=" + str2);
                if (Intrinsics.areEqual(str2, ConfirmationDialog.POSITIVE_RESULT)) {
                    Log.d("NoteEditFragment", "Discarding note");
                    this.resultStore.b().d(NoteEditFragment.DISCARD_CONFIRMATION_RESULT_KEY);
                    NoteEditViewModel viewModel5 = this.fragment.getViewModel();
                    x8.k0_2 mutableState = viewModel5.mutableState;
                    // isClosed is set before any work, so a repeated discard result only logs
                    // "Already discarded".
                    if (!viewModel5.isClosed) {
                        Log.d("NoteEditViewModel", "Discarding note");
                        viewModel5.isClosed = true;
                        NoteDetails orgNote = ((NoteEditUiState) mutableState.h()).noteFullOrgEntity;
                        // Without an original note the state is left as it is, but the delete or
                        // restore below still runs.
                        if (orgNote != null) {
                            Object value;
                            NoteEditUiState state;
                            NoteDetails currentOrg;
                            String title;
                            String content;
                            List tags;
                            Reminder reminder2;
                            // Reset the edited note back to the original one
                            do {
                                value = mutableState.h();
                                state = (NoteEditUiState) value;
                                currentOrg = state.noteFullOrgEntity;
                                // Keeps the original already held in the state, falling back to
                                // orgNote only when that is null.
                                if (currentOrg == null) {
                                    currentOrg = orgNote;
                                }
                                Note note = orgNote.note;
                                title = note.title;
                                content = note.content;
                                tags = orgNote.tags;
                                // With no reminder, the id and time become null. Mask 896 is 1023
                                // minus 127, leaving bits 0 to 6 clear, so the first seven
                                // arguments replace the state and the last two keep their current
                                // values.
                                reminder2 = orgNote.reminder;
                            } while (!mutableState.g(value,
                                    NoteEditUiState.copy$default(state, currentOrg, orgNote, title, content, tags, reminder2 != null ? reminder2.id : null,
                                    reminder2 != null ? reminder2.remindAt : null, null, false, 896)));
                        }
                        // An inserted note is discarded through DeleteNoteAction with true. An
                        // existing note is restored instead.
                        if (viewModel5.isInsert) {
                            v3.a_2.u(androidx.lifecycle.u0_2.f(viewModel5), NoteEditViewModel.logger, new DeleteNoteAction(viewModel5, true, null));
                        } else {
                            Log.d("NoteEditViewModel", "Restoring org=" + ((NoteEditUiState) viewModel5.uiState.h()).noteFullOrgEntity);
                            v3.a_2.u(androidx.lifecycle.u0_2.f(viewModel5), NoteEditViewModel.logger, new RestoreNoteAction(viewModel5, null, 7));
                        }
                    } else {
                        Log.d("NoteEditViewModel", "Already discarded");
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes the id at 4, which selects the discard-confirmation branch.
     */
    public NoteEditResultCollector(s1.k_2 backStackEntry, NoteEditFragment noteEditFragment) {
        this.$r8$classId = 4;
        this.resultStore = backStackEntry;
        this.fragment = noteEditFragment;
    }
}
