package app.notes.ui2;

import android.util.Log;
import android.view.View;

import app.coroutines.CoroutineBlock;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;

import u8.v_2;

import x8.k0_2;

/**
 * One listener class serves several export-screen buttons; action selects the branch and is fixed
 * at construction.
 */
public final class ExportNotesClickListener implements View.OnClickListener {

    public final int action;
    public final ExportNotesFragment fragment;

    public ExportNotesClickListener(ExportNotesFragment fragment, int value) {
        this.action = value;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0:
                fragment.folderPickerLauncher.a(null);
                break;

            case 1:
                fragment.getNavController().f();
                break;

            case 2:
                ExportNotesViewModel viewModel = (ExportNotesViewModel) fragment.viewModel.getValue();
                Log.d("ExportNotesViewModel", "exportNotes: called");
                // Export only starts from NOT_STARTED, so extra clicks while one is running or
                // finished launch no second coroutine.
                if (((ExportNotesUiState) viewModel.uiState.h()).exportState == ExportStatus.NOT_STARTED) {
                    ExportStatus state = ExportStatus.STARTED;
                    k0_2 uiState;
                    Object currentValue;
                    // Retried until g accepts a copy built from the value just read, so fields
                    // changed meanwhile are kept.
                    do {
                        uiState = viewModel.uiState;
                        currentValue = uiState.h();
                    } while (!uiState.g(currentValue, ExportNotesUiState.copy((ExportNotesUiState) currentValue, null, null, state, null, 27)));
                    // IN_PROGRESS is set before the coroutine is launched, so observers never see
                    // NOT_STARTED once work is queued.
                    ExportStatus inProgressState = ExportStatus.IN_PROGRESS;
                    do {
                        uiState = viewModel.uiState;
                        currentValue = uiState.h();
                    } while (!uiState.g(currentValue, ExportNotesUiState.copy((ExportNotesUiState) currentValue, null, null, inProgressState, null, 27)));
                    CoroutineBlock coroutine = new CoroutineBlock(viewModel, null, 5);
                    v_2.p(androidx.lifecycle.u0_2.f(viewModel), null, null, coroutine, 3);
                }
                break;

            default:
                ExportNotesFragment exportFragment = fragment;

                // The errors are joined with a dashed separator line and follow the localized
                // heading, e.g. two errors give heading, first error, separator, second error.
                x3.h_2.p(exportFragment, exportFragment.getAppSettings(),
                        "\n\n" + exportFragment.getString(R.string.error_msg_error_occurred_during_export) +
                                "\n\n" + w7.i.k0(((ExportNotesUiState) ((ExportNotesViewModel) exportFragment.viewModel.getValue()).uiStateFlow.h()).exportProgress.errors, "\n\n----------\n\n", null, null, new v1.b_2(5), 30));
                exportFragment.getNavController().f();
                break;
        }


    }
}
