package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.Room;
import androidx.room.coroutines.FlowUtil;
import app.notes.data.AllNotesQuery;
import app.data.migration.DatabaseMigrations;
import app.model.NoteDetails;
import com.wellenex.notemev2.db.DBOpenHelper;
import com.wellenex.notemev3n.data.db.AppDatabase;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    private static long insert(SQLiteDatabase db, String table, Object... kv) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] == null) v.putNull((String) kv[i]);
            else if (kv[i + 1] instanceof String) v.put((String) kv[i], (String) kv[i + 1]);
            else v.put((String) kv[i], ((Number) kv[i + 1]).longValue());
        }
        return db.insertOrThrow(table, null, v);
    }

    @Test
    public void version5DatabaseOpensAsVersion6WithAllData() throws Exception {
        SQLiteDatabase old = new DBOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        insert(old, "tags", "name", "Ideas", "mask1", 1, "color", 0xFFFF8000);
        insert(old, "tags", "name", "Work", "mask1", 2, "color", 0xFF5592D5);
        long shop = insert(old, "notes", "title", "Shop", "text", "milk and bread", "create_date", 2403151131L,
                "modify_date", 2403161201L, "tag_mask1", 3);
        insert(old, "notes", "title", null, "text", null, "create_date", 2401011111L, "modify_date", 2401011111L, "tag_mask1", 0);
        insert(old, "notes", "title", "Plan", "text", "trip", "create_date", 2402021111L, "modify_date", 2402021111L, "tag_mask1", 2);
        insert(old, "reminder", "note_id", shop, "remind_date", 2412251031L);
        old.close();

        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "QNotes.sqlite")
                .addMigrations(DatabaseMigrations.migration5to6).build();
        assertEquals(6, db.getOpenHelper().getReadableDatabase().getVersion());
        List<NoteDetails> notes = (List<NoteDetails>) Repo.run(c ->
                FlowKt.first(db.noteDao().loadNotesWithReminder(), c));
        assertEquals(1, notes.size());
        NoteDetails note = notes.get(0);
        assertEquals("Shop", note.note.title);
        assertEquals("milk and bread", note.note.content);
        List<String> tags = new ArrayList<>();
        note.tags.forEach(t -> tags.add(t.name));
        tags.sort(null);
        assertEquals(List.of("Ideas", "Work"), tags);
        assertNotNull(note.reminder);
        assertEquals(2024, note.reminder.time.getYear());
        assertEquals(12, note.reminder.time.getMonthValue());
        assertEquals(java.time.LocalDateTime.of(2024, 3, 15, 10, 30).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                note.note.createTime.toEpochMilliseconds());
        List<NoteDetails> all = (List<NoteDetails>) Repo.run(c -> FlowKt.first(FlowUtil.createFlow(db, true,
                new String[] {"notes"}, new AllNotesQuery(db.noteDao(), 3)), c));
        assertEquals(3, all.size());
        assertEquals("", all.get(0).note.title);
        assertEquals("", all.get(0).note.content);
        assertEquals(List.of("Work"), List.of(all.get(1).tags.get(0).name));
    }
}
