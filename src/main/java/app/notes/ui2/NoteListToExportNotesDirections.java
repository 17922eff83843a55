/*
 * Navigation action from the note list to the export screen, passing the ids of the notes to
 * export as one long array under notesToExport.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import app.util.ArgsHashUtil;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class NoteListToExportNotesDirections implements NavDirections {
    public final long[] notesToExport;

    public NoteListToExportNotesDirections(long[] notesToExport) {
        this.notesToExport = notesToExport;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteListFragment_to_exportNotesFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putLongArray("notesToExport", this.notesToExport);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteListToExportNotesDirections)) {
            return false;
        }
        // Intrinsics.areEqual falls back to the array's own equals, which compares identity, so
        // two directions match only when they share the same array instance.
        if (!Intrinsics.areEqual(this.notesToExport, ((NoteListToExportNotesDirections) obj).notesToExport)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the array's contents, so equal instances, which share one array, always get the
        // same hash.
        return Arrays.hashCode(this.notesToExport);
    }

    @Override
    public final String toString() {
        return ArgsHashUtil.concat("ActionNoteListFragmentToExportNotesFragment(notesToExport=", Arrays.toString(this.notesToExport), ")");
    }
}
