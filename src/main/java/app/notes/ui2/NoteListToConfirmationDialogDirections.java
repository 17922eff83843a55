/*
 * Navigation action from the note list to a confirmation dialog, carrying the dialog's title,
 * message, both button texts, an observer key and a screen name. getArguments writes them under
 * fixed keys, with dialog_id always 0. equals, hashCode and toString cover the same six strings
 * plus that fixed id.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import app.util.ArgsHashUtil;

public final class NoteListToConfirmationDialogDirections implements NavDirections {
    /**
     * The only field that equals and hashCode treat as possibly null.
     */
    public final String actionObserverKey;
    public final String analyticsScreenName;
    public final String message;
    public final String negativeActionText;
    public final String positiveActionText;
    public final String title;

    public NoteListToConfirmationDialogDirections(String title, String message, String positiveActionText, String negativeActionText, String actionObserverKey, String analyticsScreenName) {
        this.title = title;
        this.message = message;
        this.positiveActionText = positiveActionText;
        this.negativeActionText = negativeActionText;
        this.actionObserverKey = actionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteListFragment_to_confirmationDialog;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // dialog_id is fixed at 0, matching dialogId=0 in toString and the Long.hashCode(0L) seed
        // in hashCode.
        bundle.putLong("dialog_id", 0);
        bundle.putString("title", this.title);
        bundle.putString("message", this.message);
        bundle.putString("positive_action_text", this.positiveActionText);
        bundle.putString("negative_action_text", this.negativeActionText);
        bundle.putString("actionObserverKey", this.actionObserverKey);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        // Starts true so that two null keys count as equal. It turns false only when exactly one
        // key is null or the two keys differ.
        boolean keysEqual = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteListToConfirmationDialogDirections)) {
            return false;
        }
        NoteListToConfirmationDialogDirections other = (NoteListToConfirmationDialogDirections) obj;
        // The four texts are compared in declaration order, and the first mismatch returns false
        // without checking the key or the screen name.
        if (this.title.equals(other.title) && this.message.equals(other.message) && this.positiveActionText.equals(other.positiveActionText) && this.negativeActionText.equals(other.negativeActionText)) {
            String key = this.actionObserverKey;
            String otherKey = other.actionObserverKey;
            if (key == null) {
                if (otherKey != null) {
                    keysEqual = false;
                }
            } else {
                keysEqual = key.equals(otherKey);
            }
            if (keysEqual && this.analyticsScreenName.equals(other.analyticsScreenName)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode(0L) is 0, so the seed is 0 and the hash effectively starts from the title.
        // Each of the four texts is then folded in with accumulateHash and 31.
        int hash = ArgsHashUtil.accumulateHash(ArgsHashUtil.accumulateHash(ArgsHashUtil.accumulateHash(ArgsHashUtil.accumulateHash(Long.hashCode(0L) * 31, 31, this.title), 31, this.message), 31, this.positiveActionText), 31, this.negativeActionText);
        String key = this.actionObserverKey;
        // A null key adds 0. The sum is multiplied by 31 before the screen name's hash is added,
        // so that last hash is not multiplied.
        int keyHash = (hash + (key == null ? 0 : key.hashCode())) * 31;
        return this.analyticsScreenName.hashCode() + keyHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = ArgsHashUtil.startBuilder("ActionNoteListFragmentToConfirmationDialog(dialogId=0, title=", this.title,
                ", message=", this.message, ", positiveActionText=");
        sb.append(this.positiveActionText).append(", negativeActionText=").append(this.negativeActionText).append(", actionObserverKey=");
        return sb.append(this.actionObserverKey).append(", analyticsScreenName=").append(this.analyticsScreenName).append(")").toString();
    }
}
