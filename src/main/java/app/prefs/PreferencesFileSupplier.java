package app.prefs;

import androidx.lifecycle.i1_2;

import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;
import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment;
import com.wellenex.notemev3n.ui.reminders.ReminderListFragment;
import com.wellenex.notemev3n.ui.tags.ManageTagsFragment;
import com.wellenex.notemev3n.ui.tags.TagEditFragment;
import com.wellenex.notemev3n.ui.tags.TagSelectorFragment;

import java.io.File;

import k8.Intrinsics;
import k8.j_2;

import r8.l_2;

import app.di2.u_2;

import y0.d0_2;

/**
 * One class serves many zero-argument suppliers; index selects the behaviour and fixes the type
 * that captured must have, or the cast throws ClassCastException.
 */
public final class PreferencesFileSupplier extends j_2 implements j8.a_2 {

    public final int index;
    public final Object captured;

    public PreferencesFileSupplier(int i, Object captured) {
        super(0);
        this.index = i;
        this.captured = captured;
    }

    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                // Resolves the produced file and checks it has the preferences_pb extension.
                Object capturedThis = this.captured;
                File file = (File) ((a1.a_2) capturedThis).a();
                String name = file.getName();
                k8.Intrinsics.d(name, "getName(...)");
                // A result of -1 gives an empty extension, which fails the check below.
                int lastIndexOf$default = l_2.Y(name, '.');
                // Only the text after the last dot counts: "a.b.preferences_pb" passes,
                // "data.json" and "prefs" throw.
                String substring = lastIndexOf$default == -1 ? "" : name.substring(lastIndexOf$default + 1, name.length());
                k8.Intrinsics.d(substring, "substring(...)");
                if (!substring.equals("preferences_pb")) {
                    throw new IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString());
                }
                // The absolute form is returned so that callers get a path that does not depend on
                // the working directory.
                File absoluteFile = file.getAbsoluteFile();
                k8.Intrinsics.d(absoluteFile, "file.absoluteFile");
                return absoluteFile;
            case 1:
                return (ExportNotesFragment) this.captured;
            // Even-numbered cases hold another PreferencesFileSupplier and return its result cast
            // to i1_2, so two suppliers chain together.
            case 2:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 3:
                return (ImportNotesFragment) this.captured;
            case 4:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 5:
                return (NoteDetailFragment) this.captured;
            case 6:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 7:
                return (NoteEditFragment) this.captured;
            case 8:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 9:
                return (NoteListFragment) this.captured;
            case 10:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 11:
                return (ReminderEditFragment) this.captured;
            case 12:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 13:
                return (ReminderListFragment) this.captured;
            case 14:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 15:
                // Releases the file's path from the shared set under its lock.
                Object capturedThis2 = this.captured;
                synchronized (d0_2.d) {
                    d0_2.c.remove(((File) capturedThis2).getAbsolutePath());
                }
                return u_2.a;
            case 16:
                return (ManageTagsFragment) this.captured;
            case 17:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 18:
                return (TagEditFragment) this.captured;
            case 19:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
            case 20:
                return (TagSelectorFragment) this.captured;
            // The default covers index 21 and any other unlisted value, including negatives, so
            // captured must hold a PreferencesFileSupplier there.
            default:
                return (i1_2) ((PreferencesFileSupplier) this.captured).a();
        }
    }
}
