/*
 * Supplies a log tag built through AppLogger and a static listen helper that creates a coroutine
 * scope from the dispatcher, launches a TrackingJob in it and returns the launched task.
 */
package app.constraints;

import app.async.CoroutineLaunchers;
import app.async.LaunchedTask;
import app.async.TaskDispatcher;
import app.coroutines.TrackingJob;
import app.trackers.TrackerGroup;
import app.work.AppLogger;

public abstract class ConstraintsTracker {
  static {
    // TAG is assigned once here in the static initializer, so it is set before any code reads it.
    String tagWithPrefix =
    AppLogger.tagWithPrefix(
      "WorkConstraintsTracker");
    TAG = tagWithPrefix;
  }

  public static final String TAG;

  // Starts tracking on a new scope built from the dispatcher and reports to the listener.
  public static final LaunchedTask listen(
      final ChanceTable hardyWeinberg,
      final TrackerGroup trackers,
      final TaskDispatcher dispatcher,
      final ConstraintListener listener) {
    final var scope =
    CoroutineLaunchers.createScope(
      dispatcher);

    // The TrackingJob receives the chance table, trackers and listener, and the returned task is
    // the caller's handle to that job.
    final var async =
    CoroutineLaunchers.launch(
      scope,
      null,
      null,
      new TrackingJob(
        hardyWeinberg, trackers, listener, null, 5),
      3);

    return async;
  }
}
