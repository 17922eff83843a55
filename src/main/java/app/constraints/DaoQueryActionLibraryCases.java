/*
 * Runs one of several database or navigation steps chosen by a case number, with its operands in
 * the fields first and second and the call's argument in obj. Most database cases null-check obj
 * as the connection and pass it, with second, to the b.o of the holder in first; cases 4 and 5
 * instead prepare an UPDATE on workspec, bind the state or output and the work id, execute it and
 * close the statement. Case 10 fills navigation options, and case 11 maps a back stack entry
 * through a navigator.
 */
package app.constraints;

// Library branches of DaoQueryAction.java (copies of library internals that nothing in the app
// reaches). Kept as they were; this file is left out of the build.
final class DaoQueryActionLibraryCases {
import kotlin.Unit;

import java.util.Iterator;

        /**
         * One Unit instance serves as the return value of the cases that yield nothing.
         */
        Unit unit = Unit.INSTANCE;

            case 0:
                u8.c1_2 job = (u8.y_2) this.first;
                job.d(null);
                ((w8.r_2) this.second).j((ConstraintEvent) obj);
                return unit;
            case 1:
                /**
                 * checkNotNullParameter fails at once on a null connection, before the holder is
                 * touched; cases 2, 3, 6 and 7 repeat this same shape.
                 */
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
                /**
                 * Placeholders are numbered from 1: the converted state fills 1 and the work id
                 * fills 2, in the order they appear in the SQL.
                 */
                p2.c_2 statement = sqliteConnection.N("UPDATE workspec SET state=? WHERE id=?");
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
                p2.c_2 outputStatement = sqliteConnection2.N("UPDATE workspec SET output=? WHERE id=?");
                try {
                    a3.k_2 defaultData = a3.k_2.b;
                    // The output is converted before it is bound into slot 1; the id again takes
                    // slot 2.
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

            case 9:
                Intrinsics.checkNotNullParameter((p2.a_2) obj, "_connection");
                return ((TagDao) this.first).tagDeleteAdapter.v((p2.a_2) obj, (List) this.second);
            case 10:
                s1.a0_2 destination = (s1.a0_2) this.first;
                v1.i controllerState = ((s1.e0_2) this.second).b;
                s1.h0_2 navOptionsScope = (s1.h0_2) obj;
                Intrinsics.checkNotNullParameter(navOptionsScope, "$this$navOptions");
                f2.z0_2 animOptions = navOptionsScope.a;
                animOptions.a = 0;
                animOptions.b = 0;
                /**
                 * Only a destination of type s1.c0_2 gets the settings below; any other
                 * destination ends the case with just the two zeroed fields.
                 */
                if (destination instanceof s1.c0_2) {
                    int destinationCompanion = s1.a0_2.t;
                    // Pops up to the start destination unless the current destination's parent is in this hierarchy.
                    Iterator iterator = q8.h_2.W(destination, new a3.j_2(24)).iterator();
                    while (iterator.hasNext()) {
                        s1.a0_2 hierarchyItem = (s1.a0_2) iterator.next();
                        s1.a0_2 current = controllerState.g();
                        // A match returns at once and leaves d and e of the scope unchanged.
                        if (Intrinsics.areEqual(hierarchyItem, current != null ? current.q : null)) {
                            return unit;
                        }
                    }
                    int graphCompanion = s1.c0_2.v;
                    // Reached only when no item in the hierarchy matched; d takes a value derived
                    // from the controller's h(), and e becomes true.
                    navOptionsScope.d = a.a_2.t(controllerState.h()).p.a;
                    navOptionsScope.e = true;
                }
                return unit;
            /**
             * Returns null when the entry has no destination or the navigator gives no target, the
             * same entry object when the target equals its destination, and otherwise a new entry
             * for the target built from the entry's arguments.
             */
            case 11:
                s1.q0_2 navigator = (s1.q0_2) this.first;
                s1.g0_2 navOptions = (s1.g0_2) this.second;
                s1.k_2 backStackEntry = (s1.k_2) obj;
                Intrinsics.checkNotNullParameter(backStackEntry, "backStackEntry");
                v1.d_2 arguments = backStackEntry.v;
                s1.a0_2 entryDestination = backStackEntry.p;
                s1.k_2 result = null;
                if (entryDestination != null) {
                    s1.a0_2 target = navigator.c(entryDestination, arguments.a(), navOptions);
                    if (target != null) {
                        result = target.equals(entryDestination) ? backStackEntry : navigator.b().b(target, target.a(arguments.a()));
                    }
                }
                return result;

}
