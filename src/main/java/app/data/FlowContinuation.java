/*
 * Keeps a collector's emit state across a suspension. value and otherValue survive the pause, and
 * label records the resume point.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

// Suspension state of the map collectors' FlowCollector.emit.
public final class FlowContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public Object value;

  public Object otherValue;

  public final FlowCollector flow;

  public FlowContinuation(FlowCollector flow, Continuation completion) {
    super(completion);
    this.flow = flow;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // emit gets this object again, so the same flow collector continues.
    return flow.emit(null, this);
  }
}
