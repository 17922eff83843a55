/*
 * Lets a collector's emit continue after a suspension. label holds where to resume, and value and
 * otherValue are kept across the pause.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

// Suspension state of the map collectors' FlowCollector.emit.
public final class CollectContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public Object value;

  public Object otherValue;

  public final FlowCollector collector;

  public CollectContinuation(FlowCollector collector, Continuation completion) {
    super(completion);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // The collector from the constructor is called again with this object, so it goes on from the
    // saved state.
    return collector.emit(null, this);
  }
}
