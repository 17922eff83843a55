/*
 * Describes the navigation from the reminder editor to the time picker dialog. getArguments stores
 * the initial time selection, the observer key and a constant screen name in a Bundle, and
 * getActionId returns the resource id of the action. Equality and hashing rely only on the
 * selection and the key, since the screen name is fixed.
 */
package reminders.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.dialog.TimeSelection;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ToTimePickerAction implements NavDirections {
    public final TimeSelection initialTimeSelection;
    public final String timeSelectionObserverKey;

    public ToTimePickerAction(TimeSelection initialTimeSelection, String timeSelectionObserverKey) {
        // Only the observer key is checked for null at construction; the selection is kept as
        // given.
        Intrinsics.checkNotNullParameter(timeSelectionObserverKey, "timeSelectionObserverKey");
        this.initialTimeSelection = initialTimeSelection;
        this.timeSelectionObserverKey = timeSelectionObserverKey;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Chooses the Bundle method from TimeSelection's type, so every call takes the same
        // branch.
        if (Parcelable.class.isAssignableFrom(TimeSelection.class)) {
            bundle.putParcelable("initialTimeSelection", this.initialTimeSelection);
        } else if (Serializable.class.isAssignableFrom(TimeSelection.class)) {
            bundle.putSerializable("initialTimeSelection", (Serializable) (Object) this.initialTimeSelection);
        } else {
            throw new UnsupportedOperationException(TimeSelection.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        bundle.putString("timeSelectionObserverKey", this.timeSelectionObserverKey);
        // The screen name is not configurable; every instance writes the same value.
        bundle.putString("analyticsScreenName", "ReminderTimePicker");
        return bundle;
    }

    @Override
    public final int getActionId() {
        // Passed to the navigation controller, which looks up the destination in the graph by this
        // id.
        return R.id.action_reminderEditFragment_to_timePickerDialogFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Compares only the selection and the key; the screen name cannot differ between
            // instances.
            if ((obj instanceof ToTimePickerAction) && this.initialTimeSelection.equals(((ToTimePickerAction) obj).initialTimeSelection) && Intrinsics.areEqual(this.timeSelectionObserverKey, ((ToTimePickerAction) obj).timeSelectionObserverKey)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the key and the selection hashes with multiplier 31, then adds a constant shared
        // by all instances.
        return (this.timeSelectionObserverKey.hashCode() + (this.initialTimeSelection.hashCode() * 31)) * 31 - 543413267;
    }

    @Override
    public final String toString() {
        return "ActionReminderEditFragmentToTimePickerDialogFragment(initialTimeSelection=" + this.initialTimeSelection + ", timeSelectionObserverKey=" + this.timeSelectionObserverKey + ", analyticsScreenName=ReminderTimePicker)";
    }
}
