/*
 * Suspension state of a single-note lookup. The outcome is saved, label is flagged, and
 * getNoteById runs again on the same repository with this object.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.getNoteById.
public final class RemoveContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public final AppRepository remover;

  public RemoveContinuation(AppRepository remover, ContinuationImpl completion) {
    super(completion);
    this.remover = remover;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // The null id argument is not a new lookup; the resumption goes on from label.
    return remover.getNoteById(null, this);
  }
}
