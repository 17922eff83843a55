/*
 * One click listener class serves four controls on the export screen, chosen by action. 0 opens
 * the folder picker and 1 navigates back. 2 starts an export. Any other value emails an error
 * report and then navigates back. Starting an export moves the view model's status from
 * NOT_STARTED to STARTED and then to IN_PROGRESS, and only then launches the export coroutine.
 */
package app.notes.ui2;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.CoroutineBlock;
import app.functions.ExceptionTextTransform;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import utils.AppHelper;

public final class ExportNotesClickListener implements View.OnClickListener {

    /**
     * Selects which control this listener serves; it is fixed at construction.
     */
    public final int action;
    public final ExportNotesFragment fragment;

    public ExportNotesClickListener(ExportNotesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0:
                fragment.folderPickerLauncher.launch(null);
                break;

            case 1:
                fragment.getNavController().popBackStack();
                break;

            case 2:
                ExportNotesViewModel viewModel = (ExportNotesViewModel) fragment.viewModelLazy.getValue();
                Log.d("ExportNotesViewModel", "exportNotes: called");
                // An export starts only from NOT_STARTED, so tapping again while one runs or after
                // it ends does nothing.
                if (((ExportNotesUiState) viewModel.uiState.getValue()).exportState == ExportStatus.NOT_STARTED) {
                    ExportStatus state = ExportStatus.STARTED;
                    MutableStateFlow uiState;
                    Object currentValue;
                    // Retried until compareAndSet accepts a copy built from the value just read, so fields
                    // changed meanwhile are kept.
                    do {
                        uiState = viewModel.uiState;
                        currentValue = uiState.getValue();
                    } while (!uiState.compareAndSet(currentValue, ExportNotesUiState.copy((ExportNotesUiState) currentValue, null, null, state, null, 27)));
                    // Set right after STARTED, so a collector of the state flow may see only
                    // IN_PROGRESS.
                    ExportStatus inProgressState = ExportStatus.IN_PROGRESS;
                    do {
                        uiState = viewModel.uiState;
                        currentValue = uiState.getValue();
                    } while (!uiState.compareAndSet(currentValue, ExportNotesUiState.copy((ExportNotesUiState) currentValue, null, null, inProgressState, null, 27)));
                    CoroutineBlock coroutine = new CoroutineBlock(viewModel, null, 5);
                    // Launched in the view model's scope, so clearing the view model cancels the
                    // export.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                }
                break;

            default:
                // The mail body is the error message followed by every collected exception, each
                // turned into text by ExceptionTextTransform(5) and split by a dashed line; with a
                // limit of -1 nothing is cut, so exceptions A and B give "A\n\n----------\n\nB".
                AppHelper.sendMail(fragment, fragment.getAppSettings(),
                        "\n\n" + fragment.getString(R.string.error_msg_error_occurred_during_export) +
                                "\n\n" + CollectionsKt.joinToString(((ExportNotesUiState) ((ExportNotesViewModel) fragment.viewModelLazy.getValue()).uiStateFlow.getValue()).exportProgress.allExceptionList, "\n\n----------\n\n", "", "", -1, "...", new ExceptionTextTransform(5)));
                fragment.getNavController().popBackStack();
                break;
        }


    }
}
