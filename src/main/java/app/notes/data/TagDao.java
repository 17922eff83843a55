/*
 * Reads and writes tags on one RoomDatabase. Writes run a TagDaoFunction, a DaoQueryAction or an
 * inline upsert in a writable transaction through DBUtil.performSuspending. One-shot reads run
 * read-only without a transaction, and getAll observes the tags table through FlowUtil.createFlow.
 * Several reads reuse DaoQueryAction type 8, passing an SQL string and its text arguments.
 */
package app.notes.data;

import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import app.constraints.DaoQueryAction;
import app.model.Tag;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class TagDao {
    public final RoomDatabase database;
    public final EntityInsertWriter tagInserter;
    public final EntityMutationAdapter tagDeleteAdapter;
    public final EntityUpsertAdapter tagUpserter;

    public TagDao(RoomDatabase database) {
        this.database = database;
        this.tagInserter = new EntityInsertWriter(9);
        // Type 4 gives DELETE FROM tags matched on rowid.
        this.tagDeleteAdapter = new EntityMutationAdapter(4);
        // The upsert pairs an insert writer with the type 5 tags UPDATE, matched on rowid.
        this.tagUpserter = new EntityUpsertAdapter(new EntityInsertWriter(10), new EntityMutationAdapter(5));
    }

    public final Object insert(Tag tag, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new TagDaoFunction(this, tag, 0), $completion);
    }

    public final Object delete(Tag tag, Continuation<? super Integer> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new TagDaoFunction(this, tag, 1), $completion);
    }

    public final Object upsert(Tag tag, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new TagDaoFunction(this, tag, 2), $completion);
    }

    public final Object deleteTags(List<Tag> tags, Continuation<? super Integer> $completion) {
        return DBUtil.performSuspending(this.database, false, true, new DaoQueryAction(9, this, tags), $completion);
    }

    public final Object sync(List<Tag> tags, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, (_connection) -> {
            // The whole list is upserted inside one transaction, so a failure part way through
            // rolls back the tags already written.
            this.tagUpserter.upsert(_connection, tags);
            return Unit.INSTANCE;
        }, $completion);
    }

    public final Object getAllWithNames(List<String> names, Continuation<? super List<Tag>> $completion) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM tags WHERE name IN (");
        // One placeholder per name; matching is exact, and a name that is not present simply
        // yields no row.
        StringUtil.appendPlaceholders(_stringBuilder, names.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, false, new DaoQueryAction(8, _sql, names), $completion);
    }

    public final Flow<List<Tag>> getAll() {
        // Emits again whenever the tags table changes; the empty list is the argument list,
        // because this SQL has no placeholders.
        return FlowUtil.createFlow(this.database, false, new String[] {"tags"}, new DaoQueryAction(8, "SELECT * FROM tags", new ArrayList()));
    }

    public final Object getAllSync(Continuation<? super List<Tag>> $completion) {
        return DBUtil.performSuspending(this.database, true, false, new DaoQueryAction(8, "SELECT * FROM tags", new ArrayList()), $completion);
    }

    public final Object tagExists(String name, Continuation<? super Boolean> $completion) {
        final String _sql = "SELECT EXISTS(SELECT 1 FROM tags WHERE name = ?)";
        // EXISTS returns 0 or 1, and false is kept if no row is stepped.
        return DBUtil.performSuspending(this.database, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindText(1, name);
                boolean _result = false;
                if (_stmt.step()) {
                    _result = _stmt.getLong(0) != 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    public final Object getTagById(String tagId, Continuation<? super Tag> $completion) {
        final List<String> args = new ArrayList<>();
        args.add(tagId);
        return DBUtil.performSuspending(this.database, true, false, (_connection) -> {
            // Runs the query action inline on the same connection and returns the first matching
            // tag, or null if there is none.
            final List result = (List) new DaoQueryAction(8, "SELECT * FROM tags WHERE tag_id = ?", args).invoke(_connection);
            return result.isEmpty() ? null : (Tag) result.get(0);
        }, $completion);
    }
}
