/*
 * Keeps insertRandomNote running across a suspension. It saves the outcome in result and calls
 * insertRandomNote again on the same repository with this object.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.insertRandomNote.
public final class LabelContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public final AppRepository labeler;

  public LabelContinuation(AppRepository labeler, ContinuationImpl completion) {
    super(completion);
    this.labeler = labeler;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks the call as a resumption.
    label |= Integer.MIN_VALUE;
    return labeler.insertRandomNote(this);
  }
}
