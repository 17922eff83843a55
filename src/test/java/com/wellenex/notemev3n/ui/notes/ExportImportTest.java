package com.wellenex.notemev3n.ui.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;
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
import org.robolectric.android.controller.ContentProviderController;

/**
 * Export from the list's selection and import from the menu, run from MainActivity. A small
 * documents provider over a temporary folder stands in for the storage the picker would open; the
 * test hands the screens the Uri that the picker's result would carry.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
    static final String AUTHORITY = "test.documents";
    static File root;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private MainActivity activity;

    /** Documents over the files of one folder; document ids are file names, "." the folder. */
    public static class FolderProvider extends DocumentsProvider {
        static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

        @Override
        public boolean onCreate() {
            return true;
        }

        private void add(MatrixCursor cursor, String id) {
            File file = ".".equals(id) ? root : new File(root, id);
            cursor.addRow(new Object[]{id, file.getName(), file.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain",
                    Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_WRITE, file.length(), file.lastModified()});
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            return new MatrixCursor(new String[]{DocumentsContract.Root.COLUMN_ROOT_ID});
        }

        @Override
        public Cursor queryDocument(String documentId, String[] projection) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            add(cursor, documentId);
            return cursor;
        }

        @Override
        public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            String[] names = root.list();
            Arrays.sort(names);
            for (String name : names) {
                add(cursor, name);
            }
            return cursor;
        }

        @Override
        public String createDocument(String parentId, String mimeType, String displayName) {
            return displayName;
        }

        @Override
        public boolean isChildDocument(String parentId, String documentId) {
            return true;
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
                throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(root, documentId), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Before
    public void setUp() throws Exception {
        root = temp.newFolder("docs");
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        ContentProviderController.of(new FolderProvider()).create(info);
        StartProgram.startProviders(RuntimeEnvironment.getApplication());
    }

    private AppRepository repository() {
        return (AppRepository) ((SingletonComponent) ((NoteMeApplication) RuntimeEnvironment.getApplication())
                .generatedComponent()).appRepositoryProvider.get();
    }

    private Object run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Object>, Object> f) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> f.invoke((kotlin.coroutines.Continuation<Object>) c));
    }

    /** Stores a note with the tag TRIP, dated to whole seconds; returns it as stored. */
    private NoteDetails storeNote(String id, String title, String content) throws Exception {
        AppRepository repo = repository();
        run(c -> repo.insertTag(new Tag("t-trip", "TRIP", 0xFF3366CC, 0L), c));
        List<Tag> tags = (List<Tag>) run(c -> repo.getTagsByNames(Arrays.asList("TRIP"), c));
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
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50 && !condition.call(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.call());
    }

    private void start() {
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
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private Uri folder() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ".");
    }

    /** Selects the note in the list and chooses Export in the selection's bar. */
    private void exportFromList(NoteDetails note) throws Exception {
        start();
        NoteListFragment list = (NoteListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main).getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> list.noteAdapter.getItemCount() > 1);
        list.noteAdapter.selectionTracker.select(note.note.rowId);
        idle();
        // Export sits in the overflow of the selection's bar: tapped there as the menu does it.
        android.view.Menu menu = list.getM_customActionMode().getMenu();
        assertTrue(((androidx.appcompat.view.menu.MenuBuilder) menu).performItemAction(menu.findItem(R.id.action_export), 0));
        idle();
        assertEquals(R.id.exportNotesFragment, destination());
    }

    private void runExport(boolean singleFile) throws Exception {
        android.widget.CheckBox single = activity.findViewById(R.id.single_file_check);
        if (single.isChecked() != singleFile) {
            single.performClick();
        }
        pick(R.id.browse_button, folder());
        click(R.id.exportButton);
        waitFor(() -> activity.findViewById(R.id.cancelButton).isEnabled());
    }

    @Test
    public void selectedNoteExportsToItsOwnFile() throws Exception {
        NoteDetails note = storeNote("n-trip", "Trip", "pack bags");
        exportFromList(note);
        assertEquals("1", text(R.id.notesToExportCount));
        runExport(false);
        String written = new String(Files.readAllBytes(new File(root, "n-trip.txt").toPath()), StandardCharsets.UTF_8);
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
        runExport(true);
        String[] files = root.list();
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].startsWith("NoteMeExport_"));
        AppRepository repo = repository();
        run(c -> repo.getNoteDao().deleteNote(note.note, c));
        run(c -> repo.deleteTag(note.tags.get(0), c));
        assertNull(load("n-trip"));

        activity.onBackPressed();
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_import);
        idle();
        assertEquals(R.id.importNotesFragment, destination());
        pick(R.id.browse_files_button, DocumentsContract.buildDocumentUri(AUTHORITY, files[0]));
        click(R.id.importButton);
        waitFor(() -> activity.findViewById(R.id.cancelButton).isEnabled());
        assertEquals("1", text(R.id.progressValue1));
        assertEquals("1", text(R.id.progressValue4));
        NoteDetails back = load("n-trip");
        assertEquals(note.note.title, back.note.title);
        assertEquals(note.note.content, back.note.content);
        assertEquals(note.note.createTime, back.note.createTime);
        assertEquals(note.note.updateTime, back.note.updateTime);
        assertEquals("TRIP", back.tags.get(0).name);
        assertEquals(0xFF3366CC, back.tags.get(0).color);
    }
}
