/*
 * Holds the date picker's navigation arguments and rebuilds them from a Bundle. Unlike the
 * confirmation arguments, the initial DateSelection and the observer key have no default.
 * fromBundle throws IllegalArgumentException when either key is absent or holds null. Only the
 * screen name falls back to a default. equals, hashCode and toString each use all three fields.
 */
package app.dialog.args;

import android.os.Bundle;
import android.os.Parcelable;

import com.wellenex.notemev3n.ui.dialog.DateSelection;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Silences the warnings that come from reading the selection through the untyped, deprecated
 * Bundle.get.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DatePickerDialogFragmentArgs implements androidx.navigation.NavArgs {
    public final DateSelection initialDateSelection;

    public final String dateSelectionObserverKey;

    public final String analyticsScreenName;

    // Stores the values as given; only fromBundle enforces the required and non-null rules.
    public DatePickerDialogFragmentArgs(
            DateSelection initialDateSelection,
            String dateSelectionObserverKey,
            String analyticsScreenName) {
        this.initialDateSelection = initialDateSelection;
        this.dateSelectionObserverKey = dateSelectionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
    }

    public static final DatePickerDialogFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Must run before bundle.get, because the DateSelection is unparcelled from the Bundle and
        // needs this class's loader to be found.
        bundle.setClassLoader(DatePickerDialogFragmentArgs.class.getClassLoader());
        DateSelection _initialDateSelection;
        if (bundle.containsKey("initialDateSelection")) {
            // Runtime guard on the argument type: it throws UnsupportedOperationException only if
            // DateSelection implements neither Parcelable nor Serializable, and it runs before the
            // value is read.
            if (!Parcelable.class.isAssignableFrom(DateSelection.class) && !Serializable.class.isAssignableFrom(DateSelection.class)) {
                throw new UnsupportedOperationException(DateSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // A value of some other type stored under this key fails this cast with
            // ClassCastException.
            _initialDateSelection = (DateSelection) bundle.get("initialDateSelection");
            if (_initialDateSelection == null) {
                throw new IllegalArgumentException("Argument \"initialDateSelection\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"initialDateSelection\" is missing and does not have an android:defaultValue");
        }

        String _dateSelectionObserverKey;
        // The key is required: a missing key and a null value both throw, each with its own
        // message.
        if (bundle.containsKey("dateSelectionObserverKey")) {
            _dateSelectionObserverKey = bundle.getString("dateSelectionObserverKey");
            if (_dateSelectionObserverKey == null) {
                throw new IllegalArgumentException("Argument \"dateSelectionObserverKey\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"dateSelectionObserverKey\" is missing and does not have an android:defaultValue");
        }

        String _analyticsScreenName;
        // Only this argument is optional; an absent key takes the fixed default below.
        if (bundle.containsKey("analyticsScreenName")) {
            _analyticsScreenName = bundle.getString("analyticsScreenName");
            if (_analyticsScreenName == null) {
                throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value.");
            }
        } else {
            _analyticsScreenName = "DatePickerDialogFragment-FIXME";
        }

        return new DatePickerDialogFragmentArgs(_initialDateSelection, _dateSelectionObserverKey, _analyticsScreenName);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        else if (!(object instanceof DatePickerDialogFragmentArgs)) return false;

        DatePickerDialogFragmentArgs that = (DatePickerDialogFragmentArgs) object;
        // Fields are compared in declaration order, and the selection's own equals decides whether
        // two dates match.
        if (!Intrinsics.areEqual(initialDateSelection, that.initialDateSelection)) return false;
        else if (!Intrinsics.areEqual(dateSelectionObserverKey, that.dateSelectionObserverKey))
            return false;
        else if (!Intrinsics.areEqual(analyticsScreenName, that.analyticsScreenName)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // folds the observer key into the running hash with factor 31
        int result = (initialDateSelection.hashCode() * 31 + dateSelectionObserverKey.hashCode()) * 31;
        // None of the three fields is null after fromBundle. Example: with a selection hash of 2
        // and a key hash of 5, result is (2*31+5)*31 = 2077, and the screen name's hash is added
        // to that.
        return analyticsScreenName.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Relies on DateSelection's toString for the selection part.
        return new StringBuilder("DatePickerDialogFragmentArgs(initialDateSelection=")
                .append(initialDateSelection)
                .append(", dateSelectionObserverKey=")
                .append(dateSelectionObserverKey)
                .append(", analyticsScreenName=").append(analyticsScreenName).append(")").toString();
    }
}
