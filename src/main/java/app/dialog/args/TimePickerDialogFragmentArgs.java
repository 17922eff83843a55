/*
 * Holds the time picker's navigation arguments and rebuilds them from a Bundle. fromBundle
 * requires both the initial TimeSelection and the observer key: an absent key or a null value
 * throws IllegalArgumentException. The screen name alone has a default. equals, hashCode and
 * toString each take all three fields into account.
 */
package app.dialog.args;

import android.os.Bundle;
import android.os.Parcelable;

import com.wellenex.notemev3n.ui.dialog.TimeSelection;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Silences the warnings raised by the untyped, deprecated Bundle.get used for the selection.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimePickerDialogFragmentArgs implements androidx.navigation.NavArgs {
    public final TimeSelection initialTimeSelection;

    public final String timeSelectionObserverKey;

    public final String analyticsScreenName;

    // No validation here; a caller using this constructor directly must supply non-null values for
    // hashCode to work.
    public TimePickerDialogFragmentArgs(
            TimeSelection initialTimeSelection,
            String timeSelectionObserverKey,
            String analyticsScreenName) {
        this.initialTimeSelection = initialTimeSelection;
        this.timeSelectionObserverKey = timeSelectionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
    }

    public static final TimePickerDialogFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Set before bundle.get so that the parcelled TimeSelection can be loaded with this
        // class's loader.
        bundle.setClassLoader(TimePickerDialogFragmentArgs.class.getClassLoader());
        TimeSelection _initialTimeSelection;
        if (bundle.containsKey("initialTimeSelection")) {
            // Throws UnsupportedOperationException only if TimeSelection implements neither
            // Parcelable nor Serializable; the check runs before the value is read.
            if (!Parcelable.class.isAssignableFrom(TimeSelection.class) && !Serializable.class.isAssignableFrom(TimeSelection.class)) {
                throw new UnsupportedOperationException(TimeSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // A value of another type under this key fails the cast with ClassCastException.
            _initialTimeSelection = (TimeSelection) bundle.get("initialTimeSelection");
            if (_initialTimeSelection == null) {
                throw new IllegalArgumentException("Argument \"initialTimeSelection\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"initialTimeSelection\" is missing and does not have an android:defaultValue");
        }

        String _timeSelectionObserverKey;
        // A missing key and a stored null both throw, each with a distinct message.
        if (bundle.containsKey("timeSelectionObserverKey")) {
            _timeSelectionObserverKey = bundle.getString("timeSelectionObserverKey");
            if (_timeSelectionObserverKey == null) {
                throw new IllegalArgumentException("Argument \"timeSelectionObserverKey\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"timeSelectionObserverKey\" is missing and does not have an android:defaultValue");
        }

        String _analyticsScreenName;
        // Optional argument; an absent key takes the fixed default below, while a stored null
        // throws.
        if (bundle.containsKey("analyticsScreenName")) {
            _analyticsScreenName = bundle.getString("analyticsScreenName");
            if (_analyticsScreenName == null) {
                throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value.");
            }
        } else {
            _analyticsScreenName = "TimePickerDialogFragment-FIXME";
        }

        return new TimePickerDialogFragmentArgs(_initialTimeSelection, _timeSelectionObserverKey, _analyticsScreenName);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        else if (!(object instanceof TimePickerDialogFragmentArgs)) return false;

        TimePickerDialogFragmentArgs that = (TimePickerDialogFragmentArgs) object;
        // Intrinsics.areEqual is null-safe, and TimeSelection's own equals decides whether two
        // times match.
        if (!Intrinsics.areEqual(initialTimeSelection, that.initialTimeSelection)) return false;
        else if (!Intrinsics.areEqual(timeSelectionObserverKey, that.timeSelectionObserverKey))
            return false;
        else if (!Intrinsics.areEqual(analyticsScreenName, that.analyticsScreenName)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // folds the observer key into the running hash with factor 31
        int result = (initialTimeSelection.hashCode() * 31 + timeSelectionObserverKey.hashCode()) * 31;
        // Example: a selection hash of 3 and a key hash of 1 give result (3*31+1)*31 = 2914, and
        // the screen name's hash is added to that.
        return analyticsScreenName.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Relies on TimeSelection's toString for the selection part.
        return new StringBuilder("TimePickerDialogFragmentArgs(initialTimeSelection=")
                .append(initialTimeSelection)
                .append(", timeSelectionObserverKey=")
                .append(timeSelectionObserverKey)
                .append(", analyticsScreenName=").append(analyticsScreenName).append(")").toString();
    }
}
