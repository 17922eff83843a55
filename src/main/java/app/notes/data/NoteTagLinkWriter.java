package app.notes.data;

import java.util.List;

import app.di2.u_2;

/**
 * Mode 0 inserts one note_tag_cross_ref row per entry of tagIds. Any other mode passes the whole
 * list to noteDeleteAdapter.v. Either way, j returns u_2.a.
 */
public final class NoteTagLinkWriter implements j8.l_2 {
    public final int mode;
    public final NoteRelationLoader2 dao;
    public final List tagIds;

    public NoteTagLinkWriter(NoteRelationLoader2 dao, List tagIds, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.tagIds = tagIds;
    }

    @Override
    public final Object j(Object connection) {
        switch (this.mode) {
            case 0:
                {
                    final Iterable tagIds = this.tagIds;
                    final p2.a_2 _connection = (p2.a_2) connection;
                    k8.i.e(_connection, "_connection");
                    final i3.c_2 noteInserter = this.dao.noteInserter;
                    // Because of OR IGNORE, a row that breaks a constraint, such as a pair already
                    // present, is skipped silently instead of failing the batch.
                    final p2.c_2 stmt = _connection.N("INSERT OR IGNORE INTO `note_tag_cross_ref` (`note_id`,`tag_id`) VALUES (?,?)");
                    try {
                        for (Object item : tagIds) {
                            // null entries are skipped
                            if (item != null) {
                                noteInserter.a(stmt, item);
                                stmt.H();
                                // Resetting after each row lets the one prepared statement be
                                // reused for the next entry.
                                stmt.reset();
                            }
                        }
                    } catch (Throwable e) {
                        // x3.h_2.d gets the statement together with the caught error before that
                        // error propagates. After a clean loop it gets null instead.
                        try {
                            throw e;
                        } finally {
                            x3.h_2.d(stmt, e);
                        }
                    }
                    x3.h_2.d(stmt, null);
                    break;
                }
            default:
                {
                    final p2.a_2 _connection = (p2.a_2) connection;
                    k8.i.e(_connection, "_connection");
                    this.dao.noteDeleteAdapter.v(_connection, this.tagIds);
                    break;
                }
        }
        return u_2.a;
    }
}
