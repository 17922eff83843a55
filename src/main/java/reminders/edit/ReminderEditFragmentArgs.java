/*
 * Holds the reminder editor's navigation arguments and rebuilds them from a Bundle. fromBundle
 * checks every key in a fixed order: missing required keys and nulls in non-null keys throw
 * IllegalArgumentException, while optional keys fall back to a default or to null. equals,
 * hashCode and toString cover all six fields, so two argument sets match only when every value
 * matches.
 */
package reminders.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderEditFragmentArgs implements NavArgs {
    /**
     * Required; fromBundle rejects both a missing and a null value.
     */
    public final String action;
    /**
     * Required in the same way as action.
     */
    public final String reminderSelectionObserverKey;
    /**
     * Optional, but when the key is present its value must not be null; when absent a fixed
     * default is used.
     */
    public final String analyticsScreenName;
    /**
     * Nullable: an absent key and a stored null both end up as null.
     */
    public final String reminderDeletionObserverKey;
    /**
     * Nullable; read from the bundle only when its key exists.
     */
    public final DateTimeParcelable initialReminder;
    /**
     * Nullable in the same way as initialReminder.
     */
    public final DateTimeParcelable now;

    public ReminderEditFragmentArgs(String action, String reminderSelectionObserverKey, String analyticsScreenName, String reminderDeletionObserverKey, DateTimeParcelable initialReminder, DateTimeParcelable now) {
        this.action = action;
        this.reminderSelectionObserverKey = reminderSelectionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
        this.reminderDeletionObserverKey = reminderDeletionObserverKey;
        this.initialReminder = initialReminder;
        this.now = now;
    }

    public static final ReminderEditFragmentArgs fromBundle(Bundle bundle) {
        String analyticsScreenName;
        String reminderDeletionObserverKey;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Parcelable values are unmarshalled with this class loader, so the app's own types such
        // as DateTimeParcelable can be rebuilt from the bundle.
        bundle.setClassLoader(ReminderEditFragmentArgs.class.getClassLoader());
        // A missing key and a present-but-null value give different messages, so the failing cause
        // can be told apart.
        if (!bundle.containsKey("action")) {
            throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
        }
        String action = bundle.getString("action");
        if (action == null) {
            throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("reminderSelectionObserverKey")) {
            throw new IllegalArgumentException("Required argument \"reminderSelectionObserverKey\" is missing and does not have an android:defaultValue");
        }
        String reminderSelectionObserverKey = bundle.getString("reminderSelectionObserverKey");
        if (reminderSelectionObserverKey == null) {
            throw new IllegalArgumentException("Argument \"reminderSelectionObserverKey\" is marked as non-null but was passed a null value.");
        }
        // Unlike the two required keys, absence is allowed here, but an explicit null still
        // throws.
        if (bundle.containsKey("analyticsScreenName")) {
            String screenName = bundle.getString("analyticsScreenName");
            if (screenName == null) {
                throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value.");
            }
            analyticsScreenName = screenName;
        } else {
            analyticsScreenName = "ReminderEditFragment-FIXME";
        }
        // No null check: getString may return null and that value is kept as is.
        if (bundle.containsKey("reminderDeletionObserverKey")) {
            reminderDeletionObserverKey = bundle.getString("reminderDeletionObserverKey");
        } else {
            reminderDeletionObserverKey = null;
        }
        DateTimeParcelable initialReminder = null;
        if (bundle.containsKey("initialReminder")) {
            // This tests the type, not the value, so it gives the same answer on every call and
            // throws only if DateTimeParcelable implements neither interface.
            if (!Parcelable.class.isAssignableFrom(DateTimeParcelable.class) && !Serializable.class.isAssignableFrom(DateTimeParcelable.class)) {
                throw new UnsupportedOperationException(DateTimeParcelable.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            // The raw value is cast without a further type check, so a value of another type under
            // this key throws ClassCastException.
            initialReminder = (DateTimeParcelable) bundle.get("initialReminder");
        }
        if (bundle.containsKey("now")) {
            if (!Parcelable.class.isAssignableFrom(DateTimeParcelable.class) && !Serializable.class.isAssignableFrom(DateTimeParcelable.class)) {
                throw new UnsupportedOperationException(DateTimeParcelable.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            // The two returns differ only in the last argument: now is read when its key exists
            // and is null otherwise.
            return new ReminderEditFragmentArgs(action, reminderSelectionObserverKey, analyticsScreenName, reminderDeletionObserverKey, initialReminder, (DateTimeParcelable) bundle.get("now"));
        }
        return new ReminderEditFragmentArgs(action, reminderSelectionObserverKey, analyticsScreenName, reminderDeletionObserverKey, initialReminder, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // areEqual treats two nulls as equal, so the nullable fields compare safely; the first
        // field that differs ends the check.
        if (!(obj instanceof ReminderEditFragmentArgs) || !Intrinsics.areEqual(this.action, ((ReminderEditFragmentArgs) obj).action) || !Intrinsics.areEqual(this.reminderSelectionObserverKey, ((ReminderEditFragmentArgs) obj).reminderSelectionObserverKey) || !Intrinsics.areEqual(this.analyticsScreenName, ((ReminderEditFragmentArgs) obj).analyticsScreenName) || !Intrinsics.areEqual(this.reminderDeletionObserverKey, ((ReminderEditFragmentArgs) obj).reminderDeletionObserverKey) || !Intrinsics.areEqual(this.initialReminder, ((ReminderEditFragmentArgs) obj).initialReminder) || !Intrinsics.areEqual(this.now, ((ReminderEditFragmentArgs) obj).now)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in order with multiplier 31, and a null field adds 0. Example: with
        // the last three fields null the result is ((a*31+b)*31+c)*31*31*31, where a, b and c are
        // the hashes of the first three strings.
        int upToScreenName = (((this.action.hashCode() * 31 + this.reminderSelectionObserverKey.hashCode()) * 31) + this.analyticsScreenName.hashCode()) * 31;
        int initialReminderHash = 0;
        int deletionKeyHash;
        String deletionKey = this.reminderDeletionObserverKey;
        if (deletionKey == null) {
            deletionKeyHash = 0;
        } else {
            deletionKeyHash = deletionKey.hashCode();
        }
        int upToDeletionKey = (upToScreenName + deletionKeyHash) * 31;
        DateTimeParcelable initial = this.initialReminder;
        if (initial != null) {
            initialReminderHash = initial.hashCode();
        }
        int upToInitialReminder = (upToDeletionKey + initialReminderHash) * 31;
        DateTimeParcelable nowValue = this.now;
        return upToInitialReminder + (nowValue != null ? nowValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order; nulls appear as the text null.
        StringBuilder builder = new StringBuilder("ReminderEditFragmentArgs(action=").append(this.action).append(", reminderSelectionObserverKey=").append(this.reminderSelectionObserverKey).append(", analyticsScreenName=");
        builder.append(this.analyticsScreenName).append(", reminderDeletionObserverKey=").append(this.reminderDeletionObserverKey).append(", initialReminder=");
        builder.append(this.initialReminder);
        builder.append(", now=");
        builder.append(this.now);
        builder.append(")");
        return builder.toString();
    }
}
