/*
 * Keeps syncTags going across a suspension. repository and tagDao are held over the pause, and
 * invokeSuspend calls syncTags again on the same repository.
 */
package app.data;

import app.notes.data.TagDao;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.syncTags.
public final class SaveContinuation extends ContinuationImpl {

  public AppRepository repository;

  public TagDao tagDao;

  public Object result;

  public int label;

  public final AppRepository saver;

  public SaveContinuation(AppRepository saver, ContinuationImpl completion) {
    super(completion);
    this.saver = saver;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // syncTags gets this object, so it continues from the point saved in label.
    return saver.syncTags(this);
  }
}
