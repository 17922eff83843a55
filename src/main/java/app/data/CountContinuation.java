/*
 * Lets getNotesByIds resume after it suspends. The awaited outcome goes into result, and the
 * repository call is made again with this object.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.getNotesByIds.
public final class CountContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public final AppRepository counter;

  public CountContinuation(AppRepository counter, ContinuationImpl completion) {
    super(completion);
    this.counter = counter;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks the call as a resumption, not a new lookup.
    label |= Integer.MIN_VALUE;
    return counter.getNotesByIds(null, this);
  }
}
