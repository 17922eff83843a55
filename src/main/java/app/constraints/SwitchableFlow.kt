package app.constraints

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * kind picks how source is cast: 1 a Flow, 2 a collector block.
 */
class SwitchableFlow : Flow<Any?> {
    val kind: Int
    val source: Any?

    constructor(kind: Int, source: Any?) {
        this.kind = kind
        this.source = source
    }

    /**
     * A block source is always kind 2.
     */
    constructor(source: suspend FlowCollector<Any?>.() -> Unit) {
        this.kind = 2
        this.source = source
    }

    /**
     * A source of the wrong type fails its cast only when collected, not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            1 -> {
                val upstream = source as Flow<Any?>
                upstream.collect(collector)
            }

            2 -> {
                // Runs the block through a collector that checks the coroutine context
                val block = source as suspend FlowCollector<Any?>.() -> Unit
                flow(block).collect(collector)
            }
        }
    }
}
