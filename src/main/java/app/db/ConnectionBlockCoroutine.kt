/*
 * Adapts a plain callback into a suspend function on a connection. Modes 0 and 1 unwrap the raw
 * connection and return the callback's result; other modes discard the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.db

import androidx.room.coroutines.RawConnectionAccessor

class ConnectionBlockCoroutine(
    private val cb: (Any?) -> Any?,
    private val mode: Int = 2
) : suspend (Any?) -> Any? {
    override suspend fun invoke(connection: Any?): Any? {
        return when (mode) {
            0, 1 -> cb((connection as RawConnectionAccessor).rawConnection)
            else -> {
                cb(connection)
                Unit
            }
        }
    }
}
