/*
 * Room insert adapter for the four entity tables: createQuery gives the SQL and bind fills its
 * placeholders from one entity, both switching on the same type. A note, reminder or tag with
 * rowId 0 is inserted with a NULL rowid, so SQLite picks the key.
 */
package app.notes.data;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.model.Note;
import app.model.NoteTagCrossRef;
import app.model.Reminder;
import app.model.Tag;
import app.navigation.TimestampConverter;

import java.time.format.DateTimeFormatter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type picks the entity and the statement: 6 inserts a note-tag link (OR IGNORE), 7 a note, 8 a
 * reminder, 9 a tag (OR ABORT), and any other value a tag (the insert half of the tag upsert).
 */
public final class EntityInsertWriter extends EntityInsertAdapter {
    /**
     * createQuery and bind must take the same branch; bind casts to that branch's entity class, so
     * a mismatched entity throws ClassCastException.
     */
    public final int type;

    public EntityInsertWriter(int type) {
        this.type = type;
    }

    // The second argument is not used.
    public EntityInsertWriter(int type, Object owner) {
        this.type = type;
    }

    @Override
    protected final String createQuery() {
        switch (this.type) {
            case 6:
                // OR IGNORE skips a link whose note-tag pair already exists instead of failing.
                return "INSERT OR IGNORE INTO `note_tag_cross_ref` (`note_id`,`tag_id`) VALUES (?,?)";
            case 7:
                // nullif turns a bound rowid of 0 into NULL, so SQLite assigns a new rowid,
                // usually one past the largest; any other value is stored as given.
                return "INSERT INTO `notes` (`note_id`,`title`,`content`,`create_time`,`update_time`,`rowid`) VALUES (?,?,?,?,?,nullif(?, 0))";
            case 8:
                return "INSERT INTO `reminders` (`reminder_id`,`note_id`,`reminder_time`,`rowid`) VALUES (?,?,?,nullif(?, 0))";
            case 9:
                // SQLite's default conflict action is also ABORT, so this and the plain insert
                // below fail the same way on a duplicate name or tag_id.
                return "INSERT OR ABORT INTO `tags` (`tag_id`,`name`,`color`,`rowid`) VALUES (?,?,?,nullif(?, 0))";
            default:
                return "INSERT INTO `tags` (`tag_id`,`name`,`color`,`rowid`) VALUES (?,?,?,nullif(?, 0))";
        }
    }

    @Override
    protected final void bind(SQLiteStatement statement, Object value) {
        // Both arguments must be non-null; a null entity throws here before anything is bound.
        Intrinsics.checkNotNullParameter(statement, "statement");
        Intrinsics.checkNotNullParameter(value, "entity");
        switch (this.type) {
            case 6:
                {
                    NoteTagCrossRef entity = (NoteTagCrossRef) value;
                    statement.bindText(1, entity.noteId);
                    statement.bindText(2, entity.tagId);
                    return;
                }
            case 7:
                {
                    Note entity = (Note) value;
                    statement.bindText(1, entity.id);
                    statement.bindText(2, entity.title);
                    statement.bindText(3, entity.content);
                    // fromInstant gives null only for a null Instant, which binds NULL.
                    Long createTime = TimestampConverter.fromInstant(entity.createTime);
                    if (createTime == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, createTime);
                    }
                    Long updateTime = TimestampConverter.fromInstant(entity.updateTime);
                    if (updateTime == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindLong(5, updateTime);
                    }
                    statement.bindLong(6, entity.rowId);
                    return;
                }
            case 8:
                {
                    Reminder entity = (Reminder) value;
                    statement.bindText(1, entity.id);
                    statement.bindText(2, entity.noteId);
                    // ISO_INSTANT writes the time converted to UTC with a trailing Z, dropping the
                    // original zone.
                    String format = entity.time.format(DateTimeFormatter.ISO_INSTANT);
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    statement.bindText(3, format);
                    statement.bindLong(4, entity.rowId);
                    return;
                }
            default:
                {
                    Tag entity = (Tag) value;
                    statement.bindText(1, entity.id);
                    statement.bindText(2, entity.name);
                    // The int colour widens with its sign, so an opaque red 0xFFFF0000 is stored
                    // as -65536.
                    statement.bindLong(3, entity.color);
                    statement.bindLong(4, entity.rowId);
                    return;
                }
        }
    }
}
