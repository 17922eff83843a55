/*
 * Wraps one note write as a Function1 over a SQLiteConnection. The dao, note and mode are fixed at
 * construction, and each invoke call applies that same write to whatever connection it is given.
 */
package app.notes.data;

import androidx.sqlite.SQLiteConnection;

import app.model.Note;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 upserts note through noteUpdater. Any other mode passes note to noteDeleteAdapter.handle.
 * Either way, invoke returns Unit.INSTANCE.
 */
public final class NoteEntityWriter implements Function1 {
    /**
     * Only 0 upserts, so 1, -1 or any other value takes the delete branch.
     */
    public final int mode;
    public final NoteDao dao;
    public final Note note;

    public NoteEntityWriter(NoteDao dao, Note note, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.note = note;
    }

    @Override
    public final Object invoke(Object connection) {
        final SQLiteConnection _connection = (SQLiteConnection) connection;
        switch (this.mode) {
            case 0:
                // The cast above lets null through, so this check is what stops a null connection
                // before the dao is touched.
                Intrinsics.checkNotNullParameter(_connection, "_connection");
                this.dao.noteUpdater.upsert(_connection, this.note);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(_connection, "_connection");
                this.dao.noteDeleteAdapter.handle(_connection, this.note);
                return Unit.INSTANCE;
        }
    }
}
