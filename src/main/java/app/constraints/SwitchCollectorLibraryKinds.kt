package app.constraints

// Library branches of SwitchCollector.kt (copies of library internals that nothing in the app
// reaches). Kept as they were; this file is left out of the build.
class SwitchCollectorLibraryKinds {
import filters.ValuePredicate
import flowcontrol.AbortCollectionException

import model.ItemSpec
import navigation.BackStackEntry

    /**
     * Kind 5 runs action on each value, then forwards the value to the collector.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(5, collector, action)


            }

            4 -> {
                // Forwards values while the predicate holds, then stops the collection
                if ((source as ValuePredicate).test(value)) {
                    (extra as FlowCollector<Any?>).emit(value)
                } else {
                    // The first value failing the predicate is not forwarded; throwing this
                    // collector's exception ends the collection.
                    throw AbortCollectionException(this)
                }
            }

            else -> {
                (extra as suspend (Any?) -> Unit)(value)
                (source as FlowCollector<Any?>).emit(value)

}
