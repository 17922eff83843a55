/*
 * Builds NoteDetails values from the notes table for one fixed query string, as a Function1 whose
 * argument is the connection. Every branch uses the same two-pass pattern. It steps through the
 * result once to collect note ids into two ArrayMaps, resets, and has the dao batch-load tags and
 * reminders into those maps. It then steps again to build each Note and pair it with its tags and
 * reminder. The list branches differ only in their ORDER BY column and direction, and any
 * Throwable leaves invoke unchanged through rethrow.
 */
package app.notes.data;

import app.navigation.TimestampConverter;

import androidx.collection.ArrayMap;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlinx.datetime.Instant;

import java.util.ArrayList;
import java.util.List;

import app.model.Note;

import app.model.NoteDetails;

import app.model.Reminder;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one note query, chosen by mode, against the connection handed to invoke. Modes 0, 3, 4, 5, 6 and
 * every other value do a full-text match of query and return a list. Modes 1 and 2 treat query as
 * a note id and return one note or null.
 */
public final class NoteSearchQuery implements Function1 {
    /**
     * Values 5 and 6 go to the private helpers. Values outside 0 to 6, negatives included, take
     * the default create_time ASC branch.
     */
    public final int mode;
    /**
     * Bound as the single ? parameter in every branch. In the list modes it is a full-text MATCH
     * expression, and in modes 1 and 2 it is compared for equality against note_id.
     */
    public final String query;
    /**
     * Supplies loadTags and loadReminders. Each branch calls both once per invoke, after its first
     * pass, with the maps it built, and makes no per-row tag or reminder lookup of its own.
     */
    public final NoteDao dao;

    /**
     * mode is final, so an instance always runs the same query. See invoke for which mode runs which
     * query.
     */
    public NoteSearchQuery(String query, NoteDao dao, int mode) {
        this.mode = mode;
        this.query = query;
        this.dao = dao;
    }

