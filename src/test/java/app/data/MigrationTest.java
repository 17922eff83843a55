/*
 * Checks that a database written by the older DBOpenHelper is carried into the current
 * repository's storage. Each test writes rows straight into the old tables through ContentValues
 * and closes that database. It then builds a Repo and reads the data back through the new
 * repository. The first test expects every note, tag link and reminder to carry over and the
 * backup tables to be gone. The second plants a row with a date of 0 and expects the good note to
 * survive while the backup tables remain.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.model.NoteDetails;
import app.model.Tag;
import app.settings.AppSettings;
import com.wellenex.notemev2.db.DBOpenHelper;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A version-5 database written by the earlier version, opened through the program's component. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    /**
     * Opening the old helper for writing creates its database in the test application before any
     * Repo exists.
     */
    private final SQLiteDatabase old = new DBOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    /**
     * Takes column-value pairs in turn. A null value stores SQL NULL, a String stores text, and
     * any other value must be a Number and is stored as a long, so an int colour with its top bit
     * set is sign-extended.
     */
    private long insert(String table, Object... kv) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] == null) v.putNull((String) kv[i]);
            else if (kv[i + 1] instanceof String) v.put((String) kv[i], (String) kv[i + 1]);
            else v.put((String) kv[i], ((Number) kv[i + 1]).longValue());
        }
        // insertOrThrow throws on a failed insert instead of returning -1, so a broken fixture
        // stops the test.
        return old.insertOrThrow(table, null, v);
    }

    private long note(String title, String text, long date, long mask) {
        // The modify date is always one more than the create date. tag_mask1 holds the tag bits:
        // mask 3 links both tags below, whose mask1 values are 1 and 2.
        return insert("notes", "title", title, "text", text, "create_date", date, "modify_date", date + 1, "tag_mask1", mask);
    }

    /**
     * Epoch milliseconds for a wall-clock time in the JVM's default zone.
     */
    private static long millis(int y, int mo, int d, int h, int mi) {
        return LocalDateTime.of(y, mo, d, h, mi).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static List<String> names(List<Tag> tags) {
        List<String> out = new ArrayList<>();
        tags.forEach(t -> out.add(t.name));
        return out;
    }

    @Test
    public void version5DatabaseOpensAsVersion6WithAllData() {
        insert("tags", "name", "Ideas", "mask1", 1, "color", 0xFFFF8000);
        insert("tags", "name", "Work", "mask1", 2, "color", 0xFF5592D5);
        // Mask 3 is 1 | 2, both tags; the third note's mask 2 selects only Work, as the assertions
        // confirm.
        long shop = note("Shop", "milk and bread", 2403151131L, 3);
        // A note with null title and text; after migration both come back as empty strings, as
        // asserted below.
        note(null, null, 2401011111L, 0);
        note("Plan", "trip", 2402021111L, 2);
        // The reminder refers to its note through the row id that insert returned.
        insert("reminder", "note_id", shop, "remind_date", 2412251031L);
        old.close();

        Repo r = new Repo();
        // The migrated version is read from the app settings' preferences, with 0 if the key is
        // absent.
        assertEquals(6, ((AppSettings) r.component.appSettingsProvider.get()).prefs.getInt("app_db_version", 0));
        // Row ids 1 to 3 follow insertion order, so index 0 is Shop, 1 the untitled note and 2
        // Plan.
        List<NoteDetails> notes = Repo.run(c -> r.repo.getNotesByIds(List.of(1L, 2L, 3L), c));
        NoteDetails note = notes.get(0);
        assertEquals("milk and bread", note.note.content);
        assertEquals(millis(2024, 3, 15, 10, 30), note.note.createTime.toEpochMilliseconds());
        assertEquals(List.of("Ideas", "Work"), names(note.tags));
        assertEquals(millis(2024, 12, 25, 9, 30), note.reminder.time.toInstant().toEpochMilli());
        assertEquals("", notes.get(1).note.title + notes.get(1).note.content);
        assertEquals(List.of("Plan"), List.of(notes.get(2).note.title));
        assertEquals(List.of("Work"), names(notes.get(2).tags));
        assertEquals(0L, r.count("SELECT COUNT(*) FROM sqlite_master WHERE name LIKE '%bkup_v5'"));
    }

    @Test
    public void backupsAreKeptWhenAStepFails() {
        note("Good", "kept", 2403151131L, 0);
        // This row's date of 0 makes a migration step fail, which is why the backups stay in
        // place.
        note("Bad date", "lost", 0L, 0);
        old.close();

        Repo r = new Repo();
        List<NoteDetails> notes = Repo.run(c -> r.repo.getNotesByIds(List.of(1L), c));
        assertEquals("Good", notes.get(0).note.title);
        // Three backup tables remain after the failure, and notes_bkup_v5 still holds both
        // original notes.
        assertEquals(3L, r.count("SELECT COUNT(*) FROM sqlite_master WHERE name LIKE '%bkup_v5'"));
        assertEquals(2L, r.count("SELECT COUNT(*) FROM notes_bkup_v5"));
    }
}
