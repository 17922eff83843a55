/*
 * Runs a callback against a Room transactor, either directly on the raw connection or inside a
 * deferred or immediate transaction. Around write transactions it keeps the database's
 * invalidation tracker in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.db

import androidx.room.RoomDatabase
import androidx.room.Transactor
import androidx.room.coroutines.RawConnectionAccessor

class TransactionCoroutine(
    private val inTransaction: Boolean,
    private val isReadOnly: Boolean,
    private val database: RoomDatabase,
    private val cb: (Any?) -> Any?,
    private val mode: Int
) : suspend (Transactor) -> Any? {
    override suspend fun invoke(transactor: Transactor): Any? {
        // Without a transaction, the callback runs on the raw connection and the tracker is
        // neither synced nor refreshed.
        if (!inTransaction) {
            return cb((transactor as RawConnectionAccessor).rawConnection)
        }
        val type = if (isReadOnly) {
            Transactor.SQLiteTransactionType.DEFERRED
        } else {
            Transactor.SQLiteTransactionType.IMMEDIATE
        }
        // Writes outside an open transaction sync the invalidation tracker first
        if (!isReadOnly && !transactor.inTransaction()) {
            database.invalidationTracker.sync()
        }
        // The callback is wrapped with the same mode, so modes 0 and 1 see the raw connection and
        // other modes yield Unit.
        val result = transactor.withTransaction(type, ConnectionBlockCoroutine(cb, mode))
        if (isReadOnly) {
            return result
        }
        // The refresh runs only once the outermost write transaction has ended; nested writes
        // leave it to the enclosing one.
        if (!transactor.inTransaction()) {
            database.invalidationTracker.refreshAsync()
        }
        return result
    }
}
