package reminders.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the five ints in the order DateTimeParcelable writes them: year, month, dayOfMonth,
 * hourOfDay, minute.
 */
public final class DateTimeParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        return new DateTimeParcelable(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public final Object[] newArray(int size) {
        return new DateTimeParcelable[size];
    }
}
