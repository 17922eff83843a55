/*
 * A Flow that, when collected, dispatches on operation to collect first through a SwitchCollector
 * built from the caller's collector and second.
 */
package app.data

import app.constraints.SwitchCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowOperator(
    val operation: Int,
    val first: Any?,
    val second: Any?
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any operation value other than 0 emits nothing and completes at once.
        when (operation) {
            0 -> (first as Flow<Any?>).collect(SwitchCollector(1, collector, second as Set<*>?))
        }
    }
}
