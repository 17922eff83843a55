/*
 * Logs that unfinished work could not be checked, then suspends for a capped linear backoff and
 * returns true.
 */
package app.workcheck

import kotlinx.coroutines.delay
import kotlin.math.min

class UnfinishedWorkCheck(
    private val error: Throwable?,
    private val runAttemptCount: Long
) {

    suspend fun run(): Boolean {
        a3.b0_2.e().d(UnfinishedWork.TAG, "Cannot check for unfinished work", error)
        // Attempt 3 waits 90,000 ms, unless the cap is smaller.
        val millis = min(runAttemptCount * 30_000, UnfinishedWork.MAX_DELAY_MS)
        delay(millis)
        return true
    }
}
