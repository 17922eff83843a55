/*
 * Exposes one shared instance per id from 6 to 29 and uses that id to pick which configured value
 * a() returns, cast to Boolean, Integer, Long or String. Each branch calls b() on a fixed static
 * holder and checks or converts the result before returning it. The same instances also serve as
 * logging callbacks under the ProfileInstaller tag: g() writes a fixed diagnostic, and h() turns a
 * numeric result code into its name and picks debug or error level. The only state is the final
 * id, so there is no required call order.
 */
package app.profile;

import android.util.Log;

import c2.c_2;

import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.b7_2;
import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.d7;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.i7;
import com.google.android.gms.internal.measurement.j7_2;
import com.google.android.gms.internal.measurement.l8_2;
import com.google.android.gms.internal.measurement.n8_2;
import com.google.android.gms.internal.measurement.p9;
import com.google.android.gms.internal.measurement.q9;
import com.google.android.gms.internal.measurement.r9;
import com.google.android.gms.internal.measurement.x8_2;
import com.google.android.gms.internal.measurement.y8_2;
import com.google.android.gms.internal.measurement.z7_2;
import com.google.android.gms.internal.measurement.z8_2;

import app.navigation.g0_2;
import app.navigation.w_2;

import java.util.List;

import p1.b_2;

public final class ProfileInstallerFlags implements FlagSource, b_2, c_2, w_2 {
    /**
     * One constant per id: FLAG_n holds id n, and a() on FLAG_n runs case n, except FLAG_29, which
     * reaches the default branch.
     */
    public static final ProfileInstallerFlags FLAG_10;
    public static final ProfileInstallerFlags FLAG_11;
    public static final ProfileInstallerFlags FLAG_12;
    public static final ProfileInstallerFlags FLAG_13;
    public static final ProfileInstallerFlags FLAG_14;
    public static final ProfileInstallerFlags FLAG_15;
    public static final ProfileInstallerFlags FLAG_16;
    public static final ProfileInstallerFlags FLAG_17;
    public static final ProfileInstallerFlags FLAG_18;
    public static final ProfileInstallerFlags FLAG_19;
    public static final ProfileInstallerFlags FLAG_20;
    public static final ProfileInstallerFlags FLAG_21;
    public static final ProfileInstallerFlags FLAG_22;
    public static final ProfileInstallerFlags FLAG_23;
    public static final ProfileInstallerFlags FLAG_24;
    public static final ProfileInstallerFlags FLAG_25;
    public static final ProfileInstallerFlags FLAG_26;
    public static final ProfileInstallerFlags FLAG_27;
    public static final ProfileInstallerFlags FLAG_28;
    public static final ProfileInstallerFlags FLAG_29;
    public static final ProfileInstallerFlags FLAG_6;
    public static final ProfileInstallerFlags FLAG_7;
    public static final ProfileInstallerFlags FLAG_8;
    public static final ProfileInstallerFlags FLAG_9;
    public static volatile ProfileInstallerFlags instance;
    /**
     * Selects the branch in a(). It is fixed at construction, so a given instance returns the same
     * kind of value on every call.
     */
    public final int id;

    static {
        FLAG_6 = new ProfileInstallerFlags(6);
        FLAG_7 = new ProfileInstallerFlags(7);
        FLAG_8 = new ProfileInstallerFlags(8);
        FLAG_9 = new ProfileInstallerFlags(9);
        FLAG_10 = new ProfileInstallerFlags(10);
        FLAG_11 = new ProfileInstallerFlags(11);
        FLAG_12 = new ProfileInstallerFlags(12);
        FLAG_13 = new ProfileInstallerFlags(13);
        FLAG_14 = new ProfileInstallerFlags(14);
        FLAG_15 = new ProfileInstallerFlags(15);
        FLAG_16 = new ProfileInstallerFlags(16);
        FLAG_17 = new ProfileInstallerFlags(17);
        FLAG_18 = new ProfileInstallerFlags(18);
        FLAG_19 = new ProfileInstallerFlags(19);
        FLAG_20 = new ProfileInstallerFlags(20);
        FLAG_21 = new ProfileInstallerFlags(21);
        FLAG_22 = new ProfileInstallerFlags(22);
        FLAG_23 = new ProfileInstallerFlags(23);
        // FLAG_28 is built out of numeric order, which has no effect because the constructor only
        // stores id and no constant reads another.
        FLAG_28 = new ProfileInstallerFlags(28);
        FLAG_24 = new ProfileInstallerFlags(24);
        FLAG_25 = new ProfileInstallerFlags(25);
        FLAG_26 = new ProfileInstallerFlags(26);
        FLAG_27 = new ProfileInstallerFlags(27);
        FLAG_29 = new ProfileInstallerFlags(29);
    }

    /**
     * Any int is accepted. An id outside 6 to 28 is not rejected and takes a()'s default branch,
     * the same as 29.
     */
    public ProfileInstallerFlags(int i2) {
        this.id = i2;
    }

