/*
 * Runs one of several teardown steps chosen by an integer kind, reading its two operands from the
 * fields first and second and casting them to the types that kind expects. The steps detach a
 * network listener from a shared callback, detach a listener from a condition tracker, run a
 * work-runtime task in a transaction and then reschedule, build a serial descriptor, and mark back
 * stack entries complete. Most kinds return VoidResult.INSTANCE; kind 3 returns the descriptor it
 * builds instead.
 */
package app.constraints;

// Library branches of CleanupAction.java (copies of library internals that nothing in the app
// reaches). Kept as they were; this file is left out of the build.
final class CleanupActionLibraryCases {
import app.backstack.BackStackEntry;
import app.backstack.TagAdapter;
import app.common.VoidResult;
import app.conditions.TrackedCondition;
import app.conditions.TrackerListener;

import app.serialization.DescriptorBuilder;
import app.serialization.NamedSerializer;
import app.serialization.descriptors.Descriptor;
import app.serialization.descriptors.DescriptorKinds;

import app.sqlite.SqliteDatabase;
import app.storage.TransactionalDatabase;
import app.tags.NewTag;
import app.work.AppLogger;
import app.workcheck.KeyExtractor;
import app.workcheck.RuntimeTask;
import app.workcheck.WorkRuntime;

      case 0 -> {
        final var key = (NetworkListener) first;
        final var target = (ConnectivityManager) second;
        // Removal, the empty check and the unregister all happen under one lock, so other code
        // holding that lock sees them together.
        synchronized (NetworkCallbacks.lock) {
          final var callbacks = NetworkCallbacks.callbacks;
          callbacks.remove(key);
          if (callbacks.isEmpty()) {
            AppLogger
            .get()
            .debug(
              ConstraintsTracker.TAG,
              "NetworkRequestConstraintController unregister shared callback");
            target.unregisterNetworkCallback(
              NetworkCallbacks.sharedCallback);
            // Clearing lastState and registered lets the next listener register the shared
            // callback again from a blank state.
            NetworkCallbacks.lastState = null;
            NetworkCallbacks.registered = false;
          }
        }
        return VoidResult.INSTANCE;
      }
      case 1 -> {
        final var condition = (TrackedCondition) first;

        final var listener = (TrackerListener) second;

        synchronized ((condition.tracker).lock) {
          final var current = (condition.tracker).listeners;
          // Tracking stops only when this call actually removed the listener and left the set
          // empty; removing a listener that was not there never stops it.
          if (current.remove(listener) && current.isEmpty()) {
            (condition.tracker).stopTracking();
          }
        }
        return VoidResult.INSTANCE;
      }
      case 2 -> {
        final var runtime = (WorkRuntime) first;
        final var id = (UUID) second;

        TransactionalDatabase db = runtime.workDatabase;
        db.runInTransaction(
          new v0_2(
            5,
            new RuntimeTask(
              7,
              runtime,
              id)));
        // Scheduling comes only after runInTransaction returns, so the schedulers read the
        // database after the task has written to it.
        KeyExtractor.schedule(
          runtime.configuration, runtime.workDatabase, runtime.schedulers);
        return VoidResult.INSTANCE;
      }
      case 3 -> {
        final var query = (String) first;
        final var connection = (NamedSerializer) second;
        return android.support.v4.media.session.a_2.c(
          query,
          DescriptorKinds.BASE_KIND,
          new Descriptor[0],
          new DescriptorBuilder(connection, 0));
      }

        return VoidResult.INSTANCE;
      }
      case 6 -> {
        final var adapter = (TagAdapter) first;
        final var entry = (HostFragment) second;
        for (final BackStackEntry it : (Iterable<BackStackEntry>) ((ValueFlow) adapter.state.entries).getValue()) {
          if (NavLogging.isVerbose()) {
            Log.v(
              "FragmentNavigator",
              "Marking transition complete for entry " + it + " due to fragment " + entry + " viewmodel being cleared");
          }
          // Each entry in the adapter's current entries value is marked complete, with one verbose
          // log line per entry when verbose logging is on.
          adapter.markComplete(it);
        }
        return VoidResult.INSTANCE;


  // Sets kind 6 with the adapter in first and the fragment in second, the two operands case 6
  // reads back.
  public CleanupAction(BackStackEntry entry, TagAdapter adapter, NavLogging logging, HostFragment fragment) {
    type = 6;
    first = adapter;
    second = fragment;
  }

}
