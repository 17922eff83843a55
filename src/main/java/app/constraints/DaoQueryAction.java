package app.constraints;

import app.db.Tag;
import app.notes.data.TagDao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Database or navigation action selected by kind. For the database cases, obj is the connection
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
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                u8.c1_2 job = (u8.y_2) this.first;
                job.d(null);
                ((w8.r_2) this.second).j((ConstraintEvent) obj);
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((p2.a_2) obj, "_connection");
                i3.d_2 dependencyHolder = (i3.d_2) this.first;
                dependencyHolder.b.o((p2.a_2) obj, (i3.a_2) this.second);
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter((p2.a_2) obj, "_connection");
                i3.f_2 systemIdHolder = (i3.f_2) this.first;
                systemIdHolder.b.o((p2.a_2) obj, (i3.e_2) this.second);
                return unit;
            case 3:
                Intrinsics.checkNotNullParameter((p2.a_2) obj, "_connection");
                i3.j_2 workNameHolder = (i3.j_2) this.first;
                workNameHolder.b.o((p2.a_2) obj, (i3.h_2) this.second);
                return unit;
            case 4:
                p2.a_2 sqliteConnection = (p2.a_2) obj;
                Intrinsics.checkNotNullParameter(sqliteConnection, "_connection");
                a3.m0_2 state = (a3.m0_2) this.first;
                String workId = (String) this.second;
                // Binding indices start at 1 and must match the placeholder order: the state goes
                // to 1 and the id to 2.
                p2.c_2 statement = sqliteConnection.N("UPDATE workspec SET state=? WHERE id=?");
                // The finally block closes the statement even when binding or stepping throws.
                try {
                    statement.c(1, p5.b_2.B(state));
                    statement.i(workId, 2);
                    statement.H();
                    return m2.g_2.i(sqliteConnection);
                } finally {
                    statement.close();
                }
            case 5:
                p2.a_2 sqliteConnection2 = (p2.a_2) obj;
                Intrinsics.checkNotNullParameter(sqliteConnection2, "_connection");
                a3.k_2 workOutput = (a3.k_2) this.first;
                String workId2 = (String) this.second;
                // The output blob is bound at index 1 and the id at index 2. The statement is
                // closed in finally.
                p2.c_2 outputStatement = sqliteConnection2.N("UPDATE workspec SET output=? WHERE id=?");
                try {
                    a3.k_2 defaultData = a3.k_2.b;
                    outputStatement.e(1, a3.n0_2.E(workOutput));
                    outputStatement.i(workId2, 2);
                    outputStatement.H();
                    return unit;
                } finally {
                    outputStatement.close();
                }
            case 6:
                Intrinsics.checkNotNullParameter((p2.a_2) obj, "_connection");
                i3.s_2 prerequisiteHolder = (i3.s_2) this.first;
                prerequisiteHolder.b.o((p2.a_2) obj, (i3.o_2) this.second);
                return unit;
            case 7:
                Intrinsics.checkNotNullParameter((p2.a_2) obj, "_connection");
                i3.u_2 progressHolder = (i3.u_2) this.first;
                progressHolder.b.o((p2.a_2) obj, (i3.t_2) this.second);
                return unit;
            case 8:
                String sql = (String) this.first;
                List list = (List) this.second;
                p2.a_2 sqliteConnection3 = (p2.a_2) obj;
                Intrinsics.checkNotNullParameter(sqliteConnection3, "_connection");
                // The caller's SQL must have exactly one placeholder per list entry. Tag ids bind
                // in list order starting at 1.
                p2.c_2 tagStatement = sqliteConnection3.N(sql);
                try {
                    int argIndex = 1;
                    for (String tagId : (List<String>) list) {
                        tagStatement.i(tagId, argIndex);
                        argIndex++;
                    }
                    // Column positions are looked up by name once, before stepping through rows.
                    // The query must select all four of these names.
                    int idIndex = m2.g_2.g(tagStatement, "tag_id");
                    int nameIndex = m2.g_2.g(tagStatement, "name");
                    int colorIndex = m2.g_2.g(tagStatement, "color");
                    int rowIdIndex = m2.g_2.g(tagStatement, "rowid");
                    ArrayList arrayList = new ArrayList();
                    while (tagStatement.H()) {
                        String id = tagStatement.j(idIndex);
                        String name = tagStatement.j(nameIndex);
                        // The stored color is read as a long and narrowed to int.
                        int color = (int) tagStatement.getLong(colorIndex);
                        long rowId = tagStatement.getLong(rowIdIndex);
                        arrayList.add(new Tag(id, name, color, rowId));
                    }
                    // An empty result gives an empty list, not null.
                    return arrayList;
                } finally {
                    tagStatement.close();
                }
            case 9:
                Intrinsics.checkNotNullParameter((p2.a_2) obj, "_connection");
                return ((TagDao) this.first).tagDeleteAdapter.v((p2.a_2) obj, (List) this.second);
            case 10:
                s1.a0_2 destination = (s1.a0_2) this.first;
                v1.i controllerState = ((s1.e0_2) this.second).b;
                s1.h0_2 navOptionsScope = (s1.h0_2) obj;
                Intrinsics.checkNotNullParameter(navOptionsScope, "$this$navOptions");
                // Fields a and b are cleared before the early return below, so they are zero on
                // every path.
                f2.z0_2 animOptions = navOptionsScope.a;
                animOptions.a = 0;
                animOptions.b = 0;
                if (destination instanceof s1.c0_2) {
                    int destinationCompanion = s1.a0_2.t;
                    // Pops up to the start destination unless the current destination's parent is in this hierarchy.
                    Iterator iterator = q8.h_2.W(destination, new a3.j_2(24)).iterator();
                    while (iterator.hasNext()) {
                        s1.a0_2 hierarchyItem = (s1.a0_2) iterator.next();
                        s1.a0_2 current = controllerState.g();
                        if (Intrinsics.areEqual(hierarchyItem, current != null ? current.q : null)) {
                            return unit;
                        }
                    }
                    int graphCompanion = s1.c0_2.v;
                    // Runs only when no item in the destination's hierarchy is the current
                    // destination's parent. Then d and e are set from the controller state.
                    navOptionsScope.d = a.a_2.t(controllerState.h()).p.a;
                    navOptionsScope.e = true;
                }
                return unit;
            case 11:
                s1.q0_2 navigator = (s1.q0_2) this.first;
                s1.g0_2 navOptions = (s1.g0_2) this.second;
                s1.k_2 backStackEntry = (s1.k_2) obj;
                Intrinsics.checkNotNullParameter(backStackEntry, "backStackEntry");
                v1.d_2 arguments = backStackEntry.v;
                s1.a0_2 entryDestination = backStackEntry.p;
                // Stays null when the entry has no destination or the navigator returns none.
                s1.k_2 result = null;
                if (entryDestination != null) {
                    s1.a0_2 target = navigator.c(entryDestination, arguments.a(), navOptions);
                    if (target != null) {
                        // The same entry is reused when the target equals its destination.
                        // Otherwise a new entry is built from the target and its arguments.
                        result = target.equals(entryDestination) ? backStackEntry : navigator.b().b(target, target.a(arguments.a()));
                    }
                }
                return result;
            default:
                ((v8.d_2) this.first).q.removeCallbacks((b3.f_2) this.second);
                return unit;
        }
    }
}
