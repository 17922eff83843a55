package app.work

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope

// Coroutine bodies launched on behalf of the worker.
internal fun CoroutineWorker.notImplemented(): suspend CoroutineScope.() -> Unit = {
    throw IllegalStateException("Not implemented")
}

/**
 * Returns a block that runs doWork in the launching scope, so its result or exception passes
 * through unchanged.
 */
internal fun CoroutineWorker.runWorker(): suspend CoroutineScope.() -> ListenableWorker.Result = {
    doWork()
}
