/*
 * Loads notes with their tags and reminder in two passes over one prepared statement. The first
 * pass collects every note_id into a tag map of empty lists and a reminder map of nulls. NoteDao
 * then fills both maps with batched relation queries, reset rewinds the statement, and the second
 * pass builds one NoteDetails per row from the note columns and the filled maps. The relation
 * loads must run between the two passes, because the second pass reads the maps they fill.
 */
package app.notes.data;

import androidx.collection.ArrayMap;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.navigation.TimestampConverter;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;

import kotlinx.datetime.Instant;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the notes query: first is the SQL, second the ids to bind and third the NoteDao that loads
 * relations.
 */
public final class NoteDetailFunction implements Function1 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public NoteDetailFunction(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        // Room calls this with the connection, and the result is the list of NoteDetails.
        return queryNotes((SQLiteConnection) obj);
    }

    // Loads the notes for the bound ids together with their tags and reminder.
    private ArrayList queryNotes(SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement _stmt = _connection.prepare((String) this.first);
        try {
            Iterator it = ((List) this.second).iterator();
            int i = 1;
            while (it.hasNext()) {
                // Ids are bound as longs from position 1 in list order, so the SQL in first needs
                // exactly as many placeholders as second has ids.
                _stmt.bindLong(i, ((Number) it.next()).longValue());
                i++;
            }
            // Columns are looked up by name, so any query that returns these six columns works; a
            // missing column throws before any row is read.
            int _columnIndexOfNoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
            int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_time");
            int _columnIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_time");
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rowid");
            ArrayMap _collectionTag = new ArrayMap(0);
            ArrayMap _collectionReminder = new ArrayMap(0);
            while (_stmt.step()) {
                String key = _stmt.getText(_columnIndexOfNoteId);
                // Only the first row for a note_id creates a list, so repeated ids share one list
                // instead of replacing it.
                if (!_collectionTag.containsKey(key)) {
                    _collectionTag.put(key, new ArrayList());
                }
                // A null value marks the note for loadReminders and stays null if no reminder is
                // found.
                _collectionReminder.put(_stmt.getText(_columnIndexOfNoteId), null);
            }
            // Without this rewind the second step loop would find no rows left.
            _stmt.reset();
            ((NoteDao) this.third).loadTags(_connection, _collectionTag);
            ((NoteDao) this.third).loadReminders(_connection, _collectionReminder);
            ArrayList _result = new ArrayList();
            while (_stmt.step()) {
                String noteId = _stmt.getText(_columnIndexOfNoteId);
                String title = _stmt.getText(_columnIndexOfTitle);
                String content = _stmt.getText(_columnIndexOfContent);
                // A NULL column, or a null from the converter, throws IllegalStateException, so
                // both timestamps are required on read.
                Instant createTimeInstant = TimestampConverter.fromTimestamp(_stmt.isNull(_columnIndexOfCreateTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCreateTime)));
                if (createTimeInstant == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                Instant updateTimeInstant = TimestampConverter.fromTimestamp(_stmt.isNull(_columnIndexOfUpdateTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUpdateTime)));
                if (updateTimeInstant == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                Note _item = new Note(noteId, title, content, createTimeInstant, updateTimeInstant, _stmt.getLong(_columnIndexOfId));
                // getValue throws if the key is missing; the first pass over these same rows added
                // a list for each note_id.
                Object value = MapsKt.getValue(_collectionTag, _stmt.getText(_columnIndexOfNoteId));
                Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                // The reminder is null for a note that has none.
                NoteDetails item = new NoteDetails(_item, (List) value, (Reminder) _collectionReminder.get(_stmt.getText(_columnIndexOfNoteId)));
                _result.add(item);
            }
            return _result;
        } finally {
            // Closes the statement whether the loop finishes or throws.
            _stmt.close();
        }
    }
}
