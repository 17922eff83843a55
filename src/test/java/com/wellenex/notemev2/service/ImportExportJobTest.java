/*
 * Tests export and import from end to end through the note list screen, plus one parsing case. The
 * first test points both the export folder and the import folder at one directory. It exports a
 * checked note through the selection bar and a confirm dialog, then imports the written file
 * through the file browser and a preview dialog, and expects a second copy of the note. Between
 * the UI steps, runUtilityService runs each queued service intent on the test thread, and
 * clickPositive presses dialog buttons with the main looper idled around the press. The second
 * test feeds one very long line to the file parser.
 */
package com.wellenex.notemev2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ActionMode;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.activity.V2TestBase;
import com.wellenex.notemev2.activity.FileBrowserActivity;
import com.wellenex.notemev2.activity.NoteListActivity;
import com.wellenex.notemev2.content.NoteHelper;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.content.TagListSingleton;
import com.wellenex.notemev2.util.ImportExportHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class ImportExportJobTest extends V2TestBase {

    /**
     * Takes the next intent the app started as a service and calls onHandleIntent on a new service
     * instance directly, so the work is finished before the next assertion. It must be called once
     * for each service start, in the order the UI made them.
     */
    private void runUtilityService() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UtilityService.class, intent).create().get().onHandleIntent(intent);
    }

    /**
     * Idles first so that the transaction showing the dialog has committed before the lookup.
     * Idles again after the click so that work the click posts has run. If no dialog with this tag
     * is shown, the lookup yields null and the cast chain fails.
     */
    private static void clickPositive(FragmentActivity activity, String tag) {
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Compares stable item ids, not positions, because the note list's order is not fixed by this
     * test.
     */
    private static boolean hasRow(ListView list, long id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) return true;
        }
        return false;
    }

    /**
     * Same scan as hasRow, but returns the position. If the id is missing it fails with an
     * AssertionError that names the id.
     */
    private static int positionOf(ListView list, long id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) return i;
        }
        throw new AssertionError("no row " + id);
    }

    /**
     * Counts the notes that match both the title and the exact tag mask. The mask is passed as a
     * decimal string, for example 4 becomes "4".
     */
    private int countNotes(String title, long tagMask) {
        try (Cursor c = app.getContentResolver().query(NoteMeContract.Note.CONTENT_URI, new String[]{"tag_mask1"},
                "title=? AND tag_mask1=?", new String[]{title, Long.toString(tagMask)}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void exportCheckedNoteThenImportItThroughTheBrowser() throws Exception {
        File dir = new File(app.getExternalFilesDir(null), "export");
        // Export and import share one directory, so the browser later finds the file the export
        // wrote.
        NoteMeSettings.getInstance(app).setLUOExportDir(dir.getPath());
        NoteMeSettings.getInstance(app).setLUOImportDir(dir.getPath());
        NoteListActivity main = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(app, NoteListActivity.class)).setup().get();
        TagListSingleton.Tag todo = TagListSingleton.getInstance(cr).getTagByName(app.getString(R.string.tag_todo));
        Uri note = NoteHelper.addNote(cr, "Groceries", "eggs\nbread", todo.mMask1);
        ListView notes = main.findViewById(R.id.noteList);
        long noteId = Long.parseLong(note.getLastPathSegment());
        // The note list is filled by a loader, so the new row is polled for before its position is
        // used.
        waitFor(() -> hasRow(notes, noteId));

        // check the note, choose Export in the selection bar, confirm the dialog
        notes.setItemChecked(positionOf(notes, noteId), true);
        // Checking an item in multi-choice mode creates the ListView's action mode. It is read
        // from the private field so that the activity's item handler can be called with it
        // directly.
        ActionMode mode = ReflectionHelpers.getField(notes, "mChoiceActionMode");
        main.onNoteListFragmentActionItemClicked(mode, mode.getMenu().findItem(R.id.menu_export));
        clickPositive(main, "exportDialog");
        runUtilityService();
        File[] exported = dir.listFiles();
        // Exactly one file must be in the folder, so the export writes a single file for one
        // checked note.
        assertEquals(1, exported.length);
        String text = new String(Files.readAllBytes(exported[0].toPath()), "UTF-8");
        // The file text is passed as the failure message. It must hold a TITLE line and a TAGS
        // line where the tag name is followed by " [#".
        assertTrue(text, text.contains("TITLE: Groceries") && text.contains("TAGS:" + todo.mName + " [#"));

        // Import: browse to the exported file, preview it, confirm
        shadowOf(main).clickMenuItem(R.id.menu_import);
        idle();
        DialogFragment importDialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("import_dialog");
        importDialog.getDialog().findViewById(R.id.browse_button).performClick();
        ShadowActivity.IntentForResult browse = shadowOf(main).getNextStartedActivityForResult();
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, browse.intent).setup().get();
        ListView files = browser.findViewById(R.id.fileList);
        waitFor(() -> files.getCount() > 0);
        // Row 0 of the browser's first listing is expected to be the export folder. Clicking it
        // reloads the list asynchronously, hence the wait that follows.
        files.performItemClick(null, 0, 0); // into the export folder
        waitFor(() -> files.getCount() > 0 && files.getItemAtPosition(0).toString().contains(exported[0].getName()));
        // populateItems lays out child views so that getChildAt(0) returns a row.
        shadowOf(files).populateItems();
        assertEquals(exported[0].getName(), ((TextView) files.getChildAt(0).findViewById(R.id.fileName)).getText());
        files.getChildAt(0).findViewById(R.id.checkBox).performClick();
        ((Toolbar) browser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_select, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // Robolectric does not carry the browser's result back to the note list on its own, so it
        // is delivered by hand with the original request intent.
        shadowOf(main).receiveResult(browse.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        clickPositive(main, "import_dialog");
        DialogFragment preview = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("importPreviewDialog");
        TextView previewText = preview.getDialog().findViewById(R.id.previewTextView);
        // The preview is expected to name the chosen file by its full path.
        assertTrue(previewText.getText().toString().contains(exported[0].getPath()));
        clickPositive(main, "importPreviewDialog");
        runUtilityService();
        // Two notes: the original and the imported copy. Both have the same title and the same tag
        // mask, so the import kept the tag.
        assertEquals(2, countNotes("Groceries", todo.mMask1));
    }

    @Test
    public void aTextWithoutLineBreaksImportsAsOneNote() throws Exception {
        // Longer than the reader's buffer, on one line.
        String text = "word ".repeat(2000);
        File file = new File(app.getFilesDir(), "long.txt");
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        List<ImportExportHelper.Note> notes = ImportExportHelper.extractNotesFromFile(file);
        assertEquals(1, notes.size());
        // startsWith rather than equals lets the stored note text carry extra content after the
        // imported text.
        assertTrue(notes.get(0).getNoteText().startsWith(text));
    }
}
