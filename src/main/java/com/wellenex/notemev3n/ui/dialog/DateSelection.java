/*
 * Parcelable date value passed to and from the date picker, holding a year, a 1-based month and a
 * day of month. The no-argument constructor takes the current instant and turns it into a local
 * date-time in the system default zone through kotlinx-datetime. It then keeps only the three date
 * fields. writeToParcel writes the three ints in field order, and DateSelectionCreator must read
 * them in that same order.
 */
package com.wellenex.notemev3n.ui.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.dialog.args.DateSelectionCreator;
import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.Instant;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

public final class DateSelection implements Parcelable {
    public static final DateSelectionCreator CREATOR = new DateSelectionCreator();
    public final int year;
    /**
     * 1 to 12 when built from the clock, since getMonthValue is 1-based.
     */
    public final int month;
    public final int dayOfMonth;

    public DateSelection(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    /** Today's date in the system default time zone. */
    public DateSelection() {
        this(
            ConvertersKt.toJavaLocalDateTime(TimeZoneKt.toLocalDateTime(new Instant(java.time.Instant.now()),
                TimeZone.Companion.currentSystemDefault())));
    }

    private DateSelection(java.time.LocalDateTime now) {
        this(now.getYear(), now.getMonthValue(), now.getDayOfMonth());
    }

    /**
     * Holds no file descriptors, so no content flags.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "DateSelection(year=" + year + ", month=" + month + ", dayOfMonth=" + dayOfMonth + ")";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(year);
        out.writeInt(month);
        out.writeInt(dayOfMonth);
    }
}
