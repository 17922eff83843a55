/*
 * Navigation action from the note editor to the reminder editor. It carries an action string, two
 * observer keys, a screen name and an optional starting reminder. getArguments writes these into a
 * Bundle, choosing Parcelable or Serializable storage for the reminder, and always adds a "now"
 * entry set to null. equals, hashCode and toString cover the same fields.
 */
package app.notes.ui2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class NoteEditToReminderEditArgs implements NavDirections {
    public final String action;
    public final String analyticsScreenName;
    public final DateTimeParcelable initialReminder;
    public final String reminderDeletionObserverKey;
    public final String reminderSelectionObserverKey;

    public NoteEditToReminderEditArgs(String action, String reminderSelectionObserverKey, String analyticsScreenName, String reminderDeletionObserverKey, DateTimeParcelable initialReminder) {
        // Only this key is checked here. equals and hashCode also dereference action and
        // analyticsScreenName, so those must be non-null too.
        Intrinsics.checkNotNullParameter(reminderSelectionObserverKey, "reminderSelectionObserverKey");
        this.action = action;
        this.reminderSelectionObserverKey = reminderSelectionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
        this.reminderDeletionObserverKey = reminderDeletionObserverKey;
        this.initialReminder = initialReminder;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("action", this.action);
        bundle.putString("reminderSelectionObserverKey", this.reminderSelectionObserverKey);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        bundle.putString("reminderDeletionObserverKey", this.reminderDeletionObserverKey);
        // The test is on the class itself, so the branch is the same for every instance. If
        // DateTimeParcelable were neither Parcelable nor Serializable, no initialReminder entry
        // would be written.
        if (Parcelable.class.isAssignableFrom(DateTimeParcelable.class)) {
            bundle.putParcelable("initialReminder", this.initialReminder);
        } else if (Serializable.class.isAssignableFrom(DateTimeParcelable.class)) {
            bundle.putSerializable("initialReminder", (Serializable) (Object) this.initialReminder);
        }
        // The same type test picks how the "now" entry is stored. The key is always present in the
        // Bundle, with a null value.
        if (Parcelable.class.isAssignableFrom(DateTimeParcelable.class)) {
            bundle.putParcelable("now", null);
        } else if (Serializable.class.isAssignableFrom(DateTimeParcelable.class)) {
            bundle.putSerializable("now", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteEditFragment_to_reminderEditFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NoteEditToReminderEditArgs) {
                NoteEditToReminderEditArgs other = (NoteEditToReminderEditArgs) obj;
                // The now slot is not compared because it is always null.
                if (this.action.equals(other.action) && Intrinsics.areEqual(this.reminderSelectionObserverKey, other.reminderSelectionObserverKey) && this.analyticsScreenName.equals(other.analyticsScreenName) && Intrinsics.areEqual(this.reminderDeletionObserverKey, other.reminderDeletionObserverKey) && Intrinsics.areEqual(this.initialReminder, other.initialReminder)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int upToAction = this.action.hashCode() * 31;
        int upToScreenName = (((upToAction + this.reminderSelectionObserverKey.hashCode()) * 31) + this.analyticsScreenName.hashCode()) * 31;
        String deletionKey = this.reminderDeletionObserverKey;
        // The deletion key and the reminder may be null, and each adds 0 when it is.
        int upToDeletionKey = (upToScreenName + (deletionKey == null ? 0 : deletionKey.hashCode())) * 31;
        DateTimeParcelable reminder = this.initialReminder;
        // The last * 31 stands for the now slot, whose null value adds 0.
        return (upToDeletionKey + (reminder != null ? reminder.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionNoteEditFragmentToReminderEditFragment(action=");
        sb.append(this.action);
        sb.append(", reminderSelectionObserverKey=");
        sb.append(this.reminderSelectionObserverKey);
        sb.append(", analyticsScreenName=");
        sb.append(this.analyticsScreenName);
        sb.append(", reminderDeletionObserverKey=");
        sb.append(this.reminderDeletionObserverKey);
        sb.append(", initialReminder=");
        sb.append(this.initialReminder);
        sb.append(", now=");
        // The cast selects append(Object), which prints "null" for now.
        sb.append((Object) null);
        sb.append(")");
        return sb.toString();
    }
}
