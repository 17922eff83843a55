/*
 * Typed arguments for the note list destination, read from a navigation bundle. The only argument
 * is an optional search text under the "searchText" key that ActionNoteListFragmentSelf writes.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class NoteListFragmentArgs implements NavArgs {
    public final String searchText;

    public NoteListFragmentArgs(String searchText) {
        this.searchText = searchText;
    }

    public static
    final NoteListFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before reading so that bundle values are unparcelled with this
        // app's classes.
        bundle.setClassLoader(NoteListFragmentArgs.class.getClassLoader());
        String searchText;
        // A missing key and a key holding null both give a null searchText, so callers cannot tell
        // them apart.
        if (bundle.containsKey("searchText")) {
            searchText = bundle.getString("searchText");
        } else {
            searchText = null;
        }
        return new NoteListFragmentArgs(searchText);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NoteListFragmentArgs)) {
            return false;
        } else {
            NoteListFragmentArgs that = (NoteListFragmentArgs) other;
            if (Intrinsics.areEqual(searchText, that.searchText)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        String searchText = this.searchText;
        // Null hashes to 0, consistent with equals treating two nulls as equal.
        int hash = 0;
        if (searchText != null) {
            hash = searchText.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        return "NoteListFragmentArgs(searchText=" + searchText + ")";
    }
}
