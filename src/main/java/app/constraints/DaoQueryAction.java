/*
 * Runs either a tag read or a tag delete against a SQLite connection that is supplied only when
 * invoke is called, so the object can be handed around as a Function1. The constructor stores kind
 * and two untyped operands, and invoke casts them according to kind. If an operand does not match
 * its kind, the call fails with a ClassCastException at run time rather than at construction.
 */
package app.constraints;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.model.Tag;
import app.notes.data.TagDao;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag query selected by kind: 8 reads the tags of the SQL in first, binding the strings of second;
 * any other kind deletes the tags of second through the TagDao in first. obj is the connection
 * passed in as _connection.
 */
public final class DaoQueryAction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DaoQueryAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 8:
                String sql = (String) this.first;
                List list = (List) this.second;
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                SQLiteStatement tagStatement = connection.prepare(sql);
                try {
                    // SQLite parameters are 1-based. Each id in the list fills the next
                    // placeholder, so three ids bind indexes 1, 2 and 3, and the SQL needs at
                    // least as many placeholders as the list has ids.
                    int argIndex = 1;
                    for (String tagId : (List<String>) list) {
                        tagStatement.bindText(argIndex, tagId);
                        argIndex++;
                    }
                    // Column positions are looked up once before stepping. A result set missing
                    // any of these four columns, including an explicitly selected rowid, throws
                    // here instead of reading the wrong field.
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(tagStatement, "tag_id");
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(tagStatement, "name");
                    int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(tagStatement, "color");
                    int rowIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(tagStatement, "rowid");
                    ArrayList arrayList = new ArrayList();
                    while (tagStatement.step()) {
                        String id = tagStatement.getText(idIndex);
                        String name = tagStatement.getText(nameIndex);
                        // Color comes back as a 64-bit integer and is narrowed to int.
                        int color = (int) tagStatement.getLong(colorIndex);
                        long rowId = tagStatement.getLong(rowIdIndex);
                        arrayList.add(new Tag(id, name, color, rowId));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the statement whether the loop completes or a
                    // bind or read throws.
                    tagStatement.close();
                }
            default:
                Intrinsics.checkNotNullParameter((SQLiteConnection) obj, "_connection");
                // Here first is the TagDao and second the tags to delete, and the result is
                // whatever the delete adapter's handleMultiple returns for that list.
                return ((TagDao) this.first).tagDeleteAdapter.handleMultiple((SQLiteConnection) obj, (List) this.second);
        }
    }
}
