/*
 * Holds the import screen's state in a state flow and lets the UI set the chosen file while
 * keeping the other fields of the current state.
 */
package app.notes.ui2;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.work.ImportContext;
import app.data.ImportProgress;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ImportNotesViewModel extends ViewModel {
    public final ImportContext importHelper;
    public final MutableStateFlow uiState;
    /**
     * This is the same flow object as uiState, not a separate flow.
     */
    public final MutableStateFlow importState;

    public ImportNotesViewModel(ImportContext importHelper) {
        this.importHelper = importHelper;
        // The screen starts with no file, overriding off and state NOT_STARTED.
        this.uiState = StateFlowKt.MutableStateFlow(new ImportNotesUiState(null, false, ImportState.NOT_STARTED, new ImportProgress(31)));
        this.importState = this.uiState;
    }

    public final void updateImportFile(Uri folderPath) {
        Intrinsics.checkNotNullParameter(folderPath, "folderPath");
        StringBuilder sb = new StringBuilder("updateImportFile: folderPath=");
        sb.append(folderPath);
        Log.d("ImportNotesViewModel", sb.toString());
        // Retry until the update wins the compare-and-set.
        while (true) {
            MutableStateFlow state = this.uiState;
            Object current = state.getValue();
            // Mask 30 keeps override, state and progress from current, so the false, null and null
            // arguments are ignored and only the file changes. If another update lands between
            // getValue and compareAndSet, the set fails and the loop reads the state again.
            if (state.compareAndSet(current, ImportNotesUiState.copy$default((ImportNotesUiState) current, folderPath, false, null, null, 30))) {
                return;
            }
        }
    }
}
