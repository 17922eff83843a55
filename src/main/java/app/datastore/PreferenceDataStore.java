/*
 * Builds a preferences store under the given name and exposes a way to change it. The constructor
 * wires two DataStoreFunction callbacks bound to this object: selector 0 becomes the corruption
 * handler, and selector 1 supplies the migration list. Both go into a delegate, together with a
 * coroutine scope made from a dispatcher and a job. The store is then built from the delegate and
 * kept in dataStore. updateData passes a transform on to a LoadNoteAction, which does the actual
 * write.
 */
package app.datastore;

import android.content.Context;

import app.coroutines.LoadNoteAction;

import b9.d_2;
import b9.e_2;

import com.google.android.gms.internal.measurement.h4_2;

import j8.l_2;

import java.util.List;

import k8.i;
import k8.m_2;

import p8.c_2;

import u8.e0_2;
import u8.k1_2;
import u8.v_2;

import y0.d0_2;
import y0.z_2;

public final class PreferenceDataStore {

    /**
     * Metadata for the "dataStore" property, including its getter signature; element 0 is checked
     * for null before the store is read from the delegate.
     */
    public static final c_2[] delegatedProperties =
            {new m_2(k8.b_2.o, PreferenceDataStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0)};

    public final String storeName;

    public final ThreadLocal threadLocal;
    public final b3.b_2 dataStore;

    public PreferenceDataStore(Context context, String name) {
        i.e(context, "context");
        i.e(name, "name");
        this.storeName = name;
        this.threadLocal = new ThreadLocal();
        DataStoreFunction corruptionFunction = new DataStoreFunction(this, 0);
        z0.a_2 corruptionHandler = new z0.a_2(corruptionFunction);
        DataStoreFunction migrationsFunction = new DataStoreFunction(this, 1);

        e_2 sharedDispatcher = e0_2.a;
        d_2 dispatcher = d_2.q;
        k1_2 job = v_2.d();
        dispatcher.getClass();
        z8.d_2 scope = v_2.b(v3.a_2.C(dispatcher, job));
        b1.a_2 delegate = new b1.a_2(name, corruptionHandler, migrationsFunction, scope);

        i.e(delegatedProperties[0], "property");
        b3.b_2 instance = delegate.c;
        // The store is created only once, under the delegate's lock
        if (instance == null) {
            synchronized (delegate.b) {
                // Checked again inside the lock because another thread may have set c after the
                // unlocked read; without this check the store could be built twice.
                if (delegate.c == null) {
                    // The migrations and the store get the application context, not the context
                    // passed to the constructor.
                    Context applicationContext = context.getApplicationContext();
                    i.d(applicationContext, "applicationContext");
                    List migrations = (List) migrationsFunction.j(applicationContext);
                    delegate.c = new b3.b_2(3, new b3.b_2(3, new z_2(new d0_2(new c1.c_2(0, new a1.a_2(1, applicationContext, delegate))), h4_2.y(new LoadNoteAction(migrations, null, 17)), corruptionHandler, scope)));
                }
                // Read again inside the lock so instance holds whatever value was stored, whether
                // this thread or another built it.
                instance = delegate.c;
                i.b(instance);
            }
        }

        this.dataStore = instance;
    }

    /**
     * Wraps this store and the transform in a LoadNoteAction with selector 10 and runs it through
     * v_2.t; that action holds the update logic.
     */
    public final void updateData(l_2 transform) {
        v_2.t(z7.i.o, new LoadNoteAction(this, transform, null, 10));
    }
}
