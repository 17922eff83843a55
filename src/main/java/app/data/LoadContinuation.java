/*
 * Lets updateNoteTags pick up again after a suspension. It saves the outcome, flags label and
 * passes this object back to the repository method.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.updateNoteTags.
public final class LoadContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public final AppRepository loader;

  public LoadContinuation(AppRepository loader, ContinuationImpl completion) {
    super(completion);
    this.loader = loader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // Both arguments are null; this object supplies the state to go on from.
    return loader.updateNoteTags(null, null, this);
  }
}
