/*
 * Owns the reminder list screen's state. It starts with an empty ReminderListUiState, and its
 * constructor launches ObserveNotesCoroutine in the view model scope with this view model, keeping
 * the resulting Job in loadJob. uiState and mutableUiState are one flow object, so a value written
 * through one is read through the other.
 */
package reminders.edit;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import coroutines.ObserveNotesCoroutine;
import app.data.AppRepository;
import app.di.ReminderManager;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ReminderListViewModel extends ViewModel {
    public final MutableStateFlow mutableUiState;
    public final AppRepository repository;
    public final ReminderManager reminderManager;
    public Job loadJob;
    public final MutableStateFlow uiState;

    public ReminderListViewModel(AppRepository repository, ReminderManager reminderManager) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.reminderManager = reminderManager;
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(new ReminderListUiState(null, null, 3));
        this.mutableUiState = stateFlow;
        this.uiState = stateFlow;

        Job launchedJob = this.loadJob;
        if (launchedJob != null) {
            launchedJob.cancel(null);
        }
        // The job belongs to viewModelScope, which cancels it when the view model is cleared.
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveNotesCoroutine(this, null, 8));
    }
}
