/*
 * Writes reminders; each call runs its ReminderDaoFunction in a writable transaction through
 * DBUtil.performSuspending.
 */
package app.notes.data;

import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.model.Reminder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ReminderDao {
    public final RoomDatabase database;
    public final EntityMutationAdapter reminderDeleteAdapter;
    public final EntityUpsertAdapter reminderUpserter;

    public ReminderDao(RoomDatabase database) {
        this.database = database;
        // Type 2 gives DELETE FROM reminders matched on rowid.
        this.reminderDeleteAdapter = new EntityMutationAdapter(2);
        // Pairs an insert writer with the type 3 UPDATE, which Room's upsert adapter uses when the
        // insert hits a unique-constraint conflict.
        this.reminderUpserter = new EntityUpsertAdapter(new EntityInsertWriter(8, this), new EntityMutationAdapter(3, this));
    }

    public final Object insertReminder(Reminder reminder, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new ReminderDaoFunction(this, reminder, 0), $completion);
    }

    public final Object deleteReminder(Reminder reminder, Continuation<? super Integer> $completion) {
        // The Integer result is the count of deleted rows returned by the adapter's handle, 0 when
        // no row has that rowid.
        return DBUtil.performSuspending(this.database, false, true, new ReminderDaoFunction(this, reminder, 1), $completion);
    }
}
