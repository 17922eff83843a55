/*
 * Rebuilds DateSelection objects from a Parcel and allocates typed DateSelection arrays, as the
 * Parcelable.Creator contract requires.
 */
package app.dialog.args;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellenex.notemev3n.ui.dialog.DateSelection;

import kotlin.jvm.internal.Intrinsics;

public final class DateSelectionCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    Intrinsics.checkNotNullParameter(in, "in");
    // Reads three ints in sequence, so the parcel must hold them in the order the constructor
    // takes them.
    return new DateSelection(in.readInt(), in.readInt(), in.readInt());
  }

  @Override
  public final Object[] newArray(int size) {
    return new DateSelection[size];
  }
}
