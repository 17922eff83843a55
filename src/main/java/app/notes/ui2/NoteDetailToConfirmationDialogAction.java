/*
 * Navigation directions from note detail to the confirmation dialog. They carry the dialog's
 * title, message, and button texts, the observer key under which the answer is reported, and a
 * screen name. The dialog id is not a field; it is the constant 0. That constant still goes into
 * the argument bundle, the hash and the text form. equals, hashCode and toString all use the same
 * six fields, so instances with equal fields behave as equal values.
 */
package app.notes.ui2;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import com.quicknotes.views.R;

public final class NoteDetailToConfirmationDialogAction implements androidx.navigation.NavDirections {

    public final String actionObserverKey;
    public final String title;
    public final String message;
    public final String positiveActionText;
    public final String negativeActionText;
    public final String analyticsScreenName;

    public NoteDetailToConfirmationDialogAction(String title, String message, String positiveActionText, String negativeActionText, String actionObserverKey, String analyticsScreenName) {

        this.title = title;
        this.message = message;
        this.positiveActionText = positiveActionText;
        this.negativeActionText = negativeActionText;
        this.actionObserverKey = actionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();

        // The dialog id is always 0 for this action.
        bundle.putLong("dialog_id", 0);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("positive_action_text", positiveActionText);
        bundle.putString("negative_action_text", negativeActionText);

        // The dialog reads this key to know where to report the button the user chose.
        bundle.putString("actionObserverKey", actionObserverKey);
        bundle.putString("analyticsScreenName", analyticsScreenName);

        return bundle;
    }

    @Override
    public final int getActionId() {
        // Destination action id resolved by the navigation graph.
        return R.id.action_noteDetailFragment_to_confirmationDialog;
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o)
            return true;
        else if (o instanceof NoteDetailToConfirmationDialogAction) {
            NoteDetailToConfirmationDialogAction other = (NoteDetailToConfirmationDialogAction)o;
            // Only actionObserverKey is compared with a null-aware check; the other five fields
            // are compared with equals on this instance's value.
            if (!title.equals(other.title) || !message.equals(other.message) || !positiveActionText.equals(other.positiveActionText) || !negativeActionText.equals(other.negativeActionText) || !Intrinsics.areEqual(actionObserverKey, other.actionObserverKey) || !analyticsScreenName.equals(other.analyticsScreenName))
                return false;
            else
                return true;
        } else
            return false;
    }

    @Override
    public final int hashCode() {

        var keyHash = 0;
        // Long.hashCode(0L) is 0, so the result starts at 0 before title's hash is added. Each
        // later field is folded in as result * 31 + hash.
        var result = Long.hashCode(0L) * 31;
        result += title.hashCode();
        result = result * 31 + message.hashCode();
        result = result * 31 + positiveActionText.hashCode();
        result = result * 31 + negativeActionText.hashCode();
        String observerKey = actionObserverKey;
        // A null observer key adds 0, so any two instances with a null key and equal other fields
        // hash the same.
        if (observerKey != null)
            keyHash = observerKey.hashCode();

        return (result * 31 + keyHash) * 31 + analyticsScreenName.hashCode();
    }

    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("ActionNoteDetailFragmentToConfirmationDialog(dialogId=");
        builder.append(0);
        builder.append(", title=");
        builder.append(title);
        builder.append(", message=");
        builder.append(message);
        builder.append(", positiveActionText=");
        builder.append(positiveActionText);

        builder.append(", negativeActionText=");
        builder.append(negativeActionText);
        builder.append(", actionObserverKey=");
        builder.append(actionObserverKey);
        builder.append(", analyticsScreenName=");
        builder.append(analyticsScreenName);
        builder.append(')');

        return builder.toString();
    }
}
