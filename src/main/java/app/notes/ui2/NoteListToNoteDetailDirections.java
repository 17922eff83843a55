/*
 * Navigation action from the note list to a note's detail screen, carrying the note id as its only
 * argument, under noteId.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import app.util.ArgsHashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class NoteListToNoteDetailDirections implements NavDirections {
    public final String noteId;

    public NoteListToNoteDetailDirections(String noteId) {
        // Rejecting null here lets hashCode call noteId.hashCode() without a check.
        Intrinsics.checkNotNullParameter(noteId, "noteId");
        this.noteId = noteId;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteListFragment_to_noteDetailFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("noteId", this.noteId);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteListToNoteDetailDirections)) {
            return false;
        }
        // Equality and hash depend on the id alone, so two directions built from equal id strings
        // are interchangeable.
        if (!Intrinsics.areEqual(this.noteId, ((NoteListToNoteDetailDirections) obj).noteId)) {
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
        return ArgsHashUtil.concat("ActionNoteListFragmentToNoteDetailFragment(noteId=", this.noteId, ")");
    }
}
