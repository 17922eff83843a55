/*
 * View model that keeps a filter state in a state flow and exposes a derived flow that reruns a
 * search transform on the latest state. The constructor reads an optional search text from saved
 * state, seeds the filter, and starts one search coroutine and two background tasks in
 * viewModelScope. search() replaces the running search coroutine. SettingsChangeCollector writes
 * to uiStateInternal, and each new value reaches uiStateOut through the transform.
 */
package app.notes.ui2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.data.AppRepository;
import app.settings.AppSettings;
import app.di.ReminderManager;
import app.coroutines2.AppNotificationManager;
import app.notes.model.SortBy;
import app.notes.model.SortDirection;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

public final class NoteEditViewModel2 extends ViewModel {
    public final MutableStateFlow uiState;
    public final Flow uiStateOut;
    public final AppRepository repository;
    public final ReminderManager reminderManager;
    public final AppSettings settings;
    public Job searchJob;
    public Job filterJob;
    public final MutableStateFlow uiStateInternal;
    public final AppNotificationManager notificationManager;
    public final NoteListFragmentArgs searchQuery;

    /**
     * The simple class name, used as the log tag here and by SettingsChangeCollector and
     * NoteLoadErrorHandler.
     */
    public static final String TAG = Reflection.getOrCreateKotlinClass(NoteEditViewModel2.class).getSimpleName();

    public NoteEditViewModel2(AppRepository repository, AppSettings settings, ReminderManager reminderManager, AppNotificationManager notificationManager, SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(reminderManager, "reminderManager");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.repository = repository;
        this.settings = settings;
        this.reminderManager = reminderManager;
        this.notificationManager = notificationManager;
        // searchText is null when the key is absent; the cast assumes a String is stored under
        // that key.
        String searchText = savedStateHandle.contains("searchText") ? (String) savedStateHandle.get("searchText") : null;
        this.searchQuery = new NoteListFragmentArgs(searchText);
        // The filter starts sorted by update time, descending.
        this.uiStateInternal = StateFlowKt.MutableStateFlow(new FilterUiState(
                "",
                EmptyList.INSTANCE,
                new Pair(SortBy.UPDATE_TIME, SortDirection.DESC),
                true)
        );
        // uiState and uiStateInternal are the same flow object, so writes through either reach
        // uiStateOut.
        this.uiState = this.uiStateInternal;
        // The transform is app.data's NoteSearchCoroutine, not this package's class of the same
        // name used for searchJob. Capacity -2 is the library's BUFFERED value, and SUSPEND makes
        // the producer wait when the buffer is full.
        app.data.NoteSearchCoroutine transform = new app.data.NoteSearchCoroutine(this);
        // Applies the transform to the latest UI state, cancelling work for older values.
        this.uiStateOut = new ChannelFlowTransformLatest(transform, this.uiState, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
        // This is the first job that search() cancels and replaces.
        this.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoteSearchCoroutine(this, null, 0));
        // These jobs are not kept, and they end only with viewModelScope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncNotesTask(this, null, 0));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncNotesTask(this, null, 1));
    }

    /**
     * Cancels the running search before launching the new one, so only the latest query's
     * coroutine keeps running. Cancellation is cooperative: the old coroutine stops at its next
     * suspension point.
     */
    public final void search(String query) {
        Job job = this.searchJob;
        if (job != null) {
            ((JobSupport) job).cancel(null);
        }
        this.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.notes.ui2.NoteSearchCoroutine(this, query, null, 2));
    }
}
