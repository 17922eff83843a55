/*
 * Supplies one value on demand, chosen by an index fixed at construction: index 0 resolves a
 * preferences file from a captured File producer, several indices return the captured fragment
 * object, and the rest run another captured supplier and cast its result to a ViewModelStoreOwner.
 * Suppliers can therefore be nested, with an outer one calling invoke on an inner one each time it
 * is itself invoked. No state changes after construction, so repeated calls redo the work,
 * including calling the captured producer again.
 */
package app.prefs;

import androidx.lifecycle.ViewModelStoreOwner;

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

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreferencesFileSupplier extends Lambda implements Function0 {

    /**
     * Selects the branch in invoke; it also fixes what type captured must have, and a mismatch
     * surfaces only as a ClassCastException when invoke runs, not at construction.
     */
    public final int index;
    public final Object captured;

    public PreferencesFileSupplier(int index, Object captured) {
        // Arity 0 matches invoke taking no arguments.
        super(0);
        this.index = index;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Resolves the produced file and checks it has the preferences_pb extension.
                File file = (File) ((Function0) this.captured).invoke();
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                int lastDot = name.lastIndexOf('.');
                // For "notes.preferences_pb" lastDot is 5, so the extension is "preferences_pb";
                // only text after the last dot counts, and a name with no dot yields an empty
                // extension and fails the check below.
                String extension = lastDot == -1 ? "" : name.substring(lastDot + 1, name.length());
                Intrinsics.checkNotNullExpressionValue(extension, "substring(...)");
                if (!extension.equals("preferences_pb")) {
                    throw new IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString());
                }
                // Relative paths are resolved against the current working directory before the
                // file is returned.
                File absoluteFile = file.getAbsoluteFile();
                Intrinsics.checkNotNullExpressionValue(absoluteFile, "file.absoluteFile");
                return absoluteFile;
            case 1:
                // Returns the captured object as is, after a checked cast to ExportNotesFragment;
                // the same pattern holds for every fragment case below.
                return (ExportNotesFragment) this.captured;
            // Even-numbered cases hold another PreferencesFileSupplier and return its result cast
            // to ViewModelStoreOwner, so two suppliers chain together.
            case 2:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 3:
                return (ImportNotesFragment) this.captured;
            case 4:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 5:
                return (NoteDetailFragment) this.captured;
            case 6:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 7:
                return (NoteEditFragment) this.captured;
            case 8:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 9:
                return (NoteListFragment) this.captured;
            case 10:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 11:
                return (ReminderEditFragment) this.captured;
            case 12:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 13:
                return (ReminderListFragment) this.captured;
            case 14:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 16:
                return (ManageTagsFragment) this.captured;
            // Index 17 delegates like 14 and 19, though odd indices below 15 return a fragment.
            case 17:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 18:
                return (TagEditFragment) this.captured;
            case 19:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
            case 20:
                return (TagSelectorFragment) this.captured;
            // The default covers index 21 and any other unlisted value (15 among them), including negatives, so
            // captured must hold a PreferencesFileSupplier there.
            default:
                return (ViewModelStoreOwner) ((PreferencesFileSupplier) this.captured).invoke();
        }
    }
}
