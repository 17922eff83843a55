/*
 * Carries insertUpgradeRunData across a suspension, keeping a repository reference in repository.
 * When resumed it saves the outcome and re-enters the method with this object.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.insertUpgradeRunData.
public final class ResolveContinuation extends ContinuationImpl {

  public AppRepository repository;

  public Object result;

  public int label;

  public final AppRepository resolver;

  public ResolveContinuation(AppRepository resolver, ContinuationImpl completion) {
    super(completion);
    this.resolver = resolver;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // The sign bit on label tells the method it is resuming.
    return resolver.insertUpgradeRunData(this);
  }
}
