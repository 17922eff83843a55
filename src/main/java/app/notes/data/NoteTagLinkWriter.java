/*
 * Performs one batch write on note-to-tag links against a connection given at invoke time, with
 * the dao, list and mode fixed at construction. Mode 0 reuses a single prepared statement,
 * binding, stepping and resetting it for each entry. It closes the statement through closeFinally
 * on both the success and the failure path.
 */
package app.notes.data;

import java.util.List;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 inserts one note_tag_cross_ref row per entry of tagIds. Any other mode passes the whole
 * list to noteDeleteAdapter.handleMultiple. Either way, invoke returns Unit.INSTANCE.
 */
public final class NoteTagLinkWriter implements Function1 {
    public final int mode;
    public final NoteDao dao;
    public final List tagIds;

    public NoteTagLinkWriter(NoteDao dao, List tagIds, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.tagIds = tagIds;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (this.mode) {
            case 0:
                {
                    final Iterable tagIds = this.tagIds;
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    final EntityInsertWriter noteInserter = this.dao.noteInserter;
                    // OR IGNORE drops a row that would violate a constraint instead of failing the
                    // statement, so the loop continues with the next item.
                    final SQLiteStatement stmt = _connection.prepare("INSERT OR IGNORE INTO `note_tag_cross_ref` (`note_id`,`tag_id`) VALUES (?,?)");
                    try {
                        for (Object item : tagIds) {
                            // null entries are skipped
                            if (item != null) {
                                noteInserter.bind(stmt, item);
                                stmt.step();
                                // reset readies the same statement for the next item, and bind
                                // runs again before the next step, replacing the previous values.
                                stmt.reset();
                            }
                        }
                    } catch (Throwable e) {
                        // closeFinally gets the statement together with the caught error before that
                        // error propagates. After a clean loop it gets null instead.
                        try {
                            throw e;
                        } finally {
                            AutoCloseableKt.closeFinally(stmt, e);
                        }
                    }
                    AutoCloseableKt.closeFinally(stmt, null);
                    break;
                }
            default:
                {
                    final SQLiteConnection _connection = (SQLiteConnection) connection;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // The whole list, nulls included, goes to handleMultiple; the null skipping of
                    // mode 0 does not apply here.
                    this.dao.noteDeleteAdapter.handleMultiple(_connection, this.tagIds);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
