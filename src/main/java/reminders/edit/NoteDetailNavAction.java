package reminders.edit;

import android.os.Bundle;

import com.quicknotes.views.R;

import s1.b0_2;

/**
 * Navigation action to the note detail screen. noteId is passed as the string argument "noteId".
 */
public final class NoteDetailNavAction implements b0_2 {

    public final String noteId;

    public NoteDetailNavAction(String noteId) {
        k8.i.e(noteId, "noteId");
        this.noteId = noteId;
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("noteId", this.noteId);
        return bundle;
    }

    @Override
    public final int b() {
        return R.id.action_reminderListFragment_to_noteDetailFragment;
    }

    /**
     * Equality and hash depend only on noteId. Two actions for the same note compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteDetailNavAction)) {
            return false;
        }
        NoteDetailNavAction noteDetailNavAction = (NoteDetailNavAction) obj;
        if (!k8.i.a(this.noteId, noteDetailNavAction.noteId)) {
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
