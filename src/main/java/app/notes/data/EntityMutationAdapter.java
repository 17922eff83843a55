package app.notes.data;

import app.navigation.TimestampConverter;
import app.notes.model.Note;
import app.notes.model.Reminder;
import app.notes.model.Tag;

import com.google.android.gms.internal.measurement.h4_2;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Type picks both the entity and the statement. 0 deletes a note, 1 updates a note, 2 deletes a
 * reminder, 3 updates a reminder, 4 deletes a tag, and any other value updates a tag. The binds in
 * d must match the placeholder order of the SQL from p for the same type.
 */
public final class EntityMutationAdapter extends h4_2 {
    public final int type;

    public EntityMutationAdapter(int type) {
        this.type = type;
    }

    // The second argument is not used.
    public EntityMutationAdapter(int type, Object owner) {
        this.type = type;
    }

    @Override
    public final void d(p2.c_2 statement, Object value) {
        switch (this.type) {
            case 0:
                {
                    Note entity = (Note) value;
                    k8.i.e(statement, "statement");
                    k8.i.e(entity, "entity");
                    // A delete binds only the rowid, so the other fields of the entity play no
                    // part.
                    statement.c(1, entity.rowId);
                    return;
                }
            case 1:
                {
                    Note entity = (Note) value;
                    k8.i.e(statement, "statement");
                    k8.i.e(entity, "entity");
                    long rowId = entity.rowId;
                    String noteId = entity.noteId;
                    statement.i(noteId, 1);
                    statement.i(entity.title, 2);
                    statement.i(entity.content, 3);
                    Long createTime = TimestampConverter.toLong(entity.createTime);
                    // A null from the converter binds SQL NULL instead of a number.
                    if (createTime == null) {
                        statement.b(4);
                    } else {
                        statement.c(4, createTime);
                    }
                    Long updateTime = TimestampConverter.toLong(entity.updateTime);
                    if (updateTime == null) {
                        statement.b(5);
                    } else {
                        statement.c(5, updateTime);
                    }
                    // The rowid is bound twice: 6 is the SET value and 7 the WHERE key, so an
                    // update keeps the row's rowid.
                    statement.c(6, rowId);
                    statement.c(7, rowId);
                    return;
                }
            case 2:
                {
                    Reminder entity = (Reminder) value;
                    k8.i.e(statement, "statement");
                    k8.i.e(entity, "entity");
                    statement.c(1, entity.rowId);
                    return;
                }
            case 3:
                {
                    Reminder entity = (Reminder) value;
                    k8.i.e(statement, "statement");
                    k8.i.e(entity, "entity");
                    String reminderId = entity.reminderId;
                    statement.i(reminderId, 1);
                    String noteId = entity.noteId;
                    statement.i(noteId, 2);
                    ZonedDateTime zonedDateTime = entity.time;
                    k8.i.e(zonedDateTime, "zonedDateTime");
                    // Stored as ISO-8601 UTC text, so the zone is dropped. For example, 10:00 at
                    // +02:00 is saved as 08:00Z. loadReminders parses it back in the system
                    // default zone.
                    String format = zonedDateTime.format(DateTimeFormatter.ISO_INSTANT);
                    k8.i.d(format, "format(...)");
                    statement.i(format, 3);
                    long rowId = entity.rowId;
                    statement.c(4, rowId);
                    statement.c(5, rowId);
                    return;
                }
            case 4:
                {
                    Tag entity = (Tag) value;
                    k8.i.e(statement, "statement");
                    k8.i.e(entity, "entity");
                    statement.c(1, entity.rowId);
                    return;
                }
            default:
                {
                    Tag entity = (Tag) value;
                    k8.i.e(statement, "statement");
                    k8.i.e(entity, "entity");
                    String tagId = entity.tagId;
                    statement.i(tagId, 1);
                    statement.i(entity.name, 2);
                    statement.c(3, entity.color);
                    statement.c(4, entity.rowId);
                    statement.c(5, entity.rowId);
                    return;
                }
        }
    }

    @Override
    public final String p() {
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
