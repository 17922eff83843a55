package app.notes.data;

import app.di2.u_2;

/**
 * j fills the map it is given, using the connection fixed at construction. Mode 0 loads tags, and
 * any other mode loads reminders. The argument must be an s.e_2.
 */
public final class NoteRelationLoader implements j8.l_2 {
    public final int mode;
    public final NoteRelationLoader2 dao;
    public final p2.a_2 connection;

    public NoteRelationLoader(NoteRelationLoader2 dao, p2.a_2 connection, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.connection = connection;
    }

    @Override
    public final Object j(Object map) {
        final s.e_2 arrayMap = (s.e_2) map;
        switch (this.mode) {
            case 0:
                k8.i.e(arrayMap, "_tmpMap");
                this.dao.loadTags(this.connection, arrayMap);
                return u_2.a;
            default:
                k8.i.e(arrayMap, "_tmpMap");
                this.dao.loadReminders(this.connection, arrayMap);
                return u_2.a;
        }
    }
}
