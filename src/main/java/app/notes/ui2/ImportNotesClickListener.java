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
                this.fragment.browseTreeLauncher.launch(null);
                return;
            case 1:
                this.fragment.browseFileLauncher.launch(new String[]{"*/*"});
                return;
            case 2:
                this.fragment.getNavController().popBackStack();
                return;
            case 3:
                ImportNotesViewModel importNotesViewModel = this.fragment.getImportViewModel();
                Log.d("ImportNotesViewModel", "importNotes: called");
                MutableStateFlow mutableStateFlow = importNotesViewModel.importState;
                // An import starts only with a chosen file and from NOT_STARTED, so taps while one
                // is running do nothing.
                if (((ImportNotesUiState) mutableStateFlow.getValue()).importFile == null) {
                    Log.e("ImportNotesViewModel", "importNotes: importFile is null");
                    return;
                }
                if (((ImportNotesUiState) mutableStateFlow.getValue()).importState != ImportState.NOT_STARTED) {
                    return;
                }
                Object value;
                Object currentImportProgress;
                // Two compare-and-set loops move the state to STARTED and then IN_PROGRESS. Each
                // retries until no concurrent write intervened. ImportNotesCoroutine starts only
                // after IN_PROGRESS is set.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ImportNotesUiState.copy$default((ImportNotesUiState) value, null, false, ImportState.STARTED, null, 27)));
                do {
                    currentImportProgress = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(currentImportProgress, ImportNotesUiState.copy$default((ImportNotesUiState) currentImportProgress, null, false, ImportState.IN_PROGRESS, null, 27)));
                BuildersKt.launch(ViewModelKt.getViewModelScope(importNotesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportNotesCoroutine(importNotesViewModel, null, 6));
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