    /**
     * Mode 5 branch: full-text search ordered by update_time, newest first. It returns an
     * ArrayList of NoteDetails that is empty, not null, when nothing matches. Declaring throws
     * Exception lets checked failures reach invoke, whose catch passes them on unchanged.
     */
    private final Object searchNotesByUpdateTimeDesc(Object connection) throws Exception {
        final String query = this.query;
        final NoteDao dao = this.dao;
        // The argument must be a SQLiteConnection. Anything else fails here with ClassCastException before
        // any SQL is prepared.
        final SQLiteConnection _connection = (SQLiteConnection) connection;
        // A null argument survives the cast above, so this check is what stops a null connection
        // before prepare is reached.
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        // The MATCH filter runs on notes_fts, while the join back to notes supplies the stored
        // columns. Rows with equal update_time have no order fixed by this SQL.
        final SQLiteStatement stmt = _connection.prepare("SELECT * FROM notes JOIN notes_fts ON notes.note_id == notes_fts.note_id WHERE (notes_fts MATCH ?) ORDER BY update_time DESC");
        ArrayList list;
        try {
            // Parameter 1 is the only placeholder. A malformed MATCH expression surfaces as an
            // exception once the statement is stepped.
            stmt.bindText(1, query);
            // Column positions are resolved by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result has no column of that name, so a renamed
            // column fails the whole call rather than reading a wrong slot.
            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
            // Both maps are keyed by note id text and start empty. loadTags and loadReminders
            // receive them as in-out arguments and fill in the values.
            final ArrayMap _collectionTags = new ArrayMap(0);
            final ArrayMap _collectionReminders = new ArrayMap(0);
            // First pass collects the note ids whose tags and reminders are loaded below
            while (stmt.step()) {
                final String key = stmt.getText(noteIdIndex);
                // The containsKey guard keeps a single list per note id. A note id seen again on a
                // later row keeps its first list instead of getting a fresh one.
                if (!_collectionTags.containsKey(key)) {
                    _collectionTags.put(key, new ArrayList<>());
                }
                // A plain put is enough here because the value is always null; a repeated id just
                // writes null again.
                _collectionReminders.put(stmt.getText(noteIdIndex), null);
            }
            // reset rewinds the statement so the second loop steps through the same result from
            // its first row. The query bound earlier is not bound again.
            stmt.reset();
            // The loads run only after every id is known and before any NoteDetails is built.
            // Calling them before the first pass would hand them empty maps.
            dao.loadTags(_connection, _collectionTags);
            dao.loadReminders(_connection, _collectionReminders);
            // The list is created only once both loads have returned, so a search with no match
            // still returns an empty ArrayList.
            list = new ArrayList<>();
            while (stmt.step()) {
                final String id = stmt.getText(noteIdIndex);
                final String title = stmt.getText(titleIndex);
                final String content = stmt.getText(contentIndex);
                // A NULL create_time is passed to the converter as null instead of being read
                // through getLong, which yields 0 for a SQL NULL.
                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                // A null Instant aborts the whole search with IllegalStateException. The finally
                // block still closes stmt, and rows already added are dropped along with list.
                if (_tmpCreateTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                // update_time follows the same rule: NULL becomes a null argument, and a null
                // result throws.
                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                if (_tmpUpdateTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                // rowid is read as a long and becomes the last Note argument, next to the text
                // note_id.
                final long rowid = stmt.getLong(rowidIndex);
                final Note note = new Note(id, title, content, _tmpCreateTime, _tmpUpdateTime, rowid);
                // MapsKt.getValue throws NoSuchElementException for an absent key instead of
                // returning null. Every id reached here was seeded in the first pass, so the
                // lookup returns the list as loadTags left it.
                Object tagsValue = MapsKt.getValue(_collectionTags, stmt.getText(noteIdIndex));
                Intrinsics.checkNotNullExpressionValue(tagsValue, "getValue(...)");
                // The cast assumes a List is stored under each key, and this code passes that same
                // list object on to NoteDetails.
                final List tags = (List) tagsValue;
                // The reminder map was seeded with null, so an id the loader leaves unset yields a
                // null reminder in NoteDetails.
                final Reminder reminder = (Reminder) _collectionReminders.get(stmt.getText(noteIdIndex));
                // list keeps the row order given by the ORDER BY clause.
                list.add(new NoteDetails(note, tags, reminder));
            }
        } finally {
            // Runs on the normal return and on every exception above, including the
            // IllegalStateException for a null timestamp.
            stmt.close();
        }
        return list;
    }

    /**
     * Mode 6 branch: identical to the update_time helper except for ORDER BY title DESC. There are
     * eight copies of this body in the class: two helpers and six inline branches. A change to the
     * row mapping has to be made in each copy to keep the modes consistent.
     */
    private final Object searchNotesByTitleDesc(Object connection) throws Exception {
        final String query = this.query;
        final NoteDao dao = this.dao;
        final SQLiteConnection _connection = (SQLiteConnection) connection;
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        // Notes with equal titles come back in an order this SQL leaves unspecified.
        final SQLiteStatement stmt = _connection.prepare("SELECT * FROM notes JOIN notes_fts ON notes.note_id == notes_fts.note_id WHERE (notes_fts MATCH ?) ORDER BY title DESC");
        ArrayList list;
        try {
            stmt.bindText(1, query);
            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
            final ArrayMap _collectionTags = new ArrayMap(0);
            final ArrayMap _collectionReminders = new ArrayMap(0);
            // Example: three matching rows with ids a, b, a leave _collectionTags with two keys, a
            // and b, each mapped to one empty list. _collectionReminders gets the same two keys,
            // each mapped to null.
            while (stmt.step()) {
                final String key = stmt.getText(noteIdIndex);
                if (!_collectionTags.containsKey(key)) {
                    _collectionTags.put(key, new ArrayList<>());
                }
                _collectionReminders.put(stmt.getText(noteIdIndex), null);
            }
            // Continuing the example, the second pass sees the three rows again. Both rows for a
            // get the same tags list object and the same reminder, and the result holds three
            // NoteDetails.
            stmt.reset();
            dao.loadTags(_connection, _collectionTags);
            dao.loadReminders(_connection, _collectionReminders);
            list = new ArrayList<>();
            while (stmt.step()) {
                final String id = stmt.getText(noteIdIndex);
                final String title = stmt.getText(titleIndex);
                final String content = stmt.getText(contentIndex);
                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                if (_tmpCreateTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                if (_tmpUpdateTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                final long rowid = stmt.getLong(rowidIndex);
                final Note note = new Note(id, title, content, _tmpCreateTime, _tmpUpdateTime, rowid);
                // The key comes from a fresh getText call rather than from id, which holds the
                // same note_id value for this row.
                Object tagsValue = MapsKt.getValue(_collectionTags, stmt.getText(noteIdIndex));
                Intrinsics.checkNotNullExpressionValue(tagsValue, "getValue(...)");
                final List tags = (List) tagsValue;
                final Reminder reminder = (Reminder) _collectionReminders.get(stmt.getText(noteIdIndex));
                list.add(new NoteDetails(note, tags, reminder));
            }
        } finally {
            stmt.close();
        }
        return list;
    }

    /**
     * Returns a List of NoteDetails for the search modes, or a single NoteDetails or null for
     * modes 1 and 2, so callers must cast according to mode. Every branch prepares and closes its
     * own statement on the given connection, and nothing is kept between calls.
     */
    @Override
    public final Object invoke(Object connection) {
        try {
            switch (this.mode) {
                // Mode 0 is written inline. Its body matches the helpers apart from the SQL text
                // and local variable names.
                case 0:
                    {
                        final String query = this.query;
                        final NoteDao dao = this.dao;
                        final SQLiteConnection _connection = (SQLiteConnection) connection;
                        Intrinsics.checkNotNullParameter(_connection, "_connection");
                        // ORDER BY title ASC gives the reverse of the mode 6 order.
                        final SQLiteStatement stmt = _connection.prepare("SELECT * FROM notes JOIN notes_fts ON notes.note_id == notes_fts.note_id WHERE (notes_fts MATCH ?) ORDER BY title ASC");
                        ArrayList list;
                        try {
                            stmt.bindText(1, query);
                            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
                            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
                            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
                            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
                            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
                            final ArrayMap _collectionTags = new ArrayMap(0);
                            final ArrayMap _collectionReminders = new ArrayMap(0);
                            while (stmt.step()) {
                                final String key = stmt.getText(noteIdIndex);
                                if (!_collectionTags.containsKey(key)) {
                                    _collectionTags.put(key, new ArrayList<>());
                                }
                                _collectionReminders.put(stmt.getText(noteIdIndex), null);
                            }
                            // Both loads below run on the same connection after stmt has been
                            // reset, not while it is positioned on a row.
                            stmt.reset();
                            dao.loadTags(_connection, _collectionTags);
                            dao.loadReminders(_connection, _collectionReminders);
                            list = new ArrayList<>();
                            while (stmt.step()) {
                                final String _tmpNoteId = stmt.getText(noteIdIndex);
                                final String _tmpTitle = stmt.getText(titleIndex);
                                final String _tmpContent = stmt.getText(contentIndex);
                                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                                if (_tmpCreateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                                if (_tmpUpdateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                // Here id holds the rowid column, while _tmpNoteId holds the
                                // note_id text; they are different columns.
                                final long id = stmt.getLong(rowidIndex);
                                final Note note = new Note(_tmpNoteId, _tmpTitle, _tmpContent, _tmpCreateTime, _tmpUpdateTime, id);
                                Object tagsValue = MapsKt.getValue(_collectionTags, stmt.getText(noteIdIndex));
                                Intrinsics.checkNotNullExpressionValue(tagsValue, "getValue(...)");
                                final List tags = (List) tagsValue;
                                // get rather than getValue, because a reminder may be absent and a
                                // null value is accepted.
                                final Reminder reminder = (Reminder) _collectionReminders.get(stmt.getText(noteIdIndex));
                                list.add(new NoteDetails(note, tags, reminder));
                            }
                        } finally {
                            stmt.close();
                        }
                        return list;
                    }
                // Mode 1: direct lookup of the note whose note_id equals query, with no full-text
                // matching.
                case 1:
                    {
                        final String query = this.query;
                        final NoteDao dao = this.dao;
                        final SQLiteConnection _connection = (SQLiteConnection) connection;
                        Intrinsics.checkNotNullParameter(_connection, "_connection");
                        // There is no join with notes_fts, so query is compared as a plain value.
                        // A note_id that matches no row gives null, not an exception.
                        final SQLiteStatement stmt = _connection.prepare("SELECT * FROM notes WHERE note_id=?");
                        try {
                            stmt.bindText(1, query);
                            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
                            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
                            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
                            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
                            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
                            final ArrayMap _collectionTags = new ArrayMap(0);
                            final ArrayMap _collectionReminders = new ArrayMap(0);
                            // The two-pass pattern is kept even for a single id. With no row, the
                            // maps stay empty and loadTags and loadReminders are still called with
                            // them.
                            while (stmt.step()) {
                                final String key = stmt.getText(noteIdIndex);
                                if (!_collectionTags.containsKey(key)) {
                                    _collectionTags.put(key, new ArrayList<>());
                                }
                                _collectionReminders.put(stmt.getText(noteIdIndex), null);
                            }
                            stmt.reset();
                            dao.loadTags(_connection, _collectionTags);
                            dao.loadReminders(_connection, _collectionReminders);
                            // Only the first row is mapped. Any further rows with the same note_id
                            // are skipped here, although their ids were already collected above.
                            if (stmt.step()) {
                                final String _tmpNoteId = stmt.getText(noteIdIndex);
                                final String _tmpTitle = stmt.getText(titleIndex);
                                final String _tmpContent = stmt.getText(contentIndex);
                                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                                if (_tmpCreateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                                if (_tmpUpdateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final long id = stmt.getLong(rowidIndex);
                                final Note note = new Note(_tmpNoteId, _tmpTitle, _tmpContent, _tmpCreateTime, _tmpUpdateTime, id);
                                Object tagsValue = MapsKt.getValue(_collectionTags, stmt.getText(noteIdIndex));
                                Intrinsics.checkNotNullExpressionValue(tagsValue, "getValue(...)");
                                final List tags = (List) tagsValue;
                                final Reminder reminder = (Reminder) _collectionReminders.get(stmt.getText(noteIdIndex));
                                // The return happens inside try, so the finally close still runs
                                // after the NoteDetails is built.
                                return new NoteDetails(note, tags, reminder);
                            }
                            // No note with the given id
                            return null;
                        } finally {
                            stmt.close();
                        }
                    }
                // Mode 2 has its own copy of the mode 1 body, so an edit to one branch does not
                // reach the other.
                case 2:
                    {
                        final String query = this.query;
                        final NoteDao dao = this.dao;
                        final SQLiteConnection _connection = (SQLiteConnection) connection;
                        Intrinsics.checkNotNullParameter(_connection, "_connection");
                        // Mode 2 runs the same single-note lookup as mode 1 and returns the same
                        // shape: a NoteDetails or null.
                        final SQLiteStatement stmt = _connection.prepare("SELECT * FROM notes WHERE note_id=?");
                        try {
                            stmt.bindText(1, query);
                            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
                            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
                            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
                            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
                            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
                            final ArrayMap _collectionTags = new ArrayMap(0);
                            final ArrayMap _collectionReminders = new ArrayMap(0);
                            while (stmt.step()) {
                                final String key = stmt.getText(noteIdIndex);
                                if (!_collectionTags.containsKey(key)) {
                                    _collectionTags.put(key, new ArrayList<>());
                                }
                                _collectionReminders.put(stmt.getText(noteIdIndex), null);
                            }
                            stmt.reset();
                            dao.loadTags(_connection, _collectionTags);
                            dao.loadReminders(_connection, _collectionReminders);
                            if (stmt.step()) {
                                final String _tmpNoteId = stmt.getText(noteIdIndex);
                                final String _tmpTitle = stmt.getText(titleIndex);
                                final String _tmpContent = stmt.getText(contentIndex);
                                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                                if (_tmpCreateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                                if (_tmpUpdateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final long id = stmt.getLong(rowidIndex);
                                final Note note = new Note(_tmpNoteId, _tmpTitle, _tmpContent, _tmpCreateTime, _tmpUpdateTime, id);
                                Object tagsValue = MapsKt.getValue(_collectionTags, stmt.getText(noteIdIndex));
                                Intrinsics.checkNotNullExpressionValue(tagsValue, "getValue(...)");
                                final List tags = (List) tagsValue;
                                final Reminder reminder = (Reminder) _collectionReminders.get(stmt.getText(noteIdIndex));
                                return new NoteDetails(note, tags, reminder);
                            }
                            // Reached when the reset statement yields no row, which also means the
                            // first pass found none.
                            return null;
                        } finally {
                            stmt.close();
                        }
                    }
                // Mode 3: full-text search ordered by update_time ascending, oldest change first,
                // the reverse of mode 5.
                case 3:
                    {
                        final String query = this.query;
                        final NoteDao dao = this.dao;
                        final SQLiteConnection _connection = (SQLiteConnection) connection;
                        Intrinsics.checkNotNullParameter(_connection, "_connection");
                        final SQLiteStatement stmt = _connection.prepare("SELECT * FROM notes JOIN notes_fts ON notes.note_id == notes_fts.note_id WHERE (notes_fts MATCH ?) ORDER BY update_time ASC");
                        ArrayList list;
                        try {
                            stmt.bindText(1, query);
                            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
                            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
                            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
                            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
                            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
                            final ArrayMap _collectionTags = new ArrayMap(0);
                            final ArrayMap _collectionReminders = new ArrayMap(0);
                            while (stmt.step()) {
                                final String key = stmt.getText(noteIdIndex);
                                if (!_collectionTags.containsKey(key)) {
                                    _collectionTags.put(key, new ArrayList<>());
                                }
                                _collectionReminders.put(stmt.getText(noteIdIndex), null);
                            }
                            stmt.reset();
                            dao.loadTags(_connection, _collectionTags);
                            dao.loadReminders(_connection, _collectionReminders);
                            list = new ArrayList<>();
                            while (stmt.step()) {
                                final String _tmpNoteId = stmt.getText(noteIdIndex);
                                final String _tmpTitle = stmt.getText(titleIndex);
                                final String _tmpContent = stmt.getText(contentIndex);
                                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                                if (_tmpCreateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                                if (_tmpUpdateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final long id = stmt.getLong(rowidIndex);
                                final Note note = new Note(_tmpNoteId, _tmpTitle, _tmpContent, _tmpCreateTime, _tmpUpdateTime, id);
                                Object tagsValue = MapsKt.getValue(_collectionTags, stmt.getText(noteIdIndex));
                                Intrinsics.checkNotNullExpressionValue(tagsValue, "getValue(...)");
                                final List tags = (List) tagsValue;
                                final Reminder reminder = (Reminder) _collectionReminders.get(stmt.getText(noteIdIndex));
                                list.add(new NoteDetails(note, tags, reminder));
                            }
                        } finally {
                            stmt.close();
                        }
                        return list;
                    }
                // Mode 4: full-text search ordered by create_time descending, newest note first;
                // the default branch gives the ascending order.
                case 4:
                    {
                        final String query = this.query;
                        final NoteDao dao = this.dao;
                        final SQLiteConnection _connection = (SQLiteConnection) connection;
                        Intrinsics.checkNotNullParameter(_connection, "_connection");
                        final SQLiteStatement stmt = _connection.prepare("SELECT * FROM notes JOIN notes_fts ON notes.note_id == notes_fts.note_id WHERE (notes_fts MATCH ?) ORDER BY create_time DESC");
                        ArrayList list;
                        try {
                            stmt.bindText(1, query);
                            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
                            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
                            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
                            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
                            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
                            final ArrayMap _collectionTags = new ArrayMap(0);
                            final ArrayMap _collectionReminders = new ArrayMap(0);
                            while (stmt.step()) {
                                final String key = stmt.getText(noteIdIndex);
                                if (!_collectionTags.containsKey(key)) {
                                    _collectionTags.put(key, new ArrayList<>());
                                }
                                _collectionReminders.put(stmt.getText(noteIdIndex), null);
                            }
                            stmt.reset();
                            dao.loadTags(_connection, _collectionTags);
                            dao.loadReminders(_connection, _collectionReminders);
                            list = new ArrayList<>();
                            while (stmt.step()) {
                                final String _tmpNoteId = stmt.getText(noteIdIndex);
                                final String _tmpTitle = stmt.getText(titleIndex);
                                final String _tmpContent = stmt.getText(contentIndex);
                                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                                if (_tmpCreateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                                if (_tmpUpdateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final long id = stmt.getLong(rowidIndex);
                                final Note note = new Note(_tmpNoteId, _tmpTitle, _tmpContent, _tmpCreateTime, _tmpUpdateTime, id);
                                Object tagsValue = MapsKt.getValue(_collectionTags, stmt.getText(noteIdIndex));
                                Intrinsics.checkNotNullExpressionValue(tagsValue, "getValue(...)");
                                final List tags = (List) tagsValue;
                                final Reminder reminder = (Reminder) _collectionReminders.get(stmt.getText(noteIdIndex));
                                list.add(new NoteDetails(note, tags, reminder));
                            }
                        } finally {
                            stmt.close();
                        }
                        return list;
                    }
                // Modes 5 and 6 run the same body through private helpers instead of inline. Their
                // results have the same shape as the inline list branches.
                case 5:
                    return searchNotesByUpdateTimeDesc(connection);
                case 6:
                    return searchNotesByTitleDesc(connection);
                // Every mode outside 0 to 6, negative values included, lands here.
                default:
                    {
                        final String query = this.query;
                        final NoteDao dao = this.dao;
                        final SQLiteConnection _connection = (SQLiteConnection) connection;
                        Intrinsics.checkNotNullParameter(_connection, "_connection");
                        // create_time ascending puts the oldest note first; equal create_time
                        // values have no order fixed by the SQL.
                        final SQLiteStatement stmt = _connection.prepare("SELECT * FROM notes JOIN notes_fts ON notes.note_id == notes_fts.note_id WHERE (notes_fts MATCH ?) ORDER BY create_time ASC");
                        ArrayList list;
                        try {
                            stmt.bindText(1, query);
                            int noteIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "note_id");
                            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "title");
                            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
                            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
                            int updateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
                            int rowidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "rowid");
                            final ArrayMap _collectionTags = new ArrayMap(0);
                            final ArrayMap _collectionReminders = new ArrayMap(0);
                            while (stmt.step()) {
                                final String key = stmt.getText(noteIdIndex);
                                if (!_collectionTags.containsKey(key)) {
                                    _collectionTags.put(key, new ArrayList<>());
                                }
                                _collectionReminders.put(stmt.getText(noteIdIndex), null);
                            }
                            stmt.reset();
                            dao.loadTags(_connection, _collectionTags);
                            dao.loadReminders(_connection, _collectionReminders);
                            list = new ArrayList<>();
                            while (stmt.step()) {
                                final String _tmpNoteId = stmt.getText(noteIdIndex);
                                final String _tmpTitle = stmt.getText(titleIndex);
                                final String _tmpContent = stmt.getText(contentIndex);
                                final Instant _tmpCreateTime = TimestampConverter.fromTimestamp(stmt.isNull(createTimeIndex) ? null : Long.valueOf(stmt.getLong(createTimeIndex)));
                                if (_tmpCreateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final Instant _tmpUpdateTime = TimestampConverter.fromTimestamp(stmt.isNull(updateTimeIndex) ? null : Long.valueOf(stmt.getLong(updateTimeIndex)));
                                if (_tmpUpdateTime == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                                }
                                final long id = stmt.getLong(rowidIndex);
                                final Note note = new Note(_tmpNoteId, _tmpTitle, _tmpContent, _tmpCreateTime, _tmpUpdateTime, id);
                                Object tagsValue = MapsKt.getValue(_collectionTags, stmt.getText(noteIdIndex));
                                Intrinsics.checkNotNullExpressionValue(tagsValue, "getValue(...)");
                                final List tags = (List) tagsValue;
                                final Reminder reminder = (Reminder) _collectionReminders.get(stmt.getText(noteIdIndex));
                                list.add(new NoteDetails(note, tags, reminder));
                            }
                        } finally {
                            stmt.close();
                        }
                        return list;
                    }
            }
        } catch (Throwable throwable) {
            // rethrow never returns. Its RuntimeException return type only lets the compiler treat
            // this line as ending the method. The original throwable, with its own class and stack
            // trace, reaches the caller rather than a wrapper.
            throw rethrow(throwable);
        }
    }

    // Throws the given throwable unchanged without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it performs no runtime check and any Throwable
        // is thrown as is.
        throw (T) thrown;
    }
}
