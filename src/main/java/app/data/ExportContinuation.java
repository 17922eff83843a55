/*
 * Keeps createUniqueTag's progress across a suspension. repository and number are the two values
 * held over.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.createUniqueTag.
public final class ExportContinuation extends ContinuationImpl {

  public AppRepository repository;

  public Integer number;

  public Object result;

  public int label;

  public final AppRepository exporter;

  public ExportContinuation(AppRepository exporter, ContinuationImpl continuation) {
    super(continuation);
    this.exporter = exporter;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // The call passes null as the argument, so the work continues from the state kept here.
    return exporter.createUniqueTag(null, this);
  }
}
