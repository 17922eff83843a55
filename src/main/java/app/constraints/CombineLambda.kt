package app.constraints

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the first state that is not [TagColorProvider], or [TagColorProvider] when every state is.
 */
val combineLambda: suspend FlowCollector<ConstraintState>.(Array<ConstraintState>) -> Unit = { values ->
    val latest = values.firstOrNull { it != TagColorProvider } ?: TagColorProvider
    emit(latest)
}
