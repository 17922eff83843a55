/*
 * Describes one navigation step from the reminder list to a note's detail screen and carries that
 * note's string id. The navigation component reads the action id and the argument bundle.
 * Equality, hashing and the text form depend only on noteId, so two actions for the same note
 * compare equal.
 */
package reminders.edit;

import android.os.Bundle;

import com.quicknotes.views.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class NoteDetailNavAction implements NavDirections {

    public final String noteId;

    public NoteDetailNavAction(String noteId) {
        // A null noteId fails here at construction.
        Intrinsics.checkNotNullParameter(noteId, "noteId");
        this.noteId = noteId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The detail screen reads the id under the key noteId.
        bundle.putString("noteId", this.noteId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_reminderListFragment_to_noteDetailFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteDetailNavAction)) {
            return false;
        }
        NoteDetailNavAction other = (NoteDetailNavAction) obj;
        if (!Intrinsics.areEqual(this.noteId, other.noteId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.noteId.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionReminderListFragmentToNoteDetailFragment(noteId=" + this.noteId + ")";
    }
}
