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
     * Always builds the reminder step (kind 2). The holder argument is not stored.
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
                TaggedHolder taggedHolder = (TaggedHolder) this.first;
                OldNote oldNote = (OldNote) this.second;
                TaggedHolder taggedHolder2 = (TaggedHolder) this.third;
                Intrinsics.checkNotNullParameter(oldNote, "noteWithReminderOld");
                // The migrated note gets a fresh random id. The reminder and tag rows below
                // reference this uuid, not any id from the old row.
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                ContentValues contentValues = new ContentValues();
                contentValues.put("note_id", uuid);
                contentValues.put("title", oldNote.title);
                contentValues.put("content", oldNote.content);
                // Old timestamps pack years since 2000, month, day, hour + 1 and minute + 1 as two-digit groups.
                long j = oldNote.createTime;
                long j2 = 100;
                long j3 = j / j2;
                long j4 = j3 / j2;
                // Example: 2403151131 gives year 24 + 2000 = 2024, month 3, day 15, hour 11 - 1 =
                // 10 and minute 31 - 1 = 30.
                LocalDateTime localDateTime2 = new LocalDateTime(((int) (j / 100000000)) + 2000, (int) ((j4 / j2) % j2), (int) (j4 % j2), ((int) (j3 % j2)) - 1, ((int) (j % j2)) - 1, 0, 0);
                contentValues.put("create_time", TimestampConverter.fromInstant(TimeZoneKt.toInstant(localDateTime2, TimeZone.Companion.currentSystemDefault())));
                long j5 = oldNote.updateTime;
                long j6 = j5 / j2;
                long j7 = j6 / j2;
                LocalDateTime localDateTime22 = new LocalDateTime(((int) (j5 / 100000000)) + 2000, (int) ((j7 / j2) % j2), (int) (j7 % j2), ((int) (j6 % j2)) - 1, ((int) (j5 % j2)) - 1, 0, 0);
                contentValues.put("update_time", TimestampConverter.fromInstant(TimeZoneKt.toInstant(localDateTime22, TimeZone.Companion.currentSystemDefault())));
                SupportSQLiteDatabase sqliteDatabase = (SupportSQLiteDatabase) taggedHolder.target;
                Log.d("MIGRATION_5_6", "insertNoteWithReminderNew: " + sqliteDatabase.insert("notes", SQLiteDatabase.CONFLICT_NONE, contentValues));
                Migration5To6 migration = (Migration5To6) taggedHolder.extra;
                // These run after the note insert because both use the new uuid as note_id. The
                // reminder step is a kind 2 task.
                Migration5To6.runSafely(migration, "insertReminderNew", new NoteMigrationTask(oldNote.reminderTime, uuid, taggedHolder, sqliteDatabase));
                Migration5To6.runSafely(migration, "insertTagNewFromOldTagMask", new TagMaskCopier(taggedHolder2, oldNote.tagMask, migration, uuid, (SupportSQLiteDatabase) taggedHolder.target));
                return Unit.INSTANCE;
            case 2:
                Long l = (Long) this.first;
                String str = (String) this.second;
                SupportSQLiteDatabase sqliteDatabase2 = (SupportSQLiteDatabase) this.third;
                // A null, zero or negative old reminder time means there was no reminder, so no
                // reminders row is written.
                if (l != null && l.longValue() > 0) {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("reminder_id", UUID.randomUUID().toString());
                    contentValues2.put("note_id", str);
                    long reminderTime = l.longValue();
                    ZoneId zoneId = ZoneId.systemDefault();
                    Intrinsics.checkNotNullExpressionValue(zoneId, "systemDefault(...)");
                    long j8 = 100;
                    long j9 = reminderTime / j8;
                    long j10 = j9 / j8;
                    // The packed time uses the same layout as the note timestamps. It is read as
                    // wall-clock time in the device's current default zone.
                    ZonedDateTime zonedDateTime = ZonedDateTime.of(ConvertersKt.toJavaLocalDateTime(new LocalDateTime(((int) (reminderTime / 100000000)) + 2000, (int) ((j10 / j8) % j8), (int) (j10 % j8), ((int) (j9 % j8)) - 1, ((int) (reminderTime % j8)) - 1, 0, 0)), zoneId);
                    Intrinsics.checkNotNullExpressionValue(zonedDateTime, "of(...)");
                    // ISO_INSTANT writes the moment in UTC with a trailing Z, so the stored text
                    // no longer depends on the zone.
                    String reminderIso = zonedDateTime.format(DateTimeFormatter.ISO_INSTANT);
                    Intrinsics.checkNotNullExpressionValue(reminderIso, "format(...)");
                    contentValues2.put("reminder_time", reminderIso);
                    sqliteDatabase2.insert("reminders", SQLiteDatabase.CONFLICT_NONE, contentValues2);
                }
                return Unit.INSTANCE;
            default:
                String str2 = (String) this.first;
                NewTag newTag = (NewTag) this.second;
                SupportSQLiteDatabase sqliteDatabase3 = (SupportSQLiteDatabase) this.third;
                // Adds one note_tag_cross_ref row pairing the new note id with the new tag's id.
                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("note_id", str2);
                contentValues3.put("tag_id", newTag.tagId);
                sqliteDatabase3.insert("note_tag_cross_ref", SQLiteDatabase.CONFLICT_NONE, contentValues3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Argument order is first, second, third, then kind. Callers must not mix it up with
     * DaoQueryAction's kind-first order.
     */
    public NoteMigrationTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
