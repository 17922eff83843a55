package app.ui.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import k8.i;

import app.notes.ui2.ExportNotesUiState;
import app.notes.ui2.ExportNotesViewModel;
import app.notes.ui2.ImportNotesUiState;
import app.notes.ui2.ImportNotesViewModel;

import x8.k0_2;

/**
 * Serves four switches. id picks the branch and this$0 must match it: 0 a Chip, 1
 * ExportNotesFragment, 2 ImportNotesFragment, anything else NoteListFragment, or the cast throws.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int id;

    public final Object this$0;

    public CheckedChangeHandler(int id, Object obj) {
        this.id = id;
        this.this$0 = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int id = this.id;
        Object obj = this.this$0;
        switch (id) {
            case 0: {
                // Forwards to the chip's own w listener; with none set, the change is dropped.
                CompoundButton.OnCheckedChangeListener listener = ((Chip) obj).w;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, z);
                }
                return;
            }
            case 1: {
                ExportNotesFragment exportNotesFragment = (ExportNotesFragment) obj;
                i.e(compoundButton, "<unused var>");
                ExportNotesViewModel exportNotesViewModel = (ExportNotesViewModel) exportNotesFragment.viewModel$delegate.getValue();
                Log.d("ExportNotesViewModel", "updateExportToSingleFile: exportToSingleFile=" + z);
                k0_2 mutableStateFlow = exportNotesViewModel._exportNotesUiState;
                // Retry until the state flow accepts the updated value.
                Object state;
                // Copy mask 29 (0b11101) clears only bit 1, so just the second field, the file
                // name derived from z, is replaced. Other fields come from the state just read, so
                // concurrent edits survive a retry.
                while (!mutableStateFlow.g(state = mutableStateFlow.h(), ExportNotesUiState.copy$default((ExportNotesUiState) state, null, ExportNotesViewModel.generateExportFileName(z), null, null, 29))) {
                }
                SharedPreferences.Editor editor = exportNotesFragment.getAppSettings().preferences.edit();
                editor.putBoolean("luo_export_single_file", z);
                // commit() writes synchronously, so the flag is stored before the handler returns.
                editor.commit();
                return;
            }
            case 2: {
                ImportNotesFragment importNotesFragment = (ImportNotesFragment) obj;
                i.e(compoundButton, "<unused var>");
                ImportNotesViewModel importNotesViewModel = importNotesFragment.getImportViewModel();
                Log.d("ImportNotesViewModel", "updateOverrideNotesWithSameId: overrideNotesWithSameId=" + z);
                k0_2 mutableStateFlow2 = importNotesViewModel.importState;
                // Retry until the state flow accepts the updated value.
                while (true) {
                    Object state = mutableStateFlow2.h();
                    // Mask 29 again: only the second field, the override flag, takes z.
                    ImportNotesUiState copy = ImportNotesUiState.copy$default((ImportNotesUiState) state, null, z, null, null, 29);
                    if (mutableStateFlow2.g(state, copy)) {
                        return;
                    }
                }
            }
            default: {
                NoteListFragment noteListFragment = (NoteListFragment) obj;
                String tag = NoteListFragment.TAG;
                i.e(compoundButton, "<unused var>");
                Log.d("NoteListFragment", "onCreateView: helpUsImproveSwitch.setOnCheckedChangeListener: isChecked=" + z);
                SharedPreferences.Editor editor = noteListFragment.getAppSettings().preferences.edit();
                editor.putBoolean("app_analytics_enabled", z);
                editor.commit();
                return;
            }
        }
    }
}
