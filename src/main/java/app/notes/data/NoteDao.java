/*
 * Reads and writes notes together with their tags, linked through the note_tag_cross_ref junction,
 * and their reminders, all on one RoomDatabase. Each write or one-shot read wraps its work in a
 * function run by DBUtil.performSuspending, whose two flags mean read-only and in-transaction. The
 * observable reads use FlowUtil.createFlow on the four tables that feed NoteDetails, so they emit
 * again after any of those tables changes. The insert, delete and upsert adapters are built once
 * in the constructor and shared by the writer functions. loadTags and loadReminders are relation
 * loaders: a caller first fills a map keyed by note_id, then these methods complete that map's
 * values in place.
 */
package app.notes.data;

import androidx.collection.ArrayMap;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import app.model.Note;
import app.model.NoteDetails;
import app.model.NoteTagCrossRef;
import app.model.Reminder;
import app.model.Tag;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class NoteDao {
    public final RoomDatabase database;
    public final EntityInsertWriter noteInserter;
    public final EntityMutationAdapter noteDeleteAdapter;
    public final EntityUpsertAdapter noteUpdater;

    public NoteDao(RoomDatabase database) {
        this.database = database;
        this.noteInserter = new EntityInsertWriter(6);
        // Type 0 gives DELETE FROM notes matched on rowid.
        this.noteDeleteAdapter = new EntityMutationAdapter(0);
        // Room's upsert adapter tries the insert writer first and falls back to the type 1 UPDATE
        // on a unique-constraint conflict.
        this.noteUpdater = new EntityUpsertAdapter(new EntityInsertWriter(7, this), new EntityMutationAdapter(1, this));
    }

    /**
     * Expects a map whose keys are note ids and whose values start as null. Each matching reminder
     * row is put under its note_id, so a note with no reminder keeps null, and when a note has
     * several reminders the last row stepped wins.
     */
    public final void loadReminders(SQLiteConnection _connection, ArrayMap _map) {
        Set keySet = _map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Above 999 keys the work goes to recursiveFetchArrayMap with a NoteRelationLoader instead of one IN
        // list. 999 matches SQLite's classic limit on bound parameters.
        if (_map.size() > 999) {
            // Passes false here and true in loadTags, whose map values are lists rather than
            // single reminders.
            RelationUtil.recursiveFetchArrayMap(_map, false, new NoteRelationLoader(this, _connection, 1));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `reminder_id`,`note_id`,`reminder_time`,`rowid` FROM `reminders` WHERE `note_id` IN (");
        // Appends one comma-separated ? per key, so three keys give (?,?,?); the keys are then
        // bound from position 1 in key-set order.
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        String sql = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sql, "toString(...)");
        SQLiteStatement compileStatement = _connection.prepare(sql);
        Iterator keyIterator = keySet.iterator();
        int index = 1;
        while (true) {
            if (!keyIterator.hasNext()) {
                break;
            }
            String value = (String) keyIterator.next();
            compileStatement.bindText(index, value);
            index++;
        }
        try {
            Intrinsics.checkNotNullParameter(compileStatement, "stmt");
            int columnIndexOrMinusOne = SQLiteStatementUtil.getColumnIndex(compileStatement, "note_id");
            // note_id is looked up by name; if it is absent the method returns with the map
            // untouched, and the finally block still closes the statement.
            if (columnIndexOrMinusOne == -1) {
                return;
            }
            while (compileStatement.step()) {
                String key = compileStatement.getText(columnIndexOrMinusOne);
                if (_map.containsKey(key)) {
                    // Positions 0 to 3 follow the SELECT list: reminder_id, note_id,
                    // reminder_time, rowid.
                    String _tmpReminderId = compileStatement.getText(0);
                    String _tmpNoteId = compileStatement.getText(1);
                    String dateTimeStr = compileStatement.getText(2);
                    Intrinsics.checkNotNullParameter(dateTimeStr, "dateTimeStr");
                    DateTimeFormatter formatter = DateTimeFormatter.ISO_INSTANT;
                    // Parses the UTC text written by the reminder update binding; text that is not
                    // in ISO_INSTANT form throws DateTimeParseException out of the loop.
                    Instant instant = formatter.parse(dateTimeStr, Instant::from);
                    // The instant is placed in the device's current default zone, not in the zone
                    // it was saved with.
                    ZonedDateTime _tmpTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
                    Intrinsics.checkNotNullExpressionValue(_tmpTime, "ofInstant(...)");
                    _map.put(key, new Reminder(_tmpReminderId, _tmpNoteId, _tmpTime, compileStatement.getLong(3)));
                }
            }
        } finally {
            compileStatement.close();
        }
    }

    /**
     * Unlike loadReminders, each key must already map to a list; a row whose note_id has no list
     * is skipped. Tags are appended, so one tag linked to two notes ends up as two Tag objects.
     */
    public final void loadTags(SQLiteConnection connection, ArrayMap map) {
        Set keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, new NoteRelationLoader(this, connection, 0));
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The junction join returns one row per note and tag link, so a note with no links gets no
        // rows and its list stays empty.
        sb.append("SELECT `tags`.`tag_id` AS `tag_id`,`tags`.`name` AS `name`,`tags`.`color` AS `color`,`tags`.`rowid` AS `rowid`,_junction.`note_id` FROM `note_tag_cross_ref` AS _junction INNER JOIN `tags` ON (_junction.`tag_id` = `tags`.`tag_id`) WHERE _junction.`note_id` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        String sql = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sql, "toString(...)");
        SQLiteStatement compileStatement = connection.prepare(sql);
        Iterator keyIterator = keySet.iterator();
        int i = 1;
        while (true) {
            if (!keyIterator.hasNext()) {
                break;
            }
            String value = (String) keyIterator.next();
            compileStatement.bindText(i, value);
            i++;
        }
        try {
            // The junction's note_id is the fifth selected column.
            int columnIndex = 4;
            while (compileStatement.step()) {
                String key = compileStatement.getText(columnIndex);
                List list = (List) map.get(key);
                if (list != null) {
                    String _tmpTagId = compileStatement.getText(0);
                    String _tmpName = compileStatement.getText(1);
                    // The stored color comes back as long and is cut to int, matching the widening
                    // in the tag update binding.
                    int _tmpColor = (int) compileStatement.getLong(2);
                    list.add(new Tag(_tmpTagId, _tmpName, _tmpColor, compileStatement.getLong(3)));
                }
            }
        } finally {
            compileStatement.close();
        }
    }

    public final Object writeNotes(Note note, Continuation<? super Unit> $completion) {
        // The flags false and true give a writable transaction, so the writer's statements commit
        // or roll back together.
        return DBUtil.performSuspending(this.database, false, true, new NoteEntityWriter(this, note, 0), $completion);
    }

    public final Object deleteNote(Note note, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new NoteEntityWriter(this, note, 1), $completion);
    }

    public final Object deleteNotes(List<Note> notes, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new NoteTagLinkWriter(this, notes, 1), $completion);
    }

    public final Object writeTagRelation(List<NoteTagCrossRef> crossRefs, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new NoteTagLinkWriter(this, crossRefs, 0), $completion);
    }

    public final Object deleteTagRelations(String noteId, Continuation<? super Unit> $completion) {
        // Removes every junction row for the note; a note with no matching rows is not an error.
        final String _sql = "DELETE FROM note_tag_cross_ref WHERE note_id = ?";
        return DBUtil.performSuspending(this.database, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindText(1, noteId);
                // A DELETE returns no rows, so a single step runs it to completion.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    public final Object loadNoteById(String noteId, Continuation<? super NoteDetails> $completion) {
        // Read-only and in a transaction, so the note query and the relation queries that follow
        // it run in one transaction.
        return DBUtil.performSuspending(this.database, true, true, new NoteSearchQuery(noteId, this, 1), $completion);
    }

    public final Flow<NoteDetails> loadNotesById(String noteId) {
        // Runs the query again whenever any of the four listed tables changes; leaving one out
        // would miss changes to that part of NoteDetails.
        return FlowUtil.createFlow(this.database, true, new String[] {"note_tag_cross_ref", "tags", "reminders", "notes"}, new NoteSearchQuery(noteId, this, 2));
    }

    public final Object loadNotesByRowIds(List<Long> rowIds, Continuation<? super List<NoteDetails>> $completion) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM notes WHERE rowid IN (");
        // One placeholder per row id; NoteDetailFunction binds the ids as longs in list order.
        StringUtil.appendPlaceholders(_stringBuilder, rowIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, true, new NoteDetailFunction(_sql, rowIds, this, 0), $completion);
    }

    public final Flow<List<NoteDetails>> loadNotesWithReminder() {
        // Observes the same four tables as loadNotesById, with AllNotesQuery building the list.
        return FlowUtil.createFlow(this.database, true, new String[] {"note_tag_cross_ref", "tags", "reminders", "notes"}, new AllNotesQuery(this, 2));
    }

    public final Object noteExists(String noteId, Continuation<? super Boolean> $completion) {
        final String _sql = "SELECT EXISTS(SELECT 1 FROM notes WHERE note_id = ?)";
        // Read-only and outside a transaction; EXISTS returns 0 or 1, and false is kept if no row
        // is stepped.
        return DBUtil.performSuspending(this.database, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindText(1, noteId);
                boolean _result = false;
                if (_stmt.step()) {
                    _result = _stmt.getLong(0) != 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }
}
