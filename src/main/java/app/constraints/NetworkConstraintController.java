/*
 * Implements f3.d_2 over a ConnectivityManager. Method a accepts a work spec when its j.a() is
 * non-null. Method b wraps the constraints and this controller in an InsertNoteAction and returns
 * what x8.g0_2.d builds from it.
 */
package app.constraints;

import android.net.ConnectivityManager;

import app.coroutines.InsertNoteAction;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkConstraintController implements f3.d_2 {
    public final ConnectivityManager connectivityManager;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean a(i3.o_2 workSpec) {
        Intrinsics.checkNotNullParameter(workSpec, "workSpec");
        return workSpec.j.a() != null;
    }

    @Override
    public final x8.c_2 b(a3.g_2 constraints) {
        Intrinsics.checkNotNullParameter(constraints, "constraints");
        return x8.g0_2.d(new InsertNoteAction(constraints, this, null, 4));
    }
}
