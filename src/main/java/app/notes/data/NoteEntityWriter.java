package app.notes.data;

import model.Note;

import app.di2.u_2;

/**
 * Mode 0 returns whatever noteUpdater.K returns for note. Any other mode passes note to
 * noteDeleteAdapter.u and returns u_2.a.
 */
public final class NoteEntityWriter implements j8.l_2 {
    public final int mode;
    public final NoteRelationLoader2 dao;
    public final Note note;

    public NoteEntityWriter(NoteRelationLoader2 dao, Note note, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.note = note;
    }

    @Override
    public final Object j(Object connection) {
        final p2.a_2 _connection = (p2.a_2) connection;
        switch (this.mode) {
            case 0:
                k8.i.e(_connection, "_connection");
                return this.dao.noteUpdater.K(_connection, this.note);
            default:
                k8.i.e(_connection, "_connection");
                this.dao.noteDeleteAdapter.u(_connection, this.note);
                return u_2.a;
        }
    }
}
