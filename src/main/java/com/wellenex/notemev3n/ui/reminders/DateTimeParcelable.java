/*
 * Carries year, month, day, hour and minute as five ints so that a date and time can travel
 * through a Parcel, for example in navigation arguments. writeToParcel writes them in that order,
 * and the CREATOR must read them back in the same order or the fields shift.
 */
package com.wellenex.notemev3n.ui.reminders;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import reminders.edit.DateTimeParcelableCreator;

public final class DateTimeParcelable implements Parcelable {
    public static final DateTimeParcelableCreator CREATOR = new DateTimeParcelableCreator();
    public final int year;
    public final int month;
    public final int dayOfMonth;
    public final int hourOfDay;
    public final int minute;

    /**
     * Values are stored as given with no range check, so an impossible combination fails only
     * where it is turned into a date-time.
     */
    public DateTimeParcelable(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.hourOfDay = hourOfDay;
        this.minute = minute;

    }

    @Override
    public final int describeContents() {
        // Zero because the parcel holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public final String toString() {
        return "ReminderParcelable(year=" + this.year + ", month=" + this.month + ", dayOfMonth=" + this.dayOfMonth + ", hourOfDay=" + this.hourOfDay + ", minute=" + this.minute + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
        parcel.writeInt(this.dayOfMonth);
        parcel.writeInt(this.hourOfDay);
        parcel.writeInt(this.minute);

    }
}
