/*
 * Supplies Room with the SQL and the parameter binding to delete or update one row of the notes,
 * reminders or tags table, matched on SQLite's rowid. createQuery returns the statement text and
 * bind fills its placeholders from an entity, and both switch on the same final type, so one
 * instance keeps one statement shape for its whole life. The DAOs use the delete adapters directly
 * and hand the update ones (types 1, 3 and 5) to Room's upsert adapter next to an insert writer.
 * Updates also rewrite rowid to its current value, so the rowid is bound twice.
 */
package app.notes.data;

import app.navigation.TimestampConverter;
import app.model.Note;
import app.model.Reminder;
import app.model.Tag;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Type picks both the entity and the statement. 0 deletes a note, 1 updates a note, 2 deletes a
 * reminder, 3 updates a reminder, 4 deletes a tag, and any other value updates a tag. The binds in
 * bind must match the placeholder order of the SQL from createQuery for the same type.
 */
public final class EntityMutationAdapter extends EntityDeleteOrUpdateAdapter {
    /**
     * Read by both switches, and final, so the SQL prepared from createQuery and the binds from
     * bind cannot fall out of step for one instance.
     */
    public final int type;

    public EntityMutationAdapter(int type) {
        this.type = type;
    }

    // The second argument is not used.
    public EntityMutationAdapter(int type, Object owner) {
        this.type = type;
    }

    @Override
    protected final void bind(SQLiteStatement statement, Object value) {
        // Each case casts value to its entity class first, so passing a Tag to a type 1 adapter
        // throws ClassCastException before anything is bound; Intrinsics then throws on a null
        // statement or entity.
        switch (this.type) {
            case 0:
                {
                    Note entity = (Note) value;
                    Intrinsics.checkNotNullParameter(statement, "statement");
                    Intrinsics.checkNotNullParameter(entity, "entity");
                    // A delete needs only the rowid, bound to the single WHERE placeholder.
                    statement.bindLong(1, entity.rowId);
                    return;
                }
            case 1:
                {
                    Note entity = (Note) value;
                    Intrinsics.checkNotNullParameter(statement, "statement");
                    Intrinsics.checkNotNullParameter(entity, "entity");
                    // Read once and bound twice: position 6 sets the rowid column to its own value
                    // and position 7 picks the row, so the update never moves the note to another
                    // rowid.
                    long rowId = entity.rowId;
                    String noteId = entity.id;
                    statement.bindText(1, noteId);
                    statement.bindText(2, entity.title);
                    statement.bindText(3, entity.content);
                    // A null from the converter binds SQL NULL; NoteDetailFunction throws
                    // IllegalStateException when it reads such a NULL back.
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
                    statement.bindLong(6, rowId);
                    statement.bindLong(7, rowId);
                    return;
                }
            case 2:
                {
                    Reminder entity = (Reminder) value;
                    Intrinsics.checkNotNullParameter(statement, "statement");
                    Intrinsics.checkNotNullParameter(entity, "entity");
                    statement.bindLong(1, entity.rowId);
                    return;
                }
            case 3:
                {
                    Reminder entity = (Reminder) value;
                    Intrinsics.checkNotNullParameter(statement, "statement");
                    Intrinsics.checkNotNullParameter(entity, "entity");
                    String reminderId = entity.id;
                    statement.bindText(1, reminderId);
                    String noteId = entity.noteId;
                    statement.bindText(2, noteId);
                    // ISO_INSTANT writes the instant in UTC with a trailing Z, so the original
                    // zone is dropped; loadReminders parses the text back into the system default
                    // zone.
                    ZonedDateTime zonedDateTime = entity.time;
                    Intrinsics.checkNotNullParameter(zonedDateTime, "zonedDateTime");
                    String format = zonedDateTime.format(DateTimeFormatter.ISO_INSTANT);
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    statement.bindText(3, format);
                    long rowId = entity.rowId;
                    // The same double rowid bind as the note update: SET position 4, WHERE
                    // position 5.
                    statement.bindLong(4, rowId);
                    statement.bindLong(5, rowId);
                    return;
                }
            case 4:
                {
                    Tag entity = (Tag) value;
                    Intrinsics.checkNotNullParameter(statement, "statement");
                    Intrinsics.checkNotNullParameter(entity, "entity");
                    statement.bindLong(1, entity.rowId);
                    return;
                }
            default:
                {
                    // Reached for type 5 and for any other value outside 0 to 4, all of which bind
                    // a Tag for the tags UPDATE.
                    Tag entity = (Tag) value;
                    Intrinsics.checkNotNullParameter(statement, "statement");
                    Intrinsics.checkNotNullParameter(entity, "entity");
                    String tagId = entity.id;
                    statement.bindText(1, tagId);
                    statement.bindText(2, entity.name);
                    // The int color widens to long here; loadTags narrows it back with an int
                    // cast.
                    statement.bindLong(3, entity.color);
                    statement.bindLong(4, entity.rowId);
                    statement.bindLong(5, entity.rowId);
                    return;
                }
        }
    }

    @Override
    protected final String createQuery() {
        // Every statement matches rows by rowid, and the three UPDATEs also list rowid in SET,
        // which is why their binds end with the rowid twice.
        switch (this.type) {
            case 0:
                return "DELETE FROM `notes` WHERE `rowid` = ?";
            case 1:
                return "UPDATE `notes` SET `note_id` = ?,`title` = ?,`content` = ?,`create_time` = ?,`update_time` = ?,`rowid` = ? WHERE `rowid` = ?";
            case 2:
                return "DELETE FROM `reminders` WHERE `rowid` = ?";
            case 3:
                return "UPDATE `reminders` SET `reminder_id` = ?,`note_id` = ?,`reminder_time` = ?,`rowid` = ? WHERE `rowid` = ?";
            case 4:
                return "DELETE FROM `tags` WHERE `rowid` = ?";
            default:
                return "UPDATE `tags` SET `tag_id` = ?,`name` = ?,`color` = ?,`rowid` = ? WHERE `rowid` = ?";
        }
    }
}
