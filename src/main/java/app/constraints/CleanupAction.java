package app.constraints;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.lifecycle.v0_2;

import app.backstack.BackStackEntry;
import app.backstack.TagAdapter;
import app.common.VoidResult;
import app.conditions.TrackedCondition;
import app.conditions.TrackerListener;
import app.data.migration.NoteReminderMapper;
import app.flow.ValueFlow;
import app.functions.Action;
import app.logging.NavLogging;
import app.notes.model.HostFragment;
import app.notes.model.TaggedHolder;
import app.serialization.DescriptorBuilder;
import app.serialization.NamedSerializer;
import app.serialization.descriptors.Descriptor;
import app.serialization.descriptors.DescriptorKinds;
import app.settings.AppSettings;
import app.settings.SettingsChangeListener;
import app.sqlite.SqliteDatabase;
import app.storage.TransactionalDatabase;
import app.tags.NewTag;
import app.work.AppLogger;
import app.workcheck.KeyExtractor;
import app.workcheck.RuntimeTask;
import app.workcheck.WorkRuntime;

import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.function.Function;

/**
 * Runs one of several bundled cleanup bodies. The type picks the body, and first and second hold
 * the two objects it uses, cast to that case's classes. A mismatched pair throws
 * ClassCastException only when invoke runs.
 */
public final class CleanupAction implements Action {
  public final int type;
  public final Object first;
  public final Object second;

  /**
   * The type must match the classes of tag and listener that invoke casts them to.
   */
  public CleanupAction(
    int type,
    Object tag,
    Object listener
  ) {
    this.type = type;
    first = tag;
    second = listener;
  }

  @Override
  public final Object invoke() {

    // The type picks which of the bundled bodies runs on the two stored objects.
    switch (type) {
      case 0 -> {
        final var key = (NetworkListener) first;
        final var target = (ConnectivityManager) second;
        // The removal and the empty check stay under one lock, so no registration can slip in
        // between the last removal and unregistering the shared callback.
        synchronized (NetworkCallbacks.lock) {
          final var callbacks = NetworkCallbacks.callbacks;
          callbacks.remove(key);
          if (callbacks.isEmpty()) {
            AppLogger
            .get()
            .debug(
              ConstraintsTracker.TAG,
              "NetworkRequestConstraintController unregister shared callback");
            // The shared callback is unregistered only when the last listener leaves. Clearing
            // lastState and registered then restores the state from before the first registration.
            target.unregisterNetworkCallback(
              NetworkCallbacks.sharedCallback);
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
          // Tracking stops only if this call really removed the listener and none remain. Removing
          // a listener that was never added never stops tracking.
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
        // Scheduling runs only after runInTransaction has returned.
        KeyExtractor.schedule(
          runtime.configuration, runtime.workDatabase, runtime.schedulers);
        return VoidResult.INSTANCE;
      }
      case 3 -> {
        final var query = (String) first;
        final var connection = (NamedSerializer) second;
        // Unlike the other cases, this returns the call's result instead of VoidResult, and it
        // passes no descriptors.
        return android.support.v4.media.session.a_2.c(
          query,
          DescriptorKinds.BASE_KIND,
          new Descriptor[0],
          new DescriptorBuilder(connection, 0));
      }
      case 4 -> {
        final var tag = (NewTag) first;
        final var holder = (TaggedHolder) second;

        ContentValues values =
        new ContentValues();
        values.put(
          "tag_id", UUID.randomUUID().toString());
        values.put("name", tag.name);
        values.put("color", Integer.valueOf(tag.color));
        ((SqliteDatabase) holder.target).insert("tags", values);

        return VoidResult.INSTANCE;
      }
      case 5 -> {
        final var cursor = (Cursor) first;
        final var notes = (LinkedHashMap) second;
        final var idIndex = cursor.getColumnIndex("note_id");
        final var titleIndex = cursor.getColumnIndex("title");
        final var textIndex = cursor.getColumnIndex("text");
        final var addedDateIndex = cursor.getColumnIndex("create_date");
        final var changedDateIndex = cursor.getColumnIndex("modify_date");
        final var fragmentIndex = cursor.getColumnIndex("tag_mask1");
        final var reminderDateIndex = cursor.getColumnIndex("remind_date");

        // Older tables may lack the reminder column.
        final Long reminderDate =
          reminderDateIndex != -1
          ? Long.valueOf(cursor.getLong(reminderDateIndex))
          : null;
        // A row is skipped, adding nothing, if any of these columns is missing (index -1). The
        // reminder column alone may be absent.
        if (titleIndex != -1 &&
            textIndex != -1 &&
            addedDateIndex != -1 &&
            changedDateIndex != -1 &&
            fragmentIndex != -1) {
          {
            final Function<Long, Object> mapper =
            new NoteReminderMapper(
              cursor,
              titleIndex,
              textIndex,
              addedDateIndex,
              changedDateIndex,
              fragmentIndex,
              reminderDate)::readNote;

            // This is keyed by note_id, so the first row for an id wins and later rows with that
            // id never run the mapper. A null from the mapper adds no entry.
            notes.computeIfAbsent(
              cursor.getLong(
                idIndex),
              mapper);
          }
        }
        return VoidResult.INSTANCE;
      }
      case 6 -> {
        final var adapter = (TagAdapter) first;
        final var entry = (HostFragment) second;
        // This marks every entry in the current entries value, not just the one tied to the
        // fragment. The message is logged only when verbose.
        for (final BackStackEntry it : (Iterable<BackStackEntry>) ((ValueFlow) adapter.state.entries).getValue()) {
          if (NavLogging.isVerbose()) {
            Log.v(
              "FragmentNavigator",
              "Marking transition complete for entry " + it + " due to fragment " + entry + " viewmodel being cleared");
          }
          adapter.markComplete(it);
        }
        return VoidResult.INSTANCE;
      }
      // Cases 7 through 13 and default share one body and differ only in log text. Default also
      // catches any unlisted type value.
      case 7 -> {
        final var unit = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister showWhatsNewAsFlow");
        unit.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return VoidResult.INSTANCE;
      }
      case 8 -> {
        final var unit = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister getAsFlow");
        unit.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return VoidResult.INSTANCE;
      }
      case 9 -> {
        final var unit = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister getNoteSortByAndOrderAsFlow");
        unit.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return VoidResult.INSTANCE;
      }
      case 10 -> {
        final var unit = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister reminderPresetAsFlow");
        unit.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return VoidResult.INSTANCE;
      }
      case 11 -> {
        final var unit = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister shouldShowSummaryAsFlow");
        unit.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return VoidResult.INSTANCE;
      }
      case 12 -> {
        final var unit = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister showHelpUsAsFlow");
        unit.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return VoidResult.INSTANCE;
      }
      case 13 -> {
        final var unit = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister showWhatsNewAsFlow");
        unit.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return VoidResult.INSTANCE;
      }
      default -> {
        final var unit = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister themeAsFlow");
        unit.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return VoidResult.INSTANCE;
      }
    }
  }

  /**
   * This sets type 5. The holder is accepted but not stored.
   */
  public CleanupAction(TaggedHolder holder, Cursor cursor, LinkedHashMap notes) {
    type = 5;
    first = cursor;
    second = notes;
  }

  /**
   * This sets type 6. The entry and logging are accepted but not stored.
   */
  public CleanupAction(BackStackEntry entry, TagAdapter adapter, NavLogging logging, HostFragment fragment) {
    type = 6;
    first = adapter;
    second = fragment;
  }
}
