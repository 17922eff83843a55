/*
 * Navigation directions for a global action that opens the note editor with a prefilled note. It
 * carries a note id, an initial title, initial content and an analytics screen name, and packs
 * them into the argument Bundle under keys of the same names. The action string is fixed rather
 * than a field, so it goes into every Bundle and into toString but plays no part in equality or
 * hashing.
 */
package app.di;

import android.os.Bundle;


import com.quicknotes.views.R;

import androidx.navigation.NavDirections;

public final class HandleSendToNoteEditDirections implements NavDirections {

    public final String noteId;
    public final String initialTitle;
    public final String initialContent;
    public final String analyticsScreenName;

    public HandleSendToNoteEditDirections(String noteId, String initialTitle, String initialContent, String analyticsScreenName) {
        this.noteId = noteId;
        this.initialTitle = initialTitle;
        this.initialContent = initialContent;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public final Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        String __value;
        __value = this.noteId;
        __outBundle.putString("noteId", __value);
        // The action key always gets the platform's insert intent action, whatever the fields
        // hold.
        __value = "android.intent.action.INSERT";
        __outBundle.putString("action", __value);
        __value = this.initialTitle;
        __outBundle.putString("initialTitle", __value);
        __value = this.initialContent;
        __outBundle.putString("initialContent", __value);
        __value = this.analyticsScreenName;
        __outBundle.putString("analyticsScreenName", __value);
        return __outBundle;
    }

    @Override
    public final int getActionId() {
        // Names the navigation action in the generated R class; navigation pairs this id with
        // getArguments to carry out the move.
        return R.id.action_global_handle_send_to_noteEditFragment;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof HandleSendToNoteEditDirections)) {
            return false;
        }
        HandleSendToNoteEditDirections that = (HandleSendToNoteEditDirections) object;
        // All four fields are compared with equals and also hashed in hashCode, so all four must
        // be non-null on this object or a NullPointerException is thrown.
        return this.noteId.equals(that.noteId)
                && this.initialTitle.equals(that.initialTitle)
                && this.initialContent.equals(that.initialContent)
                && this.analyticsScreenName.equals(that.analyticsScreenName);
    }

    @Override
    public final int hashCode() {
        // Folds, with factor 31, over noteId, initialTitle and initialContent, then
        // adds analyticsScreenName's hash; action is left out, as in equals.
        int __result = ((((((-314892286) + noteId.hashCode()) * 31) + initialTitle.hashCode()) * 31) + initialContent.hashCode()) * 31;
        return analyticsScreenName.hashCode() + __result;
    }

    @Override
    public final String toString() {
        // Names the action, puts the fixed action value first, and then lists the four fields in
        // declaration order.
        return "ActionGlobalHandleSendToNoteEditFragment(action=android.intent.action.INSERT" + ", noteId=" + noteId + ", initialTitle=" + initialTitle + ", initialContent=" + initialContent + ", analyticsScreenName=" + analyticsScreenName + ")";
    }
}
