/*
 * Rebuilds TagSelectionParcelable objects from a Parcel, and makes typed arrays of them for
 * Android's Parcelable machinery.
 */
package app.tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellenex.notemev3n.ui.tags.TagSelectionParcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TagSelectionParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads a long and then two strings, in that order. Either string being null makes
        // checkNotNull throw.
        long rowId = parcel.readLong();
        String tagId = parcel.readString();
        Intrinsics.checkNotNull(tagId);
        String name = parcel.readString();
        Intrinsics.checkNotNull(name);
        return new TagSelectionParcelable(rowId, tagId, name);
    }

    @Override
    public final Object[] newArray(int size) {
        // Every element of the new array starts as null.
        return new TagSelectionParcelable[size];
    }
}
