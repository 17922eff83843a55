/*
 * Describes the navigation from the note detail screen to the note edit screen. It holds the note
 * id, the initial title and content, and an analytics screen name, and packs them into the
 * argument Bundle under fixed keys. The edit intent action is always added as a constant, not held
 * in a field.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;


public final class NoteDetailToNoteEditAction implements NavDirections {
    public final String noteId;

    public final String initialTitle;

    public final String initialContent;

    public final String analyticsScreenName;

    public NoteDetailToNoteEditAction(String noteId, String initialTitle, String initialContent, String analyticsScreenName) {
        this.noteId = noteId;
        this.initialTitle = initialTitle;
        this.initialContent = initialContent;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putString("noteId", this.noteId);
        // The action is always the EDIT intent action string, so every instance carries the same
        // value and equals and hashCode ignore it.
        result.putString("action", "android.intent.action.EDIT");
        result.putString("initialTitle", this.initialTitle);
        result.putString("initialContent", this.initialContent);
        result.putString("analyticsScreenName", this.analyticsScreenName);
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_noteDetailFragment_to_noteEditFragment;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NoteDetailToNoteEditAction that = (NoteDetailToNoteEditAction) object;
        // Each of the four fields is dereferenced, so all of them must be non-null for equals to
        // work. A null field throws NullPointerException.
        return noteId.equals(that.noteId)
                && initialTitle.equals(that.initialTitle)
                && initialContent.equals(that.initialContent)
                && analyticsScreenName.equals(that.analyticsScreenName);
    }

    @Override
    public int hashCode() {
        // The hash starts from a fixed seed and folds in each field with a factor of 31, so the
        // order of the fields matters. A null field here throws NullPointerException as well.
        int result = ((((((-2024438383) + noteId.hashCode()) * 31) + initialTitle.hashCode()) * 31) + initialContent.hashCode()) * 31;
        return analyticsScreenName.hashCode() + result;
    }

    @Override
    public String toString() {
        return "ActionNoteDetailFragmentToNoteEditFragment(action=android.intent.action.EDIT,"
            + " noteId=" + noteId
            + ", initialTitle=" + initialTitle
            + ", initialContent=" + initialContent
            + ", analyticsScreenName=" + analyticsScreenName
            + ")";
    }
}
