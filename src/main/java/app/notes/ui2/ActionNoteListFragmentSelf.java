/*
 * Describes a navigation action from the note list back to itself that carries one optional search
 * string. getArguments packs that string under the "searchText" key, which
 * NoteListFragmentArgs.fromBundle reads back. Equality and hashing depend only on that string.
 */
package app.notes.ui2;

import android.os.Bundle;

import com.quicknotes.views.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class ActionNoteListFragmentSelf implements NavDirections {
    public final String searchText;

    public ActionNoteListFragmentSelf(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public final Bundle getArguments() {
        android.os.Bundle bundle = new android.os.Bundle();
        // The key is written even when searchText is null, so the receiving side sees the key
        // present with a null value.
        bundle.putString("searchText", searchText);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteListFragment_self;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActionNoteListFragmentSelf)) {
            return false;
        } else {
            ActionNoteListFragmentSelf that = (ActionNoteListFragmentSelf) other;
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
        // A null search text hashes to 0, which matches equals, where two nulls compare equal.
        if (searchText == null) {
            return 0;
        }
        return searchText.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionNoteListFragmentSelf(searchText=" + searchText + ")";
    }
}
