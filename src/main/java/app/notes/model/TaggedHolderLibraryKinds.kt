package app.notes.model

// Library branches of TaggedHolder.kt (copies of library internals that nothing in the app
// reaches). Kept as they were; this file is left out of the build.
class TaggedHolderLibraryKinds {
import android.content.res.Resources

import android.os.Bundle

import android.util.SparseIntArray
import android.view.View

import app.data.NoteTextFormat

import app.SqliteDatabase
import app.notes.model.a0_2
import app.notes.model.t0_2
import q0.r_2
import q0.v1_2

import java.util.concurrent.CopyOnWriteArrayList

    /**
     * extra holds the package that owns this string resource, and getStringByName looks names up
     * in that package.
     */
    constructor(context: Context) {
        kind = 16
        q3.v_2.f(context)
        target = context.resources
        extra = (target as Resources).getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    constructor(builder: s3.b_2, key: e4.c0_2) {
        kind = 10
        extra = "ClientTelemetry.API"
        target = builder
    }

    /**
     * Kind 9 also keeps a second holder of kind 8 over the same registry in extra. Any other kind
     * stores only the registry.
     */
    constructor(registry: o2.b_2, kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                target = registry
                extra = TaggedHolder(registry, 8)
            }
            else -> target = registry
        }
    }
    constructor(fragmentManager: t0_2) {
        kind = 1
        target = fragmentManager
        extra = CopyOnWriteArrayList<Any?>()
    }

            }
            17 -> {
                val availability = n3.e_2.d
                target = SparseIntArray()
                extra = availability

    /**
     * A key can be registered once. A duplicate throws IllegalArgumentException, and the check and
     * the put share one lock.
     */
    fun registerSavedStateProvider(key: String, provider: n2.c_2) {
        val registry = target as o2.b_2
        synchronized(registry.c) {
            require(!(registry.d.containsKey(key))) { "SavedStateProvider with the given key is already registered" }
            registry.d.put(key, provider)
        }
    }

    /**
     * This is allowed only while registry.h is true; otherwise it throws IllegalStateException.
     * The recreator in extra is created on first use and then reused.
     */
    fun registerRecreatableClass() {
        val registry = target as o2.b_2
        check(registry.h) { "Can not perform this action after onSaveInstanceState" }
        val recreator = (extra as h.i?) ?: h.i(this)
        extra = recreator
        try {
            // The class needs a no-argument constructor, because it is recreated reflectively.
            // Without one, an IllegalArgumentException is thrown here.
            androidx.lifecycle.k_2::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class " + androidx.lifecycle.k_2::class.java.simpleName +
                            " must have default constructor in order to be automatically recreated", e
            )
        }
        val current = extra as h.i?
        if (current != null) {
            val name = androidx.lifecycle.k_2::class.java.name
            current.b.add(name)
        }
    }

    /**
     * The requested padding is kept in r. The view gets it plus the padding in q_3 on each side;
     * for example, left 8 with q_3.left 4 gives 12.
     */
    fun setCardContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = extra as CardView
        cardView.r.set(left, top, right, bottom)
        val padding = cardView.q_3
        CardView.a(cardView, (left + padding.left), (top + padding.top), (right + padding.right), (bottom + padding.bottom))
    }
    fun notifyPendingResults(force: Boolean, status: Status) {
        // Both weak maps are copied while holding their own locks, so the loops below walk a
        // snapshot. Another thread changing the maps meanwhile cannot cause a
        // ConcurrentModificationException.
        val resultMap = synchronized(target as Map<*, *>) { HashMap(target as Map<*, *>) }
        val taskMap = synchronized(extra as Map<*, *>) { HashMap(extra as Map<*, *>) }
        for (entry in resultMap.entries) {
            if (force || (entry.value as Boolean)) {
                entry.key!!.javaClass
                throw ClassCastException()
            }
        }
        // With force set, every task receives the status; otherwise only entries flagged true do.
        for (entry in taskMap.entries) {
            if ((force || (entry.value as Boolean))) {
                (entry.key as h4.c_2).a(n3.g_2(status))
            }
        }
    }

     * This may be called only after performRestore has set registry.g. It returns null when
     * nothing was restored or the key is absent.
     */
    fun consumeRestoredState(key: String): Bundle? {
        val registry = target as o2.b_2
        check(registry.g) {
            "You can 'consumeRestoredStateForKey' only after " +
                    "the corresponding component has moved to the 'CREATED' state"
        }
        val restored = registry.f
        var bundle: Bundle? = null
        if (restored != null) {
            if (restored.containsKey(key)) {
                bundle = restored.getBundle(key)
                if (bundle == null) {
                    x3_2.E(key)
                    throw NullPointerException()
                }
            }
            // Each key is handed out once, so a second call for it returns null. Once the last key
            // is taken, the whole restored bundle is dropped.
            restored.remove(key)
            if (restored.isEmpty) {
                registry.f = null
            }
        }
        return bundle
    }

    /**

        }
    }

    /**
     * The parent manager's dispatcher is notified first, always with recursive set to true. Every
     * lifecycle method below follows the same order.
     */
    fun onFragmentPreAttached(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentPreAttached(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentAttached(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val hostContext = manager.w.t
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentAttached(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentPreCreated(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentPreCreated(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentCreated(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentCreated(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentActivityCreated(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentActivityCreated(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentStarted(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentStarted(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentResumed(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val hostContext = manager.w.t
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentResumed(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentPaused(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentPaused(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentStopped(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentStopped(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentSaveInstanceState(f: a0_2, bundle: Bundle?, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentSaveInstanceState(f, bundle, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentDestroyed(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentDestroyed(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentDetached(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentDetached(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentViewCreated(f: a0_2, v: View, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentViewCreated(f, v, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentViewDestroyed(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentViewDestroyed(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()

    /**
     * The lookup is done under the registry lock. It returns null when no provider is registered
     * under that key.
     */
    fun findSavedStateHandlesProvider(): n2.c_2? {
        val registry = target as o2.b_2
        synchronized(registry.c) {
            return registry.d.entries
                .firstOrNull { (key, value) ->
                    key == "androidx.lifecycle.internal.SavedStateHandlesProvider" &&
                            (value as n2.c_2?) != null
                }
                ?.let { (_, value) -> value as n2.c_2 }
        }
    }

    /**
     * getIdentifier returns 0 for a missing name, and that maps to null instead of a
     * Resources.NotFoundException.
     */
    fun getStringByName(name: String): String? = ((target as Resources).getIdentifier(name, "string", extra as String)
        .takeIf { it != 0 })?.let { (target as Resources).getString(it) }

    /**
     * Status 0 delivers the typeface; any other status is passed on as is. Both results are posted
     * through the executor, not called directly.
     */
    fun onFontRetrieved(result: n0.g_2) {
        val executor = extra as f2.e_2
        val callback = target as b3.b_2
        val status = result.b
        if (status == 0) {
            val typeface = result.a
            executor.execute(o5.a_2(27, callback, typeface))
            return
        }
        executor.execute(com.google.android.material.datepicker.g_2(status, 3, callback))
    }

    fun performAttach() {
        (target as o2.b_2).a()
    }

    /**
     * The registry is attached first if needed. Restoring must happen before the owner reaches
     * STARTED, and only once.
     */
    fun performRestore(bundle: Bundle?) {
        val registry = target as o2.b_2
        val owner = registry.a
        if (!registry.e) registry.a()
        check(owner.g().d < androidx.lifecycle.o_2.STARTED) { "performRestore cannot be called when owner is ${owner.g().d}" }
        check(!registry.g) { "SavedStateRegistry was already restored." }

        var restored: Bundle? = null
        // A bundle without the registry key restores nothing, but the registry still counts as
        // restored.
        if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
            restored = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            if (restored == null) {
                x3_2.E("androidx.lifecycle.BundlableSavedStateRegistry.key")
                throw NullPointerException()
            }
        }
        registry.f = restored
        registry.g = true
    }

    fun performSave(bundle: Bundle?) {
        val registry = target as o2.b_2
        val saved = h4_2.h(*emptyArray<Pair<String, Any?>>())
        val restored = registry.f
        // Restored entries that nobody has consumed yet are copied into the new save, so they
        // survive another save and restore cycle.
        if (restored != null) {
            saved.putAll(restored)
        }
        synchronized(registry.c) {
            for ((key, value) in registry.d) {
                h4_2.C(saved, key as String, (value as n2.c_2).a())
            }
        }
        // Nothing is written when there is neither leftover restored state nor any provider.
        if (!saved.isEmpty) h4_2.C(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", saved)
    }

    /**
     * The listener gets a fresh copy of the initial padding on each dispatch. Changes it makes
     * cannot leak into the stored values used by the next dispatch.
     */
    override fun z(view: View, insets: v1_2): v1_2 {
        val listener = target as y4.m_2
        val initial = extra as y4.n_2
        val padding = y4.n_2()
        padding.a = initial.a
        padding.b = initial.b
        padding.c = initial.c
        padding.d = initial.d
        return listener.a(view, insets, padding)
    }

            // Kind 23 prints the first 9 entries of v between brackets, followed by the object
            // itself.
            23 -> {
                val variable = target as v.f_2?
                var s = "[ "
                if (variable != null)
                    0.until(9).forEach { index ->
                        s = s + (target as v.f_2).v[index] + " "
                    }
                s + "] " + (target as v.f_2?)

            }

}
