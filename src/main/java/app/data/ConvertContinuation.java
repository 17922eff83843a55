/*
 * Carries SwitchCollector.emit across a suspension. invokeSuspend records the outcome, marks label
 * as resuming and re-enters emit on the same converter.
 */
package app.data;

import app.constraints.SwitchCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of SwitchCollector.emit.
public final class ConvertContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public Object value;

  public Object otherValue;

  public final SwitchCollector converter;

  public ConvertContinuation(SwitchCollector converter, Continuation completion) {
    super(completion);
    this.converter = converter;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // Passing this object, not a fresh continuation, is what lets emit resume from label.
    return converter.emit(null, this);
  }
}
