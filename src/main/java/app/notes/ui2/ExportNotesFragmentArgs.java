/*
 * Carries the note ids handed to the export screen through navigation as a single long[] argument.
 * fromBundle rebuilds an instance from a navigation Bundle and rejects a missing key or a null
 * array with distinct errors. hashCode and toString work on the array's contents.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;

import app.util.ArgsHashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class ExportNotesFragmentArgs implements NavArgs {
    public final long[] notesToExport;

    public ExportNotesFragmentArgs(long[] notesToExport) {
        this.notesToExport = notesToExport;
    }

    public static final ExportNotesFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read so the Bundle can unmarshal its contents with
        // this class's loader.
        bundle.setClassLoader(ExportNotesFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("notesToExport")) {
            throw new IllegalArgumentException("Required argument \"notesToExport\" is missing and does not have an android:defaultValue");
        }
        long[] longArray = bundle.getLongArray("notesToExport");
        if (longArray != null) {
            return new ExportNotesFragmentArgs(longArray);
        }
        throw new IllegalArgumentException("Argument \"notesToExport\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExportNotesFragmentArgs)) {
            return false;
        }
        ExportNotesFragmentArgs other = (ExportNotesFragmentArgs) obj;
        return Intrinsics.areEqual(this.notesToExport, other.notesToExport);
    }

    @Override
    public final int hashCode() {
        // Content-based hash. For example, [1, 2] starts at 1, becomes 31*1+1 = 32, then 31*32+2 =
        // 994.
        return Arrays.hashCode(this.notesToExport);
    }

    @Override
    public final String toString() {
        return ArgsHashUtil.concat("ExportNotesFragmentArgs(notesToExport=", Arrays.toString(this.notesToExport), ")");
    }
}
