/*
 * Describes the navigation from the note detail screen to the reminder edit screen and builds its
 * argument Bundle. The action, the two observer keys, the analytics screen name and an optional
 * initial reminder are written under fixed keys. A "now" entry is always written as null. Only the
 * selection observer key is checked for null at construction. equals, hashCode and toString cover
 * the five fields, and toString also reports the constant null "now".
 */
package app.notes.ui2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class NoteDetailToReminderEditAction implements NavDirections {
    public final String action;

    public final String reminderSelectionObserverKey;

    public final String analyticsScreenName;

    public final String reminderDeletionObserverKey;

    public final DateTimeParcelable initialReminder;

    public NoteDetailToReminderEditAction(String action, String reminderSelectionObserverKey, String analyticsScreenName, String reminderDeletionObserverKey, DateTimeParcelable initialReminder) {
        // This is the only constructor check. The other four values may arrive null, which affects
        // equals and hashCode below.
        Intrinsics.checkNotNullParameter(reminderSelectionObserverKey, "reminderSelectionObserverKey");
        this.action = action;
        this.reminderSelectionObserverKey = reminderSelectionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
        this.reminderDeletionObserverKey = reminderDeletionObserverKey;
        this.initialReminder = initialReminder;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("action", this.action);
        bundle.putString("reminderSelectionObserverKey", this.reminderSelectionObserverKey);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        bundle.putString("reminderDeletionObserverKey", this.reminderDeletionObserverKey);
        // Chooses putParcelable or putSerializable by the declared type of DateTimeParcelable. If
        // the type were neither, the "initialReminder" key would not be written at all.
        boolean isParcelable = Parcelable.class.isAssignableFrom(DateTimeParcelable.class);
        DateTimeParcelable dateTimeParcelable = this.initialReminder;
        if (isParcelable) {
            bundle.putParcelable("initialReminder", dateTimeParcelable);
        } else if (Serializable.class.isAssignableFrom(DateTimeParcelable.class)) {
            bundle.putSerializable("initialReminder", (Serializable) (Object) dateTimeParcelable);
        }
        // "now" is always written with a null value, so the receiving screen sees the key as
        // present but holding nothing.
        if (Parcelable.class.isAssignableFrom(DateTimeParcelable.class)) {
            bundle.putParcelable("now", null);
        } else if (Serializable.class.isAssignableFrom(DateTimeParcelable.class)) {
            bundle.putSerializable("now", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteDetailFragment_to_reminderEditFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NoteDetailToReminderEditAction) {
                NoteDetailToReminderEditAction that = (NoteDetailToReminderEditAction) obj;
                // action and analyticsScreenName are compared with equals and must be non-null, or
                // this throws. The two observer keys and the reminder go through
                // Intrinsics.areEqual, which accepts nulls on either side.
                if (this.action.equals(that.action) && Intrinsics.areEqual(this.reminderSelectionObserverKey, that.reminderSelectionObserverKey) && this.analyticsScreenName.equals(that.analyticsScreenName) && Intrinsics.areEqual(this.reminderDeletionObserverKey, that.reminderDeletionObserverKey)) {
                    if (Intrinsics.areEqual(this.initialReminder, that.initialReminder)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // action, the selection key and analyticsScreenName are hashed directly and must be
        // non-null. The deletion key and reminder each contribute 0 when null.
        int hash = ((((this.action.hashCode() * 31) + this.reminderSelectionObserverKey.hashCode()) * 31) + this.analyticsScreenName.hashCode()) * 31;
        String deletionKey = this.reminderDeletionObserverKey;
        int withDeletionKey = (hash + (deletionKey == null ? 0 : deletionKey.hashCode())) * 31;
        DateTimeParcelable dateTimeParcelable = this.initialReminder;
        return (withDeletionKey + (dateTimeParcelable != null ? dateTimeParcelable.hashCode() : 0)) * 31;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionNoteDetailFragmentToReminderEditFragment(action=").append(this.action).append(", reminderSelectionObserverKey=").append(this.reminderSelectionObserverKey).append(", analyticsScreenName=");
        builder.append(this.analyticsScreenName).append(", reminderDeletionObserverKey=").append(this.reminderDeletionObserverKey).append(", initialReminder=");
        builder.append(this.initialReminder);
        // "now=null" is appended as fixed text, matching the null written into the Bundle.
        builder.append(", now=null)");
        return builder.toString();
    }
}
