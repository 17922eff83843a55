/*
 * Carries one tag and the DAO whose shared adapters do the write when Room invokes it with a
 * connection.
 */
package app.notes.data;

import androidx.sqlite.SQLiteConnection;

import app.model.Tag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Inserts (0), deletes (1) or upserts (otherwise) a tag on the given connection.
public final class TagDaoFunction implements Function1 {
    public final int type;
    public final TagDao tagDao;
    public final Tag tag;

    public TagDaoFunction(TagDao tagDao, Tag tag, int type) {
        this.type = type;
        this.tagDao = tagDao;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                {
                    SQLiteConnection _connection = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // A plain insert through the shared insert writer; returns Unit.
                    this.tagDao.tagInserter.insert(_connection, this.tag);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    SQLiteConnection _connection = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Returns the deleted-row count from handle, the Integer that TagDao.delete
                    // declares.
                    return this.tagDao.tagDeleteAdapter.handle(_connection, this.tag);
                }
            default:
                {
                    SQLiteConnection _connection = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Inserts, falling back to the type 5 UPDATE by rowid on a unique-constraint
                    // conflict.
                    this.tagDao.tagUpserter.upsert(_connection, this.tag);
                    return Unit.INSTANCE;
                }
        }
    }
}
