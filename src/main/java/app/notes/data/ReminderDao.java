package app.notes.data;

import g2.t_2;

public final class ReminderDao {
    public final t_2 database;
    public final EntityMutationAdapter reminderDeleteAdapter;
    public final a0.i reminderUpserter;

    public ReminderDao(t_2 database) {
        this.database = database;
        // Deletes match on rowid. The type 3 adapter is the update half of the upsert and rewrites
        // a reminder by rowid.
        this.reminderDeleteAdapter = new EntityMutationAdapter(2);
        this.reminderUpserter = new a0.i(new i3.c_2(8, this), new EntityMutationAdapter(3, this));
    }
}
