/*
 * Drives MainActivity's export and import screens end to end against a documents provider backed
 * by a per-test temporary folder. setUp makes the folder, resets the failure switch and registers
 * FolderProvider under AUTHORITY. Tests seed the repository with storeNote, or drop text files
 * into the folder with write. They then go through the list's selection (exportFromList,
 * runExport) or the import menu (importFolder). pick answers the picker the screens launch with a
 * Uri, waitFor polls until a run ends, and the static root and failCreate fields steer the
 * provider that Robolectric creates.
 */
package com.wellenex.notemev3n.ui.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import app.data.AppRepository;
import app.di.SingletonComponent;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Tag;

import com.quicknotes.views.R;
import com.quicknotes.views.StartProgram;
import com.wellenex.notemev3n.NoteMeApplication;
import com.wellenex.notemev3n.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.datetime.Instant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Export from the list's selection and import from the menu, run from MainActivity. A small
 * documents provider over a temporary folder stands in for the storage the picker would open; the
 * test hands the screens the Uri that the picker's result would carry.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
    /**
     * Authority under which FolderProvider is registered; every Uri handed to the screens is built
     * on it.
     */
    static final String AUTHORITY = "test.documents";
    /**
     * Static because the provider instance is created by Robolectric, not by the test; setUp
     * points it at a new folder for each test.
     */
    static File root;
    /**
     * When true, FolderProvider refuses every createDocument call, so an export fails to make its
     * file.
     */
    static boolean failCreate;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private MainActivity activity;

    /**
     * Documents over the files of one folder, answering the calls DocumentFile makes; document
     * ids are file names, "." is the folder.
     */
    public static class FolderProvider extends android.content.ContentProvider {
        /**
         * The column order matches the values add puts into each row.
         */
        static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

        @Override
        public boolean onCreate() {
            return true;
        }

        private void add(MatrixCursor cursor, String id) {
            // The id "." stands for the folder itself; any other id is a file name inside it.
            File file = ".".equals(id) ? root : new File(root, id);
            // Every row claims directory-create and write support; the MIME type tells the folder
            // apart from the files, which are all text/plain.
            cursor.addRow(new Object[]{id, file.getName(), file.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain",
                    Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_WRITE, file.length(), file.lastModified()});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // A children query lists the folder's files. Names are sorted because File.list gives
            // no set order, so rows always come back in the same order, e.g. a.txt before b.txt.
            if (uri.getPath().endsWith("/children")) {
                String[] names = root.list();
                Arrays.sort(names);
                for (String name : names) {
                    add(cursor, name);
                }
            } else {
                // Any other query describes just the one document named in the Uri.
                add(cursor, DocumentsContract.getDocumentId(uri));
            }
            return cursor;
        }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
            // Only document creation is answered. Any other method, or creation while failCreate
            // is set, throws with the file's name in the message.
            if (!"android:createDocument".equals(method) || failCreate) {
                throw new IllegalStateException("no room for " + name);
            }
            android.os.Bundle out = new android.os.Bundle();
            // The new document's Uri is built under the tree Uri passed in extras, with the
            // display name as its id, and is returned under the "uri" key that
            // DocumentsContract.createDocument reads.
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(extras.getParcelable("uri"), name));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns the caller's mode string into open flags for the file named by the
            // document id.
            return ParcelFileDescriptor.open(new File(root, DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // A new folder per test, so files written by one test never show up in another's import.
        root = temp.newFolder("docs");
        failCreate = false;
        // Registers the provider so resolver calls on AUTHORITY reach it.
        Robolectric.setupContentProvider(FolderProvider.class, AUTHORITY);
        StartProgram.startProviders(RuntimeEnvironment.getApplication());
    }

    private AppRepository repository() {
        return (AppRepository) ((SingletonComponent) ((NoteMeApplication) RuntimeEnvironment.getApplication())
                .generatedComponent()).appRepositoryProvider.get();
    }

    /**
     * Bridges to the repository's suspend functions: runBlocking hands the lambda a continuation,
     * which f passes as the last argument, and blocks until the result is ready.
     */
    private Object run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Object>, Object> f) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> f.invoke((kotlin.coroutines.Continuation<Object>) c));
    }

    /** Stores a note with the tag TRIP, dated to whole seconds; returns it as stored. */
    private NoteDetails storeNote(String id, String title, String content) throws Exception {
        AppRepository repo = repository();
        // The tag's color is 0xFF3366CC, which export writes as ff3366cc.
        run(c -> repo.insertTag(new Tag("t-trip", "TRIP", 0xFF3366CC, 0L), c));
        // Reads the tag back by name, so the note is stored with the tag as the repository holds
        // it.
        List<Tag> tags = (List<Tag>) run(c -> repo.getTagsByNames(Arrays.asList("TRIP"), c));
        // Created at 1700000000 s and modified one hour later at 1700003600 s, so the times
        // survive the export format's seconds-only timestamps in a round trip.
        Note note = new Note(id, title, content, Instant.Companion.fromEpochSeconds(1700000000L, 0),
                Instant.Companion.fromEpochSeconds(1700003600L, 0), 0L);
        run(c -> repo.insertNote(new NoteDetails(note, tags, null), c));
        return load(id);
    }

    private NoteDetails load(String id) throws Exception {
        AppRepository repo = repository();
        return (NoteDetails) run(c -> repo.getNoteById(id, c));
    }

    private void idle() {
        // Four steps of 500 ms: each call moves the main looper's clock 2 s and runs everything
        // posted in that time.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 50 rounds, each a 100 ms real sleep for background work plus 2 s of looper time.
        for (int i = 0; i < 50 && !condition.call(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.call());
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_content_main).getCurrentDestination().getId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the button that opens a picker and answers the picker with uri. */
    private void pick(int button, Uri uri) {
        click(button);
        // The screen launches the picker for a result. Robolectric records the launch instead of
        // opening anything, and the assert fails if no launch happened.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        // Hands back RESULT_OK with the Uri as data, as a picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private Uri folder() {
        // A tree Uri whose document id "." FolderProvider maps to the root folder.
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ".");
    }

    /** Selects the note in the list and chooses Export in the selection's bar. */
    private void exportFromList(NoteDetails note) throws Exception {
        start();
        NoteListFragment list = (NoteListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main).getChildFragmentManager().getPrimaryNavigationFragment();
        // Waits until the adapter holds more than one item, then selects the note by its row id,
        // the key the selection tracker uses.
        waitFor(() -> list.noteAdapter.getItemCount() > 1);
        list.noteAdapter.selectionTracker.select(note.note.rowId);
        idle();
        // Export sits in the overflow of the selection's bar: tapped there as the menu does it.
        android.view.Menu menu = list.getM_customActionMode().getMenu();
        // performItemAction returns false when the item could not be run, which fails the test.
        assertTrue(((androidx.appcompat.view.menu.MenuBuilder) menu).performItemAction(menu.findItem(R.id.action_export), 0));
        idle();
        assertEquals(R.id.exportNotesFragment, destination());
    }

    private void runExport(boolean singleFile) throws Exception {
        android.widget.CheckBox single = activity.findViewById(R.id.single_file_check);
        // performClick toggles the box, so it is clicked only when its state differs from the one
        // wanted.
        if (single.isChecked() != singleFile) {
            single.performClick();
        }
        pick(R.id.browse_button, folder());
        click(R.id.exportButton);
        // The run is taken as finished once cancelButton is enabled; the assertions that follow
        // then read the result counters.
        waitFor(() -> activity.findViewById(R.id.cancelButton).isEnabled());
    }

    private void write(String name, String text) throws Exception {
        // Files go straight into the provider's folder as UTF-8.
        Files.write(new File(root, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void importFolder(boolean override) throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_import);
        idle();
        assertEquals(R.id.importNotesFragment, destination());
        // The override option is set before the run, so an imported note whose id is already
        // stored replaces the stored one.
        if (override) {
            click(R.id.overrideNotes);
        }
        // The folder button takes a tree Uri; the single-file import uses browse_files_button with
        // a document Uri instead.
        pick(R.id.browse_folder_button, folder());
        click(R.id.importButton);
        waitFor(() -> activity.findViewById(R.id.cancelButton).isEnabled());
    }

    /**
     * One note in the export text format. It has a header line with its id, a title, one tag HOME
     * with color ff00aa00, and created and modified times in seconds. Its text runs from NOTE TEXT
     * to the blank line. Its id n-trip matches the note storeNote makes, so it clashes with a
     * stored note.
     */
    private static final String ROME = "----- n-trip -----\nTITLE: Trip to Rome\nTAGS:HOME:ff00aa00\n"
            + "NOTE CREATED ON: 2024-01-02 03:04:05\nNOTE MODIFIED ON: 2024-01-02 03:04:05\nNOTE TEXT:\npasta\n\n";

    @Test
    public void folderImportWithOverrideReplacesTheStoredNote() throws Exception {
        storeNote("n-trip", "Trip", "pack bags");
        write("a.txt", ROME);
        // A file with no note header at all.
        write("b.txt", "bread\nbutter\n");
        importFolder(true);
        // With override, the counters read 2, 0 and 1 for the two files. The stored note then
        // takes ROME's title, text and only tag, HOME.
        assertEquals("2", text(R.id.progressValue1));
        assertEquals("0", text(R.id.progressValue2));
        assertEquals("1", text(R.id.progressValue4));
        NoteDetails back = load("n-trip");
        assertEquals("Trip to Rome", back.note.title);
        assertEquals("pasta", back.note.content);
        assertEquals(1, back.tags.size());
        assertEquals("HOME", back.tags.get(0).name);
    }

    @Test
    public void withoutOverrideTheStoredNoteStaysAndErrorsAreShown() throws Exception {
        storeNote("n-trip", "Trip", "pack bags");
        write("a.txt", ROME);
        // The created time "yesterday" cannot be read, so the error text quotes it and the help
        // button appears.
        write("c.txt", "----- n-bad -----\nNOTE CREATED ON: yesterday\n");
        importFolder(false);
        // Without override the clashing ROME note is not written, and the stored title stays
        // "Trip".
        assertEquals("0", text(R.id.progressValue1));
        assertEquals("1", text(R.id.progressValue2));
        assertEquals("Trip", load("n-trip").note.title);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorMessage).getVisibility());
        assertTrue(text(R.id.errorMessage), text(R.id.errorMessage).contains("yesterday"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.askHelpButton).getVisibility());
    }

    @Test
    public void bodyLinesThatReadLikeFieldsStayInTheNote() throws Exception {
        write("a.txt", ROME.replace("pasta\n", "pasta\nTITLE: al dente\nTAGS:none\n"));
        importFolder(false);
        // Lines after NOTE TEXT that look like fields stay as text; the trailing newline and the
        // blank line are not part of the content.
        assertEquals("pasta\nTITLE: al dente\nTAGS:none", load("n-trip").note.content);
    }

    @Test
    public void exportErrorsGoOutThroughTheHelpButton() throws Exception {
        NoteDetails note = storeNote("n-trip", "Trip", "pack bags");
        // Makes the provider refuse to create the note's file.
        failCreate = true;
        exportFromList(note);
        runExport(false);
        assertEquals("0", text(R.id.progressValue2));
        assertTrue(text(R.id.errorMessage), text(R.id.errorMessage).contains("n-trip"));
        // The help button sends the error through a chooser whose wrapped intent carries the
        // message text.
        click(R.id.askHelpButton);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).contains("Failed to created export file for n-trip"));
        // After sending, the app is back on the note list.
        assertEquals(R.id.noteListFragment, destination());
    }

    @Test
    public void selectedNoteExportsToItsOwnFile() throws Exception {
        NoteDetails note = storeNote("n-trip", "Trip", "pack bags");
        exportFromList(note);
        assertEquals("1", text(R.id.notesToExportCount));
        runExport(false);
        // Without single-file mode, each note gets a file named by its id, here n-trip.txt.
        String written = new String(Files.readAllBytes(new File(root, "n-trip.txt").toPath()), StandardCharsets.UTF_8);
        // The TRIP tag's color 0xFF3366CC appears as lowercase hex ARGB, ff3366cc.
        assertTrue(written, written.startsWith("----- n-trip -----\nTITLE: Trip\nTAGS:TRIP:ff3366cc\n"));
        assertTrue(written, written.contains("NOTE TEXT:\npack bags\n"));
        assertEquals("1", text(R.id.progressValue2));
        assertEquals("0", text(R.id.progressValue3));
        assertEquals(View.GONE, activity.findViewById(R.id.askHelpButton).getVisibility());
    }

    @Test
    public void singleFileExportAndRoundTripGiveTheNoteBack() throws Exception {
        NoteDetails note = storeNote("n-trip", "Trip", "pack bags\n\nand tickets");
        exportFromList(note);
        // The note carries the first-run tags too; the round trip must find them, not add copies.
        AppRepository repo = repository();
        // getAllTags is a Flow; first reads its current list, which holds the first-run tags and
        // TRIP, five in all.
        List<Tag> all = (List<Tag>) run(c -> kotlinx.coroutines.flow.FlowKt.first(repo.getAllTags(), c));
        run(c -> repo.updateNoteTags("n-trip", all, c));
        runExport(true);
        String[] files = root.list();
        // Single-file mode writes one file, named with the NoteMeExport_ prefix.
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].startsWith("NoteMeExport_"));
        run(c -> repo.getNoteDao().deleteNote(note.note, c));
        // note.tags.get(0) is TRIP, the only tag storeNote gave, so the import must create it
        // again while finding the four others already stored.
        run(c -> repo.deleteTag(note.tags.get(0), c));
        assertNull(load("n-trip"));

        activity.onBackPressed();
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_import);
        idle();
        assertEquals(R.id.importNotesFragment, destination());
        // A single file is picked with a document Uri, not the tree Uri.
        pick(R.id.browse_files_button, DocumentsContract.buildDocumentUri(AUTHORITY, files[0]));
        click(R.id.importButton);
        waitFor(() -> activity.findViewById(R.id.cancelButton).isEnabled());
        assertEquals("1", text(R.id.progressValue1));
        assertEquals("1", text(R.id.progressValue4));
        NoteDetails back = load("n-trip");
        assertEquals(note.note.title, back.note.title);
        assertEquals(note.note.content, back.note.content);
        // The times match exactly because storeNote dated the note to whole seconds.
        assertEquals(note.note.createTime, back.note.createTime);
        assertEquals(note.note.updateTime, back.note.updateTime);
        assertEquals(5, back.tags.size());
        // TRIP comes last among the five tags and keeps its color.
        assertEquals("TRIP", back.tags.get(4).name);
        assertEquals(0xFF3366CC, back.tags.get(4).color);
    }
}
