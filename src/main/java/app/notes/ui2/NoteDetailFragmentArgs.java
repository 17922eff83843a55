/*
 * Holds the note detail screen's one navigation argument, noteId. fromBundle reads it from a
 * Bundle and requires it to be present and non-null. Equality, hash and text form all depend on
 * noteId alone.
 */
package app.notes.ui2;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

public final class NoteDetailFragmentArgs implements androidx.navigation.NavArgs {

    public final String noteId;

    public NoteDetailFragmentArgs(String noteId) {
        this.noteId = noteId;
    }

    /**
     * Throws IllegalArgumentException when the key is missing or maps to null. An instance built
     * here therefore always has a non-null noteId.
     */
    public static final NoteDetailFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any value is read from the bundle.
        bundle.setClassLoader(NoteDetailFragmentArgs.class.getClassLoader());
        String noteId;
        if (bundle.containsKey("noteId")) {
            noteId = bundle.getString("noteId");
            if (noteId == null) {
                throw new IllegalArgumentException("Argument \"noteId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"noteId\" is missing and does not have an android:defaultValue");
        }

        return new NoteDetailFragmentArgs(noteId);
    }

    @Override
    public final boolean equals(Object o) {

        if(this == o)
            return true;
        else if(!(o instanceof NoteDetailFragmentArgs))
            return false;
        else {
            NoteDetailFragmentArgs other = (NoteDetailFragmentArgs)o;
            if(!Intrinsics.areEqual(this.noteId, other.noteId))
                return false;
            else
                return true;
        }
    }

    @Override
    public final int hashCode() {
        // Equal noteIds give equal hashes, which keeps this consistent with equals.
        return this.noteId.hashCode();
    }

    @Override
    public final String toString() {

        return "NoteDetailFragmentArgs(noteId=" + this.noteId + ")";
    }
}
