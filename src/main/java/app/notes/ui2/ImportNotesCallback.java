/*
 * Receives the result of the two import pickers for ImportNotesFragment. Mode 0 handles a folder
 * tree Uri and any other mode handles a single file Uri. Both log the Uri and pass it to the
 * import view model's updateImportFile. A null result, which pickers give when nothing is chosen,
 * is logged and then ignored.
 */
package app.notes.ui2;

import android.net.Uri;
import android.util.Log;

import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;

import androidx.activity.result.ActivityResultCallback;

public final class ImportNotesCallback implements ActivityResultCallback {
    public final int mode;
    public final ImportNotesFragment fragment;

    public ImportNotesCallback(ImportNotesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                Uri treeUri = (Uri) obj;
                Log.d("ImportNotesFragment", "browseTree: uri=" + treeUri);
                if (treeUri != null) {
                    this.fragment.getImportViewModel().updateImportFile(treeUri);
                    return;
                }
                return;
            default:
                Uri fileUri = (Uri) obj;
                Log.d("ImportNotesFragment", "browseFile: uri=" + fileUri);
                if (fileUri != null) {
                    this.fragment.getImportViewModel().updateImportFile(fileUri);
                    return;
                }
                return;
        }
    }
}
