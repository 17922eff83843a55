/*
 * Immutable snapshot of the import screen: the chosen file, whether notes with the same id get
 * overridden, the import state and the progress. copy$default builds a changed snapshot from an
 * existing one. equals and hashCode cover all four fields, so two snapshots differ only when at
 * least one of them differs.
 */
package app.notes.ui2;

import android.net.Uri;

import app.data.ImportProgress;

import kotlin.jvm.internal.Intrinsics;

public final class ImportNotesUiState {
    public final ImportProgress importProgress;
    public final ImportState importState;
    public final Uri importFile;
    public final boolean overrideNotesWithSameId;

    /**
     * Only importState is checked for null here. uri may be null, which is how the initial state
     * shows that no file is chosen yet.
     */
    public ImportNotesUiState(Uri uri, boolean overrideNotesWithSameId, ImportState importState, ImportProgress importProgress) {
        Intrinsics.checkNotNullParameter(importState, "importState");
        this.importFile = uri;
        this.overrideNotesWithSameId = overrideNotesWithSameId;
        this.importState = importState;
        this.importProgress = importProgress;
    }

    /**
     * Each set bit in mask keeps the source's value and ignores the argument: 1 uri, 2 override, 4
     * importState, 8 importProgress. For example, mask 30 (2+4+8+16) keeps override, state and
     * progress and takes only uri from the arguments; bit 16 has no field here.
     */
    public static ImportNotesUiState copy$default(ImportNotesUiState source, Uri uri, boolean override, ImportState importState, ImportProgress importProgress, int mask) {
        if ((mask & 1) != 0) {
            uri = source.importFile;
        }
        if ((mask & 2) != 0) {
            override = source.overrideNotesWithSameId;
        }
        if ((mask & 4) != 0) {
            importState = source.importState;
        }
        if ((mask & 8) != 0) {
            importProgress = source.importProgress;
        }
        // These checks run after merging, so a null argument is accepted when its bit is set but
        // throws when the bit is clear.
        Intrinsics.checkNotNullParameter(importState, "importState");
        Intrinsics.checkNotNullParameter(importProgress, "importProgress");
        return new ImportNotesUiState(uri, override, importState, importProgress);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImportNotesUiState) {
                ImportNotesUiState other = (ImportNotesUiState) obj;
                // importState is compared with ==, by reference, while importProgress uses equals
                // and so needs a non-null value.
                if (Intrinsics.areEqual(this.importFile, other.importFile) && this.overrideNotesWithSameId == other.overrideNotesWithSameId && this.importState == other.importState && this.importProgress.equals(other.importProgress)) {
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
        // Folds the fields in order with multiplier 31, and a null uri counts as 0. The final * 31
        // applies equally to every instance, so equal states still get equal hashes.
        return (this.importProgress.hashCode() + ((this.importState.hashCode() + ((Boolean.hashCode(this.overrideNotesWithSameId) + ((uri == null ? 0 : uri.hashCode()) * 31)) * 31)) * 31)) * 31;
    }

    @Override
    public final String toString() {
        return "ImportNotesUiState(importFile=" + this.importFile + ", overrideNotesWithSameId=" + this.overrideNotesWithSameId + ", importState=" + this.importState + ", importProgress=" + this.importProgress + ", userMessages=null)";
    }
}
