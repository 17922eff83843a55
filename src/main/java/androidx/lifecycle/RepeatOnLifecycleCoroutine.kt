/*
 * Runs a block each time the lifecycle reaches STARTED and cancels it when the lifecycle drops
 * below STARTED. The caller stays suspended until the lifecycle is DESTROYED or the caller is
 * cancelled. An observer registered inside suspendCancellableCoroutine launches and cancels the
 * job. The finally block cancels any leftover job and removes the observer on every exit path.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

internal suspend fun repeatOnLifecycle(
    lifecycle: Lifecycle,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
) {
    // An already destroyed lifecycle returns at once, with no observer ever added.
    if (lifecycle.currentState === Lifecycle.State.DESTROYED) { return }
    // Instance of the running repeating coroutine for the current lifecycle state
    var launchedJob: Job? = null

    // Registered observer
    var observer: LifecycleEventObserver? = null
    try {
        // Suspend the coroutine until the observer resumes it or the coroutine is cancelled
        suspendCancellableCoroutine<Unit> { cont ->
            val startWorkEvent = Lifecycle.Event.upTo(Lifecycle.State.STARTED)
            val cancelWorkEvent = Lifecycle.Event.downFrom(Lifecycle.State.STARTED)
            // Keeps runs of the block from overlapping across repeated starts
            val mutex = Mutex()

            LifecycleEventObserver { source, event ->
                if (event == startWorkEvent) {
                    // UNDISPATCHED starts the block on the observer's thread right away, up to its
                    // first suspension.
                    launchedJob = scope.launch(
                        context = EmptyCoroutineContext,
                        start = CoroutineStart.UNDISPATCHED
                    ) {
                        // A stopped run that is still finishing after cancellation holds the lock,
                        // so the next start waits for it. coroutineScope keeps the lock until all
                        // of the block's children complete.
                        mutex.withLock { coroutineScope { block() } }
                    }
                    return@LifecycleEventObserver
                }
                if (event == cancelWorkEvent) {
                    launchedJob?.cancel()
                    launchedJob = null
                }
                // ON_DESTROY reaches this check after the stop handling above, and resumes the
                // caller so the finally block can clean up.
                if (source.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                    if (cont.isActive) {
                        cont.resume(Unit)
                    }
                    return@LifecycleEventObserver
                }
            }.also {
                observer = it
                lifecycle.addObserver(it)
            }
        }
    } finally {
        // Runs both after normal resumption and when the caller is cancelled while suspended.
        launchedJob?.cancel()
        observer?.also { lifecycle.removeObserver(it) }
    }
}