    @Override
    public final Object a() {
        switch (this.id) {
            case 6:
                i7 flagHolder = (i7) h7_2.p.o.o;
                // booleanValue() unboxes, so a null result throws NullPointerException here. The
                // value is then wrapped in a new Boolean object rather than the shared
                // Boolean.TRUE or FALSE, so callers must compare it with equals, not ==.
                return new Boolean(((Boolean) j7_2.a.b()).booleanValue());
            case 7:
                a8_2 flagHolder2 = (a8_2) z7_2.p.o.o;
                return new Boolean(((Boolean) b8_2.a.b()).booleanValue());
            case 8:
                List arrayList = g0_2.a;
                y8_2 flagHolder3 = (y8_2) x8_2.p.o.o;
                Boolean bool = (Boolean) z8_2.a.b();
                // getClass() makes a null value throw NullPointerException before it is returned.
                // The same guard precedes every Long and Boolean case below that returns the
                // holder's object directly.
                bool.getClass();
                return bool;
            case 9:
                List arrayList2 = g0_2.a;
                b7_2.p.get();
                // The Long is narrowed by an int cast that keeps only the low 32 bits: 300 stays
                // 300, but 5000000000 becomes 705032704. Cases 10, 13, 21, 23, 26 and 28 narrow
                // the same way, and a null Long throws NullPointerException at longValue().
                return Integer.valueOf((int) ((Long) d7.l0.b()).longValue());
            case 10:
                List arrayList3 = g0_2.a;
                b7_2.p.get();
                return Integer.valueOf((int) ((Long) d7.r.b()).longValue());
            case 11:
                List arrayList4 = g0_2.a;
                b7_2.p.get();
                // The String cases, here and in 17 and 25, have no null guard, so a null value is
                // returned as null, while a value of another type throws ClassCastException.
                return (String) d7.N.b();
            case 12:
                List arrayList5 = g0_2.a;
                b7_2.p.get();
                Long l = (Long) d7.J.b();
                l.getClass();
                return l;
            case 13:
                List arrayList6 = g0_2.a;
                b7_2.p.get();
                return Integer.valueOf((int) ((Long) d7.O.b()).longValue());
            case 14:
                List arrayList7 = g0_2.a;
                b7_2.p.get();
                Long l2 = (Long) d7.I.b();
                l2.getClass();
                return l2;
            case 15:
                List arrayList8 = g0_2.a;
                b7_2.p.get();
                Long l3 = (Long) d7.h0.b();
                l3.getClass();
                return l3;
            case 16:
                List arrayList9 = g0_2.a;
                b7_2.p.get();
                Long l4 = (Long) d7.y.b();
                l4.getClass();
                return l4;
            case 17:
                List arrayList10 = g0_2.a;
                b7_2.p.get();
                return (String) d7.h.b();
            case 18:
                List arrayList11 = g0_2.a;
                b7_2.p.get();
                Long l5 = (Long) d7.m.b();
                l5.getClass();
                return l5;
            case 19:
                List arrayList12 = g0_2.a;
                b7_2.p.get();
                Long l6 = (Long) d7.H.b();
                l6.getClass();
                return l6;
            case 20:
                List arrayList13 = g0_2.a;
                l8_2.p.get();
                Long l7 = (Long) n8_2.e.b();
                l7.getClass();
                return l7;
            case 21:
                List arrayList14 = g0_2.a;
                b7_2.p.get();
                return Integer.valueOf((int) ((Long) d7.s.b()).longValue());
            case 22:
                List arrayList15 = g0_2.a;
                b7_2.p.get();
                Long l8 = (Long) d7.d0.b();
                l8.getClass();
                return l8;
            case 23:
                List arrayList16 = g0_2.a;
                b7_2.p.get();
                return Integer.valueOf((int) ((Long) d7.p.b()).longValue());
            case 24:
                List arrayList17 = g0_2.a;
                b7_2.p.get();
                Long l9 = (Long) d7.j.b();
                l9.getClass();
                return l9;
            case 25:
                List arrayList18 = g0_2.a;
                b7_2.p.get();
                return (String) d7.b0.b();
            case 26:
                List arrayList19 = g0_2.a;
                b7_2.p.get();
                return Integer.valueOf((int) ((Long) d7.X.b()).longValue());
            case 27:
                List arrayList20 = g0_2.a;
                b7_2.p.get();
                Boolean bool2 = (Boolean) d7.C.b();
                bool2.getClass();
                return bool2;
            case 28:
                List arrayList21 = g0_2.a;
                b7_2.p.get();
                return Integer.valueOf((int) ((Long) d7.i0.b()).longValue());
            // Reached by id 29 and by any id that is not listed above.
            default:
                List arrayList22 = g0_2.a;
                q9 flagHolder4 = (q9) p9.p.o.o;
                Boolean bool3 = (Boolean) r9.a.b();
                bool3.getClass();
                return bool3;
        }
    }

    @Override
    public final void g() {
        // Writes a fixed debug line. The method takes no input and has no other effect.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void h(int i2, Object obj) {
        // Codes 1 to 8, 10 and 11 get names. Code 9, zero, negatives and anything above 11 map to
        // the empty string, so h(9, x) writes an empty debug line.
        String str;
        if (i2 == 1) {
            str = "RESULT_INSTALL_SUCCESS";
        } else if (i2 == 2) {
            str = "RESULT_ALREADY_INSTALLED";
        } else if (i2 == 3) {
            str = "RESULT_UNSUPPORTED_ART_VERSION";
        } else if (i2 == 4) {
            str = "RESULT_NOT_WRITABLE";
        } else if (i2 == 5) {
            str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (i2 == 6) {
            str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (i2 == 7) {
            str = "RESULT_IO_EXCEPTION";
        } else if (i2 == 8) {
            str = "RESULT_PARSE_EXCEPTION";
        } else if (i2 == 10) {
            str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else {
            str = i2 != 11 ? "" : "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }
        // Codes 6, 7 and 8 log at error level with obj attached as the throwable, so for them obj
        // must be null or a Throwable or the cast throws ClassCastException. Every other code logs
        // at debug level and ignores obj. For example, h(7, e) logs RESULT_IO_EXCEPTION together
        // with e's stack trace.
        if (i2 != 6 && i2 != 7 && i2 != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
    }
}
