/*
 * Suspension state for a merging collector's emit. invokeSuspend saves the outcome and calls emit
 * again on the same merger with this object.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

// Suspension state of the map collectors' FlowCollector.emit.
public final class MergeContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public Object value;

  public Object otherValue;

  public final FlowCollector merger;

  public MergeContinuation(FlowCollector merger, Continuation completion) {
    super(completion);
    this.merger = merger;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Without the sign bit, emit could not tell a resumption from a new element.
    label |= Integer.MIN_VALUE;
    return merger.emit(null, this);
  }
}
