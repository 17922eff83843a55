/*
 * View model for one note's detail screen. It requires a String "noteId" argument, publishes an
 * empty NoteDetailUiState, and at once starts a coroutine in the view model scope to load the
 * note. The repository and the reminder and notification managers are held as fields, and the
 * loading action is given this view model.
 */
package app.notes.ui2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutines.LoadNoteAction;
import app.coroutines2.AppNotificationManager;
import app.data.AppRepository;
import app.di.ReminderManager;
import app.logging.Logger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class NoteDetailViewModel extends ViewModel {
    public static final Logger LOG = new Logger("NoteDetailViewModel", false);

    public final MutableStateFlow uiState;
    public final MutableStateFlow uiStateFlow;
    public boolean initialized;
    public final AppRepository repository;
    public final ReminderManager reminderManager;
    public final AppNotificationManager notificationManager;

    public NoteDetailViewModel(
            AppRepository repository,
            ReminderManager reminderManager,
            AppNotificationManager notificationManager,
            SavedStateHandle savedStateHandle
    ) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(reminderManager, "reminderManager");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");

        this.repository = repository;
        this.reminderManager = reminderManager;
        this.notificationManager = notificationManager;

        // A missing key and a null value both throw, so the load never starts without an id.
        if (!savedStateHandle.contains("noteId")) {
            throw new IllegalArgumentException(
                    "Required argument \"noteId\" is missing and does not have an android:defaultValue");
        }
        String noteId = (String) savedStateHandle.get("noteId");
        if (noteId == null) {
            throw new IllegalArgumentException(
                    "Argument \"noteId\" is marked as non-null but was passed a null value");
        }
        // Mask 7 nulls both note and userMessages, so the state starts empty with isDeleted false.
        this.uiState = StateFlowKt.MutableStateFlow(new NoteDetailUiState(null, null, 7));
        this.uiStateFlow = uiState;
        // The launch happens in the constructor, so loading starts as soon as the view model is
        // created and is cancelled along with the view model scope when the view model is cleared.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                LOG,
                CoroutineStart.DEFAULT,
                (Function2) new LoadNoteAction(
                        12,
                        noteId,
                        this
                )
        );
    }
}
