/*
 * Immutable snapshot of the export screen, holding the target folder, the single-file name, the
 * export status and the progress. copy builds a changed snapshot from an existing one, keeping
 * fields by mask bit, and equals and hashCode compare all four fields.
 */
package app.notes.ui2;

import android.net.Uri;

import app.data.ProgressInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ExportNotesUiState {
    /**
     * May be null, as in the view model's initial state before a folder is chosen.
     */
    public final Uri exportFolder;
    /**
     * Null when single-file export was off as the view model built its initial state, since
     * generateExportFileName returns null then.
     */
    public final String exportToSingleFile;
    public final ExportStatus exportState;
    public final ProgressInfo exportProgress;

    public ExportNotesUiState(
            Uri exportFolder, String exportToSingleFile, ExportStatus exportState, ProgressInfo exportProgress
    ) {
        // Only exportState is checked here. exportProgress is checked in copy, and equals and
        // hashCode call its methods directly, so it must not be null either.
        Intrinsics.checkNotNullParameter(exportState, "exportState");
        this.exportFolder = exportFolder;
        this.exportToSingleFile = exportToSingleFile;
        this.exportState = exportState;
        this.exportProgress = exportProgress;
    }

    /**
     * Each set bit in mask keeps the source's field instead of the argument: 1 folder, 2 file name,
     * 4 state, 8 progress. For example mask = 13 (1+4+8) replaces only exportToSingleFile.
     */
    public static ExportNotesUiState copy(
            ExportNotesUiState source,
            Uri exportFolder,
            String exportToSingleFile,
            ExportStatus exportState,
            ProgressInfo exportProgress,
            int mask
    ) {
        if ((mask & 1) != 0) {
            exportFolder = source.exportFolder;
        }

        if ((mask & 2) != 0) {
            exportToSingleFile = source.exportToSingleFile;
        }

        if ((mask & 4) != 0) {
            exportState = source.exportState;
        }

        if ((mask & 8) != 0) {
            exportProgress = source.exportProgress;
        }
        source.getClass();
        // Both checks run after the mask is applied, so a null argument passes when its bit keeps
        // the source's non-null field. Example: mask 8 with a null exportProgress keeps
        // source.exportProgress and does not throw.
        Intrinsics.checkNotNullParameter(exportState, "exportState");
        Intrinsics.checkNotNullParameter(exportProgress, "exportProgress");
        return new ExportNotesUiState(exportFolder, exportToSingleFile, exportState, exportProgress);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ExportNotesUiState) {
                ExportNotesUiState that = (ExportNotesUiState) other;
                // Folder and file name may be null, so they go through areEqual; the status is an
                // enum and is compared by identity.
                if (Intrinsics.areEqual(exportFolder, that.exportFolder)
                        && Intrinsics.areEqual(exportToSingleFile, that.exportToSingleFile)) {
                    if (exportState == that.exportState) {
                        if (exportProgress.equals(that.exportProgress)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Uri exportFolder = this.exportFolder;
        int folderHash;
        if (exportFolder == null) {
            folderHash = 0;
        } else {
            folderHash = exportFolder.hashCode();
        }
        int hash = (folderHash * 31) + (exportToSingleFile != null ? exportToSingleFile.hashCode() : 0);
        // Folds the fields in declaration order with multiplier 31, and every field used here is
        // also compared in equals, so equal snapshots give equal hashes.
        return (exportProgress.hashCode() + ((exportState.hashCode() + (hash * 31)) * 31)) * 31;
    }

    @Override
    public final String toString() {
        return "ExportNotesUiState(exportFolder=" + exportFolder + ", exportToSingleFile="
                + exportToSingleFile + ", exportState=" + exportState + ", exportProgress="
                + exportProgress + ", userMessages=" + null + ")";
    }
}
