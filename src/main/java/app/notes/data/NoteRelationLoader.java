package app.notes.data;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * invoke fills the map it is given, using the connection fixed at construction. Mode 0 loads tags, and
 * any other mode loads reminders. The argument must be an ArrayMap.
 */
public final class NoteRelationLoader implements Function1 {
    public final int mode;
    public final NoteDao dao;
    public final SQLiteConnection connection;

    public NoteRelationLoader(NoteDao dao, SQLiteConnection connection, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.connection = connection;
    }

    @Override
    public final Object invoke(Object map) {
        final ArrayMap arrayMap = (ArrayMap) map;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(arrayMap, "_tmpMap");
                this.dao.loadTags(this.connection, arrayMap);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(arrayMap, "_tmpMap");
                this.dao.loadReminders(this.connection, arrayMap);
                return Unit.INSTANCE;
        }
    }
}
