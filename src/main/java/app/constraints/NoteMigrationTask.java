/*
 * Performs the per-note steps of a notes database migration, each packaged as a no-argument
 * function that returns Unit. Kind 1 inserts a notes row under a fresh UUID, decoding the old
 * packed create and update times into instants in the system zone. It then hands a kind 2 task and
 * a TagMaskCopier to Migration5To6.runSafely, each with its own label, and both share the new UUID
 * and the holder's database. Kind 2 writes a reminders row only for a positive reminder time, and
 * the default kind writes a single cross-reference row.
 */
package app.constraints;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.model.NewTag;
import app.data.model.OldNote;
import app.data.migration.Migration5To6;
import app.data.migration.TagMaskCopier;
import app.navigation.TimestampConverter;
import app.notes.model.TaggedHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

/**
 * Migration step selected by kind: 1 copies one old note, 2 copies its reminder, and any other
 * value links the note to a tag. The fields first, second and third are cast differently in each
 * case.
 */
public final class NoteMigrationTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds the reminder step, kind 2: first is the old reminder time, second the new note id and
     * third the database.
     */
    public NoteMigrationTask(Long reminderTime, String noteId, TaggedHolder holder, SupportSQLiteDatabase database) {
        this.kind = 2;
        this.first = reminderTime;
        this.second = noteId;
        this.third = database;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                // dbHolder supplies the database as target and the running migration as extra.
                // tagHolder is only passed on to TagMaskCopier.
                TaggedHolder dbHolder = (TaggedHolder) this.first;
                OldNote oldNote = (OldNote) this.second;
                TaggedHolder tagHolder = (TaggedHolder) this.third;
                Intrinsics.checkNotNullParameter(oldNote, "noteWithReminderOld");
                // The random UUID becomes the new note's id and is passed to both follow-up steps,
                // so the reminder and tag rows reference this note rather than the SQLite row id.
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                ContentValues contentValues = new ContentValues();
                contentValues.put("note_id", uuid);
                contentValues.put("title", oldNote.title);
                contentValues.put("content", oldNote.content);
                // Old timestamps pack years since 2000, month, day, hour + 1 and minute + 1 as two-digit groups.
                long createTime = oldNote.createTime;
                // Worked example: 2403151431 gives year 24 + 2000 = 2024, month 3, day 15, hour 14
                // − 1 = 13 and minute 31 − 1 = 30.
                long groupBase = 100;
                long createDateHour = createTime / groupBase;
                long createDate = createDateHour / groupBase;
                LocalDateTime created = new LocalDateTime(((int) (createTime / 100000000)) + 2000, (int) ((createDate / groupBase) % groupBase), (int) (createDate % groupBase), ((int) (createDateHour % groupBase)) - 1, ((int) (createTime % groupBase)) - 1, 0, 0);
                // The decoded local time is interpreted in the device's current default zone, so
                // the stored instant depends on that zone at migration time.
                contentValues.put("create_time", TimestampConverter.fromInstant(TimeZoneKt.toInstant(created, TimeZone.Companion.currentSystemDefault())));
                long updateTime = oldNote.updateTime;
                long updateDateHour = updateTime / groupBase;
                long updateDate = updateDateHour / groupBase;
                LocalDateTime updated = new LocalDateTime(((int) (updateTime / 100000000)) + 2000, (int) ((updateDate / groupBase) % groupBase), (int) (updateDate % groupBase), ((int) (updateDateHour % groupBase)) - 1, ((int) (updateTime % groupBase)) - 1, 0, 0);
                contentValues.put("update_time", TimestampConverter.fromInstant(TimeZoneKt.toInstant(updated, TimeZone.Companion.currentSystemDefault())));
                SupportSQLiteDatabase sqliteDatabase = (SupportSQLiteDatabase) dbHolder.target;
                // The row id returned by insert is only logged and is not used by the later steps.
                Log.d("MIGRATION_5_6", "insertNoteWithReminderNew: " + sqliteDatabase.insert("notes", SQLiteDatabase.CONFLICT_NONE, contentValues));
                Migration5To6 migration = (Migration5To6) dbHolder.extra;
                // The reminder and tag steps run only after the note insert has returned, each
                // wrapped by runSafely under its label.
                Migration5To6.runSafely(migration, "insertReminderNew", new NoteMigrationTask(oldNote.reminderTime, uuid, dbHolder, sqliteDatabase));
                Migration5To6.runSafely(migration, "insertTagNewFromOldTagMask", new TagMaskCopier(tagHolder, oldNote.tagMask, migration, uuid, (SupportSQLiteDatabase) dbHolder.target));
                return Unit.INSTANCE;
            case 2:
                Long oldReminderTime = (Long) this.first;
                String reminderNoteId = (String) this.second;
                SupportSQLiteDatabase reminderDatabase = (SupportSQLiteDatabase) this.third;
                // A null, zero or negative reminder time means no reminder, and nothing is
                // written.
                if (oldReminderTime != null && oldReminderTime.longValue() > 0) {
                    ContentValues reminderValues = new ContentValues();
                    reminderValues.put("reminder_id", UUID.randomUUID().toString());
                    reminderValues.put("note_id", reminderNoteId);
                    long reminderTime = oldReminderTime.longValue();
                    ZoneId zoneId = ZoneId.systemDefault();
                    Intrinsics.checkNotNullExpressionValue(zoneId, "systemDefault(...)");
                    long reminderGroupBase = 100;
                    long reminderDateHour = reminderTime / reminderGroupBase;
                    long reminderDate = reminderDateHour / reminderGroupBase;
                    // This uses the same packed decoding as kind 1 but goes through java.time,
                    // attaching the system default zone to the local time.
                    ZonedDateTime zonedDateTime = ZonedDateTime.of(ConvertersKt.toJavaLocalDateTime(new LocalDateTime(((int) (reminderTime / 100000000)) + 2000, (int) ((reminderDate / reminderGroupBase) % reminderGroupBase), (int) (reminderDate % reminderGroupBase), ((int) (reminderDateHour % reminderGroupBase)) - 1, ((int) (reminderTime % reminderGroupBase)) - 1, 0, 0)), zoneId);
                    Intrinsics.checkNotNullExpressionValue(zonedDateTime, "of(...)");
                    // ISO_INSTANT renders the time in UTC with a Z suffix. For example, 2024-03-15
                    // 13:30 in a UTC+1 zone is stored as 2024-03-15T12:30:00Z.
                    String reminderIso = zonedDateTime.format(DateTimeFormatter.ISO_INSTANT);
                    Intrinsics.checkNotNullExpressionValue(reminderIso, "format(...)");
                    reminderValues.put("reminder_time", reminderIso);
                    reminderDatabase.insert("reminders", SQLiteDatabase.CONFLICT_NONE, reminderValues);
                }
                return Unit.INSTANCE;
            default:
                // Here first is the new note id, second the NewTag and third the database.
                String crossRefNoteId = (String) this.first;
                NewTag newTag = (NewTag) this.second;
                SupportSQLiteDatabase crossRefDatabase = (SupportSQLiteDatabase) this.third;
                // Adds one note_tag_cross_ref row pairing the new note id with the new tag's id.
                ContentValues crossRefValues = new ContentValues();
                crossRefValues.put("note_id", crossRefNoteId);
                crossRefValues.put("tag_id", newTag.tagId);
                crossRefDatabase.insert("note_tag_cross_ref", SQLiteDatabase.CONFLICT_NONE, crossRefValues);
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores the operands as given. Kind 1 expects a database holder, an OldNote and a tag holder,
     * while the default kind expects a note id, a NewTag and a database.
     */
    public NoteMigrationTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
