// Library internals (DataStore, WorkManager, Room) that R8 had merged into LoadNoteAction's
// labels 0-10 and 17-23. Nothing in the app reaches them; the real libraries do this work. Kept
// here as found, left out of the build.
package app.coroutines

/**
 * Holds a label and two operands; invokeSuspend selects its body by the label and casts first,
 * second and its input to whatever that body expects, so a mismatched operand fails with a
 * ClassCastException only when the body runs.
 */
class LoadNoteActionLibraryLabels(val label: Int, val first: Any?, val second: Any?) {
    constructor(block: suspend (Any?) -> Any?, data: y0.c_2) : this(18, block, data)

    constructor(block: suspend (Any?) -> Any?) : this(2, null, block)

    /**
     * Leaves first null, so it fits only labels that read nothing but second and the input; a
     * label that casts first, such as 7 or 10, would throw on the null.
     */
    constructor(second: Any?, label: Int) : this(label, null, second)


    /**
     * Labels outside 0 to 10 and 17 to 23 fall through to else and return Unit without doing
     * anything.
     */
    suspend fun invokeSuspend(input: Any?): Any? {
        return when (label) {
            0 -> {
                val owner = first as a2.d_2
                val uri = second as Uri
                owner.a.i(uri)
                Unit
            }
            1 -> {
                val block = second as suspend (Any?) -> Any?
                block(input as CoroutineScope)
                Unit
            }
            // The transform runs first, and the flag in its result is set to true only after it
            // returns, so a throwing transform leaves the flag unset.
            2 -> {
                val transform = second as suspend (Any?) -> Any?
                val prefs = transform(input) as c1.b_2
                (prefs.b.p as AtomicBoolean).set(true)
                prefs
            }
            3 -> {
                // The input's map is copied into a new LinkedHashMap, so the transform changes
                // only the copy, which is what gets returned; the input stays as it was.
                val map = (input as c1.b_2).a()
                val prefs = c1.b_2(LinkedHashMap(map), false)
                val transform = second as suspend (Any?) -> Any?
                transform(prefs)
                prefs
            }
            4 -> {
                // If the coroutine is cancelled during this one-second wait, delay throws and
                // neither the log line nor the event happens.
                delay(1000L)
                a3.b0_2.e().a(
                    e3.q_2.a,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (second as w8.r_2).j(e3.b_2(7))
                Unit
            }
            5 -> {
                val scope = input as w8.s_2
                val controller = second as f3.b_2
                val listener = f3.a_2(controller, scope)
                val tracker = controller.a
                synchronized(tracker.c) {
                    // add returns false for a listener that is already present, so a duplicate is
                    // neither started nor sent the state again.
                    if (tracker.d.add(listener)) {
                        // The first listener starts tracking with the current state.
                        if (tracker.d.size == 1) {
                            // Only the change from zero to one listener reads the initial state
                            // and starts the tracker; a second listener goes straight to receiving
                            // the stored state.
                            tracker.e = tracker.a()
                            a3.b0_2.e().a(g3.f_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                            tracker.c()
                        }
                        listener.a(tracker.e)
                    }
                }
                x3.h_2.a(scope, e3.k_2(1, controller, listener))
                Unit
            }
            6 -> {
                val element = (input as CoroutineScope).coroutineContext[g2.w_2.q]!!
                element.p.incrementAndGet()
                try {
                    (second as g2.u_2).j()
                } finally {
                    // The counter goes up for the call and back down after it, even on failure;
                    // starting from 0 it returns to 0, so it throws only if something else lowered
                    // it in between.
                    if (element.p.decrementAndGet() < 0) {
                        throw IllegalStateException("Transaction was never started or was already released.")
                    }
                }
            }
            7 -> {
                val onDone = second as () -> Any?
                try {
                    // onDone sits in finally, so it still runs when this call throws.
                    g2.j0_2.b(first as g2.j0_2)
                } finally {
                    onDone()
                }
                Unit
            }
            8 -> {
                val block = first as suspend (Any?) -> Any?
                block(second as i2.u_2)
            }
            9 -> {
                val block = first as suspend (Any?) -> Any?
                block((second as k8.r_2).o)
            }
            10 -> {
                val storage = first as JavaDataStorage
                val isEditing = storage.isEditing
                // Guards against a nested edit on the same storage: a second call while one is
                // running throws before the data store is touched, and finally clears the flag
                // even when the edit fails.
                if (isEditing.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                isEditing.set(true)
                try {
                    val dataStore = storage.dataStore
                    val transform = second as (Any?) -> Any?
                    val action = m2.a_2(transform, null)
                    dataStore.e(LoadNoteAction(action, 3)) as c1.b_2
                } finally {
                    isEditing.set(false)
                }
            }
            17 -> {
                v3.a_2.b(second as List<*>, input as y0.j_2)
                Unit
            }
            18 -> {
                val block = first as suspend (Any?) -> Any?
                block((second as y0.c_2).b)
            }
            19 -> {
                y0.z_2.b(second as y0.z_2, input as y0.k0_2)
                Unit
            }
            20 -> {
                val actor = second as c0.j_2
                val remaining = (actor.r as j1.w_2).p as AtomicInteger
                // check throws IllegalStateException unless at least one message is pending; with
                // a count of 2, the loop handles one message, drops the count to 1, handles a
                // second and stops at 0.
                check(remaining.get() > 0)
                // Delivers queued messages until the pending count drops to zero.
                do {
                    (actor.o as CoroutineScope).coroutineContext.ensureActive()
                    // Cancellation is checked before each receive, so a cancelled scope stops the
                    // loop between messages.
                    val message = (actor.q as Channel<*>).receive()
                    (actor.p as LoadNoteAction).invoke(message)
                } while (remaining.decrementAndGet() != 0)
                Unit
            }
            21 -> {
                (second as y8.e_2).c(input as w8.s_2)
                Unit
            }
            22 -> {
                (second as y8.f_2).e(input as x8.h_2)
                Unit
            }
            23 -> {
                (second as x8.h_2).i(input)
                Unit
            }
            else -> Unit
        }
    }
}
