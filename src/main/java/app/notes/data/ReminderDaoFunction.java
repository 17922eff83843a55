package app.notes.data;

import app.notes.model.Reminder;

// Upserts (0) or deletes (otherwise) a reminder on the given connection.
public final class ReminderDaoFunction implements j8.l_2 {
    public final int type;
    public final ReminderDao reminderDao;
    public final Reminder reminder;

    public ReminderDaoFunction(ReminderDao reminderDao, Reminder reminder, int type) {
        this.type = type;
        this.reminderDao = reminderDao;
        this.reminder = reminder;
    }

    @Override
    public final Object j(Object obj) {
        switch (this.type) {
            case 0:
                {
                    p2.a_2 _connection = (p2.a_2) obj;
                    k8.i.e(_connection, "_connection");
                    ReminderDao dao = this.reminderDao;
                    Reminder reminder = this.reminder;
                    // Returns whatever the upserter returns for this reminder.
                    return dao.reminderUpserter.K(_connection, reminder);
                }
            default:
                {
                    p2.a_2 _connection = (p2.a_2) obj;
                    k8.i.e(_connection, "_connection");
                    ReminderDao dao = this.reminderDao;
                    Reminder reminder = this.reminder;
                    // The delete adapter binds only the rowid, so only that field of the reminder
                    // decides which row goes.
                    return dao.reminderDeleteAdapter.u(_connection, reminder);
                }
        }
    }
}
