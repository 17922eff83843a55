/*
 * Carries one reminder and the DAO whose shared adapters do the write when Room invokes it with a
 * connection.
 */
package app.notes.data;

import androidx.sqlite.SQLiteConnection;

import app.model.Reminder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Upserts (0) or deletes (otherwise) a reminder on the given connection.
public final class ReminderDaoFunction implements Function1 {
    public final int type;
    public final ReminderDao reminderDao;
    public final Reminder reminder;

    public ReminderDaoFunction(ReminderDao reminderDao, Reminder reminder, int type) {
        this.type = type;
        this.reminderDao = reminderDao;
        this.reminder = reminder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                {
                    SQLiteConnection _connection = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Inserts, or on a conflict updates the row matched by rowid, then returns
                    // Unit.
                    this.reminderDao.reminderUpserter.upsert(_connection, this.reminder);
                    return Unit.INSTANCE;
                }
            default:
                {
                    SQLiteConnection _connection = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Returns the deleted-row count from handle, which deleteReminder passes back
                    // as its Integer result.
                    return this.reminderDao.reminderDeleteAdapter.handle(_connection, this.reminder);
                }
        }
    }
}
