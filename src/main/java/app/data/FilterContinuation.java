/*
 * Resumes a collector's emit after a pause. Each resume stores the outcome, flags label and hands
 * this object back to the same filter collector.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

// Suspension state of the map collectors' FlowCollector.emit.
public final class FilterContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public Object value;

  public Object otherValue;

  public final FlowCollector filter;

  public FilterContinuation(FlowCollector filter, Continuation completion) {
    super(completion);
    this.filter = filter;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Without the sign bit the re-entered emit would treat the call as new.
    label |= Integer.MIN_VALUE;
    return filter.emit(null, this);
  }
}
