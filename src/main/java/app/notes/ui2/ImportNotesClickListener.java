/*
 * Handles the import screen's buttons, with each button getting its own instance and a fixed mode.
 * The browse buttons start the fragment's picker launchers, whose results come back through
 * ImportNotesCallback. The start button moves the import view model's state forward and launches
 * the import coroutine. The last mode passes the collected errors to AppHelper.sendMail and leaves
 * the screen.
 */
package app.notes.ui2;

import android.util.Log;
import android.view.View;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.ImportNotesCoroutine;
import app.functions.ExceptionTextTransform;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import utils.AppHelper;

/**
 * mode selects the action: 0 browse a folder, 1 browse a file of any type, 2 go back, 3 start the
 * import. Any other value shows the collected errors.
 */
public final class ImportNotesClickListener implements View.OnClickListener {
    public final int mode;
    public final ImportNotesFragment fragment;

    public ImportNotesClickListener(ImportNotesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // A null starting location lets the folder picker open at its default place.
                this.fragment.browseTreeLauncher.launch(null);
                return;
            case 1:
                this.fragment.browseFileLauncher.launch(new String[]{"*/*"});
                return;
            case 2:
                this.fragment.getNavController().popBackStack();
                return;
            case 3:
                // Start only goes ahead once a file has been chosen and the import is still
                // NOT_STARTED. A tap after the import has started returns here without launching
                // again.
                ImportNotesViewModel viewModel = this.fragment.getImportViewModel();
                Log.d("ImportNotesViewModel", "importNotes: called");
                MutableStateFlow stateFlow = viewModel.importState;
                if (((ImportNotesUiState) stateFlow.getValue()).importFile == null) {
                    Log.e("ImportNotesViewModel", "importNotes: importFile is null");
                    return;
                }
                if (((ImportNotesUiState) stateFlow.getValue()).importState != ImportState.NOT_STARTED) {
                    return;
                }
                Object previous;
                Object previousStarted;
                // Each loop rereads the state and retries compareAndSet until its copy wins
                // against other writers. The state is set to STARTED and then to IN_PROGRESS
                // before the coroutine is launched.
                do {
                    previous = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(previous, ImportNotesUiState.copy$default((ImportNotesUiState) previous, null, false, ImportState.STARTED, null, 27)));
                do {
                    previousStarted = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(previousStarted, ImportNotesUiState.copy$default((ImportNotesUiState) previousStarted, null, false, ImportState.IN_PROGRESS, null, 27)));
                // The import runs in the view model's viewModelScope, not in a scope tied to the
                // fragment's view.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportNotesCoroutine(viewModel, null, 6));
                return;
            default:
                ImportNotesFragment importNotesFragment = this.fragment;
                // Errors are joined with a dashed separator between blank lines, and the screen
                // then goes back.
                AppHelper.sendMail(importNotesFragment, importNotesFragment.getAppSettings(), "\n\n" + importNotesFragment.getString(R.string.error_msg_error_occurred_during_import) + "\n\n" + CollectionsKt.joinToString(((ImportNotesUiState) importNotesFragment.getImportViewModel().uiState.getValue()).importProgress.allExceptionList, "\n\n----------\n\n", "", "", -1, "...", new ExceptionTextTransform(7)));
                importNotesFragment.getNavController().popBackStack();
                return;
        }
    }
}
