/*
 * Parcelable time value returned by the time picker: hour of day, minute and whether the 24-hour
 * clock was in use. writeToParcel writes three ints in field order, the flag as 1 or 0, so
 * TimeSelectionCreator must read them back in that order.
 */
package com.wellenex.notemev3n.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.dialog.args.TimeSelectionCreator;

public final class TimeSelection implements Parcelable {
    public static final TimeSelectionCreator CREATOR = new TimeSelectionCreator();
    public final int hourOfDay;
    public final int minute;
    public final boolean is24Hour;

    public TimeSelection(int hourOfDay, int minute, boolean is24Hour) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24Hour = is24Hour;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "TimeSelection(hourOfDay=" + hourOfDay + ", minute=" + minute + ", is24Hour=" + is24Hour + ")";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(hourOfDay);
        out.writeInt(minute);
        // A Parcel has only an int write here, so the flag is stored as 1 for true and 0 for
        // false.
        out.writeInt(is24Hour ? 1 : 0);
    }
}
