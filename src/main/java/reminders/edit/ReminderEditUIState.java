/*
 * Immutable snapshot of the reminder editor's screen: the reminder date and time plus the list of
 * preset preferences. Value equality over both fields lets a state flow treat an equal new state
 * as no change.
 */
package reminders.edit;

import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderEditUIState {
    public final DateTimeParcelable reminder;
    public final List reminderPresetPrefsOld;

    public ReminderEditUIState(DateTimeParcelable reminder, List reminderPresetPrefsOld) {
        this.reminder = reminder;
        this.reminderPresetPrefsOld = reminderPresetPrefsOld;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderEditUIState)) {
            return false;
        }
        ReminderEditUIState other = (ReminderEditUIState) obj;
        if (!Intrinsics.areEqual(this.reminder, other.reminder) || !Intrinsics.areEqual(this.reminderPresetPrefsOld, other.reminderPresetPrefsOld)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: reminder hash r and list hash p give r*31 + p; the reminder must not be null or
        // this throws NullPointerException.
        return this.reminderPresetPrefsOld.hashCode() + (this.reminder.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ReminderEditUIState(reminder=" + this.reminder + ", reminderPresetPrefsOld=" + this.reminderPresetPrefsOld + ")";
    }
}
