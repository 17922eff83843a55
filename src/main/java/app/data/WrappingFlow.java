/*
 * The mode chosen at construction picks one of three NoOpCollector modes around the downstream
 * collector. collect passes that collector and the caller's continuation to upstream.a. If the
 * outcome is COROUTINE_SUSPENDED, collect returns it so the caller suspends too; any other outcome
 * becomes Unit.
 */
package app.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Collects the upstream through a NoOpCollector created with this flow's mode.
public final class WrappingFlow implements Flow {

  public final int mode;

  public final i2.j_2 upstream;

  public WrappingFlow(i2.j_2 upstream, int mode) {
    this.mode = mode;
    this.upstream = upstream;
  }

  @Override
  public final Object collect(FlowCollector flowCollector, Continuation continuation) {
    NoOpCollector collector;
    Object outcome;
    // Only 0 and 1 are kept as they are; every other mode maps to 2. For example, mode 5 builds
    // NoOpCollector(flowCollector, 2).
    switch (this.mode) {
      case 0:
        collector = new NoOpCollector(flowCollector, 0);
        outcome = upstream.a(collector, continuation);
        // Returning the suspension marker unchanged lets the caller suspend, and any finished
        // result is reported as Unit.
        if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
          outcome = Unit.INSTANCE;
        }
        return outcome;
      case 1:
        collector = new NoOpCollector(flowCollector, 1);
        outcome = upstream.a(collector, continuation);
        if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
          outcome = Unit.INSTANCE;
        }
        return outcome;
      default:
        collector = new NoOpCollector(flowCollector, 2);
        outcome = upstream.a(collector, continuation);
        if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
          outcome = Unit.INSTANCE;
        }
        return outcome;
    }
  }
}
