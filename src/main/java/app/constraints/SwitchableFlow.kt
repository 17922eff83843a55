package app.constraints

import flows.FlowCollector2Wrapper
import app.data.FlowOperator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

/**
 * kind picks how source is cast: 0 an array of ConstraintState flows, 1 a Flow, 2 a collector
 * block, anything else a FlowOperator.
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
            0 -> {
                // Combines all source flows with combineLambda
                val o = source as Array<Flow<ConstraintState>>
                combineTransform(*o, transform = combineLambda).collect(collector)
            }

            1 -> {
                val o = source as Flow<Any?>
                o.collect(FlowCollector2Wrapper(collector, 3))
            }

            2 -> {
                // Runs the block through a collector that checks the coroutine context
                val o = source as suspend FlowCollector<Any?>.() -> Unit
                flow(o).collect(collector)
            }

            else -> {
                val o = source as FlowOperator
                val transform = FlowCollector2Wrapper(collector, 4)
                o.collect(transform)
            }
        }
    }
}
