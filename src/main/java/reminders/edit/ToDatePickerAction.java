/*
 * Describes the navigation from the reminder editor to the date picker dialog. getArguments packs
 * the initial selection, the observer key and a fixed screen name into a Bundle under the keys the
 * destination reads, and getActionId names the navigation action. equals and hashCode use only the
 * two constructor values, because the screen name never varies.
 */
package reminders.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.dialog.DateSelection;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ToDatePickerAction implements NavDirections {
    public final DateSelection initialDateSelection;
    public final String dateSelectionObserverKey;

    public ToDatePickerAction(DateSelection initialDateSelection, String dateSelectionObserverKey) {
        // Only the key is null-checked; initialDateSelection is stored as given.
        Intrinsics.checkNotNullParameter(dateSelectionObserverKey, "dateSelectionObserverKey");
        this.initialDateSelection = initialDateSelection;
        this.dateSelectionObserverKey = dateSelectionObserverKey;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A type test, not a value test: the branch depends only on what DateSelection implements,
        // so each call takes the same path.
        if (Parcelable.class.isAssignableFrom(DateSelection.class)) {
            bundle.putParcelable("initialDateSelection", this.initialDateSelection);
        } else if (Serializable.class.isAssignableFrom(DateSelection.class)) {
            bundle.putSerializable("initialDateSelection", (Serializable) (Object) this.initialDateSelection);
        } else {
            throw new UnsupportedOperationException(DateSelection.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        bundle.putString("dateSelectionObserverKey", this.dateSelectionObserverKey);
        // The screen name is constant for this action rather than a constructor argument.
        bundle.putString("analyticsScreenName", "ReminderDatePicker");
        return bundle;
    }

    @Override
    public final int getActionId() {
        // The navigation controller resolves this resource id against its graph to find the
        // destination.
        return R.id.action_reminderEditFragment_to_datePickerDialogFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The fixed screen name is left out of the comparison since it is the same for every
            // instance.
            if ((obj instanceof ToDatePickerAction) && this.initialDateSelection.equals(((ToDatePickerAction) obj).initialDateSelection) && Intrinsics.areEqual(this.dateSelectionObserverKey, ((ToDatePickerAction) obj).dateSelectionObserverKey)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields with multiplier 31 and then adds a fixed constant that is the same
        // for every instance.
        return (this.dateSelectionObserverKey.hashCode() + (this.initialDateSelection.hashCode() * 31)) * 31 - 804660210;
    }

    @Override
    public final String toString() {
        return "ActionReminderEditFragmentToDatePickerDialogFragment(initialDateSelection=" + this.initialDateSelection + ", dateSelectionObserverKey=" + this.dateSelectionObserverKey + ", analyticsScreenName=ReminderDatePicker)";
    }
}
