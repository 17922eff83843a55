/*
 * Rebuilds TimeSelection objects from a Parcel and allocates typed TimeSelection arrays, as the
 * Parcelable.Creator contract requires.
 */
package app.dialog.args;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellenex.notemev3n.ui.dialog.TimeSelection;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSelectionCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    Intrinsics.checkNotNullParameter(in, "in");
    // The first two ints go in as read; the third is a flag, where any nonzero value becomes true
    // and 0 becomes false.
    return new TimeSelection(in.readInt(), in.readInt(), in.readInt() != 0);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TimeSelection[size];
  }
}
