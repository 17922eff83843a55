package app.data

// Library branches of FlowOperator.kt (copies of library internals that nothing in the app
// reaches). Kept as they were; this file is left out of the build.
class FlowOperatorLibraryOps {
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")


import app.startup.SettingsAnalyticsLogger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector

            1 -> {
                // Runs the start action on a safe collector, then forwards the upstream flow
                val flowSubscriber = SafeCollector(collector, coroutineContext)
                try {
                    (first as suspend FlowCollector<Any?>.() -> Unit).invoke(flowSubscriber)
                } finally {
                    // The safe collector is released even when the start action throws.
                    flowSubscriber.releaseIntercepted()
                }
                (second as Flow<Any?>).collect(collector)
            }
            2 -> {
                // Collects again as long as the predicate asks for a retry
                var attempt = 0L
                // catchImpl returns the upstream failure, or null when the upstream completes.
                var cause = (first as Flow<Any?>).catchImpl(collector)
                while (cause != null) {
                    // Attempt is 0 on the first retry decision, 1 on the second, and so on.
                    val shallRetry = (second as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)
                        .invoke(collector, cause, attempt)
                    if (!shallRetry) {
                        throw cause
                    }
                    attempt++
                    cause = (first as Flow<Any?>).catchImpl(collector)
                }
            }
            3 -> (first as FlowOperator).collect(
                x8.t_2(k8.o_2(), collector, second as androidx.lifecycle.p_2?)
            )
            else -> {
                val switchCollector = SwitchCollector(4, second as SettingsAnalyticsLogger?, collector)
                try {
                    (first as FlowOperator).collect(switchCollector)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this collector ends the flow quietly
                    if (e.owner !== switchCollector) {
                        throw e
                    }
                    // A cancellation that arrived during the abort is still thrown here.
                    coroutineContext.ensureActive()
                }
            }

}
