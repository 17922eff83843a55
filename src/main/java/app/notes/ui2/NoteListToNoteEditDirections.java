/*
 * Navigation action from the note list to the note editor in insert mode, carrying a note id, an
 * initial title, initial content and a screen name. Every bundle also gets action set to the
 * insert intent action. That value is not a field, so it takes no part in equals or hashCode.
 */
package app.notes.ui2;

import android.os.Bundle;

import java.util.Objects;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import app.util.ArgsHashUtil;

public final class NoteListToNoteEditDirections implements NavDirections {
    public final String analyticsScreenName;
    public final String initialContent;
    public final String initialTitle;
    public final String noteId;

    public NoteListToNoteEditDirections(String noteId, String initialTitle, String initialContent, String analyticsScreenName) {
        this.noteId = noteId;
        this.initialTitle = initialTitle;
        this.initialContent = initialContent;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteListFragment_to_noteEditFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Bundle.putString accepts null, so any of the four strings may be stored as null.
        bundle.putString("noteId", this.noteId);
        // Fixed to the value of Intent.ACTION_INSERT for every instance, matching the literal in
        // toString.
        bundle.putString("action", "android.intent.action.INSERT");
        bundle.putString("initialTitle", this.initialTitle);
        bundle.putString("initialContent", this.initialContent);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteListToNoteEditDirections)) {
            return false;
        }
        NoteListToNoteEditDirections other = (NoteListToNoteEditDirections) obj;
        // equals accepts null strings; hashCode still dereferences analyticsScreenName without a
        // check.
        if (!Objects.equals(this.noteId, other.noteId) || !Objects.equals(this.initialTitle, other.initialTitle) || !Objects.equals(this.initialContent, other.initialContent) || !Objects.equals(this.analyticsScreenName, other.analyticsScreenName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from a fixed seed and folds in noteId, initialTitle and initialContent through
        // accumulateHash with 31. The screen name's hash is then added without a further multiply.
        return this.analyticsScreenName.hashCode() + ArgsHashUtil.accumulateHash(ArgsHashUtil.accumulateHash(ArgsHashUtil.accumulateHash(-314892286, 31, this.noteId), 31, this.initialTitle), 31, this.initialContent);
    }

    @Override
    public final String toString() {
        // Lists action first as a literal, then the four fields in constructor order.
        return ArgsHashUtil.startBuilder("ActionNoteListFragmentToNoteEditFragment(action=android.intent.action.INSERT, noteId=", this.noteId,
                ", initialTitle=", this.initialTitle, ", initialContent=").append(this.initialContent).append(", analyticsScreenName=")
                .append(this.analyticsScreenName).append(")").toString();
    }
}
