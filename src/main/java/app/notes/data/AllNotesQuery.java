/*
 * Runs one note query on an open SQLite connection in two passes over the same statement: the
 * first collects each note_id as a key, the DAO then loads tags and reminders for those keys, and
 * the second builds one NoteDetails per row. The result keeps the row order of the chosen SQL.
 */
package app.notes.data;

import androidx.collection.ArrayMap;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.navigation.TimestampConverter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.datetime.Instant;

/**
 * Reads all notes with their tags and reminder, in the order picked by mode: 0 update_time ASC,
 * 1 title DESC, 2 only the notes that have a reminder, 3 title ASC, 4 create_time ASC,
 * 5 create_time DESC, any other value update_time DESC.
 */
public final class AllNotesQuery implements Function1 {
    public final NoteDao dao;
    public final int mode;

    public AllNotesQuery(NoteDao dao, int mode) {
        this.dao = dao;
        this.mode = mode;
    }

    private String sql() {
        switch (this.mode) {
            case 0:
                return "SELECT * FROM notes ORDER BY update_time ASC";
            case 1:
                return "SELECT * FROM notes ORDER BY title DESC";
            // This mode has no ORDER BY, so rows come in whatever order SQLite returns.
            case 2:
                return "SELECT * FROM notes WHERE note_id IN (SELECT note_id FROM reminders)";
            case 3:
                return "SELECT * FROM notes ORDER BY title ASC";
            case 4:
                return "SELECT * FROM notes ORDER BY create_time ASC";
            case 5:
                return "SELECT * FROM notes ORDER BY create_time DESC";
            default:
                return "SELECT * FROM notes ORDER BY update_time DESC";
        }
    }

    @Override
    public final Object invoke(Object connection) {
        final SQLiteConnection _connection = (SQLiteConnection) connection;
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        // The one prepared statement serves both passes and is closed in finally, even when a load
        // or a NULL check throws.
        final SQLiteStatement stmt = _connection.prepare(sql());
        try {
            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
            // Every note_id gets an empty tag list and a null reminder before the loads run, so a
            // note with no tags still maps to an empty list.
            final ArrayMap _collectionTags = new ArrayMap(0);
            final ArrayMap _collectionReminders = new ArrayMap(0);
            while (stmt.step()) {
                final String key = stmt.getText(noteIdIndex);
                // A repeated key keeps its existing list instead of having it replaced.
                if (!_collectionTags.containsKey(key)) {
                    _collectionTags.put(key, new ArrayList<>());
                }
                _collectionReminders.put(key, null);
            }
            // Rewinds the statement so the second pass reads the same rows from the start.
            stmt.reset();
            this.dao.loadTags(_connection, _collectionTags);
            this.dao.loadReminders(_connection, _collectionReminders);
            final ArrayList list = new ArrayList<>();
            while (stmt.step()) {
                final String _tmpNoteId = stmt.getText(noteIdIndex);
                // create_time holds epoch milliseconds, so 0 becomes the Unix epoch; a NULL column
                // gives a null Instant and fails the whole read, since Note needs both times.
                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                if (_tmpCreateTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                if (_tmpUpdateTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                final Note note = new Note(_tmpNoteId, stmt.getText(titleIndex), stmt.getText(contentIndex), _tmpCreateTime, _tmpUpdateTime, stmt.getLong(rowidIndex));
                // getValue throws when the key is missing; the first pass put each id read here.
                Object tags = MapsKt.getValue(_collectionTags, _tmpNoteId);
                Intrinsics.checkNotNullExpressionValue(tags, "getValue(...)");
                // The reminder is null when loadReminders left the placeholder from the first
                // pass.
                list.add(new NoteDetails(note, (List) tags, (Reminder) _collectionReminders.get(_tmpNoteId)));
            }
            return list;
        } finally {
            stmt.close();
        }
    }
}
