// Library internals (coroutines Mutex, Room transactions and invalidation, WorkManager foreground
// updates) that were written into AppTaskCoroutine.kt beside the app's reminder functions. Nothing
// in the app calls them; the real libraries do this work. Kept here as found, left out of the build.
package androidx.lifecycle

import android.content.Context
import android.util.Log
import androidx.concurrent.futures.await
import com.google.android.gms.internal.measurement.x3_2
import com.quicknotes.views.R
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable
import dao.ReminderDaoCall
import lambdas.TrackerUpdateBlock
import model.Note2
import model.Reminder
import app.notes.ui2.NoteDetailViewModel
import app.notes.ui2.NoteEditViewModel
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Holds the mutex for the whole block; coroutineScope makes the block wait for every child
 * coroutine it launches, so the lock is released only after those children finish, or after the
 * first failure cancels them.
 */
internal suspend fun runLockedBlock(mutex: Mutex, block: suspend CoroutineScope.() -> Unit) {
    mutex.withLock {
        coroutineScope { block() }
    }
}

/**
 * Runs the block in a context built on the caller's own dispatcher and hands the block's result to
 * the given continuation; if the block throws, the exception leaves this function and the
 * continuation is not resumed here.
 */
internal suspend fun <R> CoroutineScope.runTransactionBlock(
    database: g2.t_2,
    continuation: CancellableContinuation<R>,
    transactionBlock: suspend CoroutineScope.() -> R
) {
    // The !! fails with a NullPointerException when the calling context has no dispatcher.
    val dispatcher = coroutineContext[ContinuationInterceptor]!!
    val transactionElement = g2.w_2(dispatcher)
    // The thread-local marks the running transaction by the element's identity
    val transactionContext = dispatcher + transactionElement +
            database.i_2.asContextElement(System.identityHashCode(transactionElement))
    continuation.resume(withContext(transactionContext, transactionBlock))
}

/**
 * Raises the observer count of each given table and runs a TrackerUpdateBlock when any count
 * leaves zero, then calls into the tracker; because the return type is Nothing, that call can end
 * only by throwing, cancellation included, and the finally block then lowers the same counts.
 */
internal suspend fun FlowCollector<Set<String>>.runTableInvalidation(
    tracker: g2.j0_2,
    tableIds: IntArray,
    tableNames: Array<String>
): Nothing {
    val tableStates = tracker.h
    var hasInitializedTable = false
    (tableStates.b as ReentrantLock).withLock {
        val counts = tableStates.c as LongArray
        for (tableId in tableIds) {
            // Post-increment tests the old value: a count of 0 becomes 1 and marks the state
            // changed, while 2 becomes 3 and changes nothing.
            if (counts[tableId]++ == 0L) {
                tableStates.a = true
                hasInitializedTable = true
            }
        }
    }
    if (hasInitializedTable) {
        withContext(m2.g_2.h(tracker.a, false), TrackerUpdateBlock(tracker, null, 2))
    }
    try {
        tracker.i_2.a(g2.c0_2(Ref.ObjectRef<Any?>(), this, tableNames, tableIds))
    } finally {
        val states = tracker.h
        (states.b as ReentrantLock).withLock {
            val counts = states.c as LongArray
            for (tableId in tableIds) {
                // Mirror of the increment: only a count going from 1 to 0 marks the state changed;
                // 3 becoming 2 does not.
                if (counts[tableId]-- == 1L) {
                    states.a = true
                }
            }
        }
    }
}

/**
 * Throws IllegalStateException when the worker gives no foreground info, logs the update, builds
 * an update from the work id, the info and the context, passes it with the updater's executor, and
 * suspends on the resulting future through await, which rethrows the future's failure.
 */
internal suspend fun updateForegroundNotification(
    worker: a3.a0_2,
    workSpec: i3.o_2,
    foregroundUpdater: j3.o_2,
    context: Context
): Any? {
    val workerClassName = workSpec.c
    val foregroundInfo: a3.p_2 = b3.n0_2.a(worker.a(), worker)
        ?: throw IllegalStateException(
            "Worker was marked important " +
                    "($workerClassName) but did not provide ForegroundInfo"
        )

    a3.b0_2.e().a(j3.m_2.a, "Updating notification for $workerClassName")

    val workId = worker.b.a
    val executor = foregroundUpdater.a.o as g2.x_2
    val updateBlock = j3.n_2(foregroundUpdater, workId, foregroundInfo, context, 0)
    return x3_2.q(a3.t_2(0, executor, updateBlock)).await()
}

