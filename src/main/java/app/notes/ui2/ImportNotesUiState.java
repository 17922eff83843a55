package app.notes.ui2;

import android.net.Uri;

import app.data.ImportProgress;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable state of the note import screen. importFile stays null until a file is chosen.
 */
public final class ImportNotesUiState {
    public final ImportProgress importProgress;
    public final ImportState importState;
    public final Uri importFile;
    public final boolean overrideNotesWithSameId;

    public ImportNotesUiState(Uri uri, boolean overrideNotesWithSameId, ImportState importState, ImportProgress importProgress) {
        // The constructor checks only importState. copy$default also requires importProgress to be
        // non-null.
        Intrinsics.checkNotNullParameter(importState, "importState");
        this.importFile = uri;
        this.overrideNotesWithSameId = overrideNotesWithSameId;
        this.importState = importState;
        this.importProgress = importProgress;
    }

    /**
     * A set mask bit keeps the current value: 1 importFile, 2 overrideNotesWithSameId, 4
     * importState, 8 importProgress. For example, mask 30 replaces only importFile.
     */
    public static ImportNotesUiState copy$default(ImportNotesUiState importNotesUiState, Uri uri, boolean z, ImportState importState, ImportProgress importProgress, int i) {
        if ((i & 1) != 0) {
            uri = importNotesUiState.importFile;
        }
        Uri uri2 = uri;
        if ((i & 2) != 0) {
            z = importNotesUiState.overrideNotesWithSameId;
        }
        boolean z2 = z;
        ImportState importState2 = importState;
        if ((i & 4) != 0) {
            importState2 = importNotesUiState.importState;
        }
        ImportState importState3 = importState2;
        if ((i & 8) != 0) {
            importProgress = importNotesUiState.importProgress;
        }
        ImportProgress importProgress2 = importProgress;
        // The checks run after merging, so a null argument whose keep bit is set is accepted.
        Intrinsics.checkNotNullParameter(importState3, "importState");
        Intrinsics.checkNotNullParameter(importProgress2, "importProgress");
        return new ImportNotesUiState(uri2, z2, importState3, importProgress2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImportNotesUiState) {
                ImportNotesUiState importNotesUiState = (ImportNotesUiState) obj;
                if (Intrinsics.areEqual(this.importFile, importNotesUiState.importFile) && this.overrideNotesWithSameId == importNotesUiState.overrideNotesWithSameId && this.importState == importNotesUiState.importState && this.importProgress.equals(importNotesUiState.importProgress)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Uri uri = this.importFile;
        // A null importFile hashes as 0.
        return (this.importProgress.hashCode() + ((this.importState.hashCode() + ((Boolean.hashCode(this.overrideNotesWithSameId) + ((uri == null ? 0 : uri.hashCode()) * 31)) * 31)) * 31)) * 31;
    }

    @Override
    public final String toString() {
        return "ImportNotesUiState(importFile=" + this.importFile + ", overrideNotesWithSameId=" + this.overrideNotesWithSameId + ", importState=" + this.importState + ", importProgress=" + this.importProgress + ", userMessages=null)";
    }
}
