package reminders.edit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.u0_2;

import coroutines.ObserveNotesCoroutine;
import app.data.AppRepository;

import u8.c1_2;
import u8.y_2;

import x8.g0_2;
import x8.k0_2;

public final class ReminderListViewModel extends ViewModel {
    public final k0_2 mutableUiState;
    public final AppRepository repository;
    public y_2 loadJob;
    public final k0_2 uiState;

    public ReminderListViewModel(AppRepository repository) {
        k8.i.e(repository, "repository");
        this.repository = repository;
        // Starts with empty notes and messages (mask 3) until the observer coroutine publishes a
        // value.
        k0_2 MutableStateFlow = g0_2.a(new ReminderListUiState(null, null, 3));
        this.mutableUiState = MutableStateFlow;
        this.uiState = MutableStateFlow;

        c1_2 launchedJob = this.loadJob;
        if (launchedJob != null) {
            launchedJob.d(null);
        }
        // The job is kept in loadJob so that cancelling it stops the observation.
        this.loadJob = u8.v_2.p(u0_2.f(this), null, null, new ObserveNotesCoroutine(this, null, 8), 3);
    }
}
