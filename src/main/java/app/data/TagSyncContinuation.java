/*
 * Keeps insertFirstRunData's state across suspensions, including a repository and four Tag values.
 * invokeSuspend saves the outcome and re-enters the method on the same repository with this
 * object.
 */
package app.data;

import app.model.Tag;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.insertFirstRunData.
public final class TagSyncContinuation extends ContinuationImpl {

  public AppRepository repository;

  public Tag firstTag;

  public Tag secondTag;

  public Tag thirdTag;

  public Tag fourthTag;

  public Object result;

  public int label;

  public final AppRepository tagSyncer;

  public TagSyncContinuation(AppRepository tagSyncer, ContinuationImpl completion) {
    super(completion);
    this.tagSyncer = tagSyncer;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // Flagging label first makes this a resumption, not a second first-run insert.
    return tagSyncer.insertFirstRunData(this);
  }
}
