/*
 * Navigation action from the note editor to a confirmation dialog, carrying its texts, an observer
 * key and a screen name. getArguments packs them into a Bundle under fixed keys, and getActionId
 * names the navigation action. equals, hashCode and toString treat the fixed dialog id 0 as part
 * of the value.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import kotlin.jvm.internal.Intrinsics;

public final class NoteEditToConfirmationDialogArgs implements NavDirections {
    public final String actionObserverKey;
    public final String analyticsScreenName;
    public final String message;
    public final String negativeActionText;
    public final String positiveActionText;
    public final String title;

    /**
     * The constructor does no null checks. equals and hashCode call methods on every field except
     * actionObserverKey, so those five must be non-null before either method is used.
     */
    public NoteEditToConfirmationDialogArgs(String title, String message, String positiveActionText, String negativeActionText, String actionObserverKey, String analyticsScreenName) {
        this.title = title;
        this.message = message;
        this.positiveActionText = positiveActionText;
        this.negativeActionText = negativeActionText;
        this.actionObserverKey = actionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The dialog id is always 0; no field holds it.
        bundle.putLong("dialog_id", 0L);
        bundle.putString("title", this.title);
        bundle.putString("message", this.message);
        bundle.putString("positive_action_text", this.positiveActionText);
        bundle.putString("negative_action_text", this.negativeActionText);
        bundle.putString("actionObserverKey", this.actionObserverKey);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_noteEditFragment_to_confirmationDialog;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NoteEditToConfirmationDialogArgs)) {
            return false;
        }
        NoteEditToConfirmationDialogArgs that = (NoteEditToConfirmationDialogArgs) object;
        // actionObserverKey is the only field compared null-safely.
        if (!this.title.equals(that.title) || !this.message.equals(that.message) || !this.positiveActionText.equals(that.positiveActionText) || !this.negativeActionText.equals(that.negativeActionText) || Intrinsics.areEqual(this.actionObserverKey, that.actionObserverKey) != true || !this.analyticsScreenName.equals(that.analyticsScreenName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode(0L) is 0, so the dialog id slot adds nothing but keeps the 31 folding in
        // the same field order as toString.
        int result = Long.hashCode(0L);
        int textsHash = ((((((((result * 31) + this.title.hashCode()) * 31) + this.message.hashCode()) * 31) + this.positiveActionText.hashCode()) * 31) + this.negativeActionText.hashCode()) * 31;
        String observerKey = this.actionObserverKey;
        // A null observer key adds 0.
        int keyHash = (textsHash + (observerKey != null ? observerKey.hashCode() : 0)) * 31;
        return keyHash + this.analyticsScreenName.hashCode();
    }

    @Override
    public String toString() {
        // dialogId is printed as the constant 0, matching what getArguments writes.
        StringBuilder builder = new StringBuilder("ActionNoteEditFragmentToConfirmationDialog(dialogId=").append(0).append(", title=").append(this.title).append(", message=").append(this.message).append(", positiveActionText=").append(this.positiveActionText).append(", negativeActionText=");
        builder.append(this.negativeActionText).append(", actionObserverKey=");
        builder.append(this.actionObserverKey).append(", analyticsScreenName=");
        return builder.append(this.analyticsScreenName).append(")").toString();
    }
}
