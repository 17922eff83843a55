package app.constraints

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the first state that is not [ConstraintsMet], or [ConstraintsMet] when every state is.
 */
val combineLambda: suspend FlowCollector<ConstraintsState>.(Array<ConstraintsState>) -> Unit = { values ->
    val latest = values.firstOrNull { it != ConstraintsMet } ?: ConstraintsMet
    emit(latest)
}
