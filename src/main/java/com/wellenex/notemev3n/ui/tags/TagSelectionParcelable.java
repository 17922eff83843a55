/*
 * Carries one tag's row id, tag id and name across a Parcel: writeToParcel writes them as a long
 * and two strings, and the static CREATOR is what Android uses to rebuild instances.
 */
package com.wellenex.notemev3n.ui.tags;

import android.os.Parcel;
import android.os.Parcelable;

import app.tags.TagSelectionParcelableCreator;

public final class TagSelectionParcelable implements Parcelable {
    public static final TagSelectionParcelableCreator CREATOR = new TagSelectionParcelableCreator();
    public final String name;
    public final long rowId;
    public final String tagId;

    public TagSelectionParcelable(long rowId, String tagId, String name) {
        this.rowId = rowId;
        this.tagId = tagId;
        this.name = name;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "TagSelectionParcelable(rowId=" + this.rowId + ", tagId='" + this.tagId + "', name='" + this.name + "')";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order is rowId, then tagId, then name, and reading must consume them in exactly this
        // order or every value after a mismatch shifts.
        parcel.writeLong(this.rowId);
        parcel.writeString(this.tagId);
        parcel.writeString(this.name);
    }
}
