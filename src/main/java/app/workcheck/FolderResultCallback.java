package app.workcheck;

import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;

import app.notes.ui2.ExportNotesUiState;
import app.notes.ui2.ExportNotesViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Result of the export screen's folder picker (kind 5, the only one the program uses), written
 * from its caller: a picked folder becomes the export folder of the screen's state; a cancelled
 * pick (null) is only logged.
 */
public final class FolderResultCallback implements ActivityResultCallback {
    public final int kind;
    public final Object receiver;

    public FolderResultCallback(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        ExportNotesFragment fragment = (ExportNotesFragment) this.receiver;
        Log.d("ExportNotesFragment", "browseFolder: uri=" + uri);
        if (uri == null) {
            return;
        }
        MutableStateFlow uiState = ((ExportNotesViewModel) fragment.viewModelLazy.getValue()).uiState;
        Object current;
        // Mask 30 keeps every field except the folder.
        do {
            current = uiState.getValue();
        } while (!uiState.compareAndSet(current, ExportNotesUiState.copy((ExportNotesUiState) current, uri, null, null, null, 30)));
    }
}
