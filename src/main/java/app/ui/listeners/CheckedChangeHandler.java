package app.ui.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import kotlin.jvm.internal.Intrinsics;

import app.notes.ui2.ExportNotesUiState;
import app.notes.ui2.ExportNotesViewModel;
import app.notes.ui2.ImportNotesUiState;
import app.notes.ui2.ImportNotesViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Serves three switches. id picks the branch and owner must match it: 1 ExportNotesFragment, 2
 * ImportNotesFragment, anything else NoteListFragment, or the cast throws.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int id;

    public final Object owner;

    public CheckedChangeHandler(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object obj = this.owner;
        switch (id) {
            case 1: {
                ExportNotesFragment exportNotesFragment = (ExportNotesFragment) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ExportNotesViewModel exportNotesViewModel = (ExportNotesViewModel) exportNotesFragment.viewModelLazy.getValue();
                Log.d("ExportNotesViewModel", "updateExportToSingleFile: exportToSingleFile=" + isChecked);
                MutableStateFlow mutableStateFlow = exportNotesViewModel.uiState;
                // Retry until the state flow accepts the updated value.
                Object state;
                // Copy mask 29 (0b11101) clears only bit 1, so just the second field, the file
                // name derived from isChecked, is replaced. Other fields come from the state just
                // read, so concurrent edits survive a retry.
                while (!mutableStateFlow.compareAndSet(state = mutableStateFlow.getValue(), ExportNotesUiState.copy((ExportNotesUiState) state, null, ExportNotesViewModel.generateExportFileName(isChecked), null, null, 29))) {
                }
                SharedPreferences.Editor editor = exportNotesFragment.getAppSettings().prefs.edit();
                editor.putBoolean("luo_export_single_file", isChecked);
                // commit() writes synchronously, so the flag is stored before the handler returns.
                editor.commit();
                return;
            }
            case 2: {
                ImportNotesFragment importNotesFragment = (ImportNotesFragment) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ImportNotesViewModel importNotesViewModel = importNotesFragment.getImportViewModel();
                Log.d("ImportNotesViewModel", "updateOverrideNotesWithSameId: overrideNotesWithSameId=" + isChecked);
                MutableStateFlow mutableStateFlow = importNotesViewModel.importState;
                // Retry until the state flow accepts the updated value.
                while (true) {
                    Object state = mutableStateFlow.getValue();
                    // Mask 29 again: only the second field, the override flag, takes isChecked.
                    ImportNotesUiState copy = ImportNotesUiState.copy$default((ImportNotesUiState) state, null, isChecked, null, null, 29);
                    if (mutableStateFlow.compareAndSet(state, copy)) {
                        return;
                    }
                }
            }
            default: {
                NoteListFragment noteListFragment = (NoteListFragment) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                Log.d("NoteListFragment", "onCreateView: helpUsImproveSwitch.setOnCheckedChangeListener: isChecked=" + isChecked);
                SharedPreferences.Editor editor = noteListFragment.getAppSettings().prefs.edit();
                editor.putBoolean("app_analytics_enabled", isChecked);
                editor.commit();
                return;
            }
        }
    }
}
