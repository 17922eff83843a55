/*
 * Suspension state for a call to SwitchCollector.emit: when resumed, it stores the result and
 * re-enters emit with itself.
 */
package app.notes.ui2;

import app.constraints.SwitchCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public final SwitchCollector $block;
    public Object result;
    public int resultState;
    public Object spilledArg;
    public Object spilledValue;

    public ResultContinuation(SwitchCollector switchCollector, Continuation continuation) {
        super(continuation);
        this.$block = switchCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as being resumed, and the lower bits stay as they
        // were.
        this.resultState |= Integer.MIN_VALUE;
        // The value argument is null, and emit receives this object instead.
        return this.$block.emit(null, this);
    }
}
