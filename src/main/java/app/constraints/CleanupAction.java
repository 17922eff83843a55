/*
 * Bundles several small bodies behind one Function0, choosing among them by an int type at call
 * time and applying the chosen one to two stored objects. Type 4 inserts a new tag row into a
 * database, type 5 copies one note row from a cursor into a map keyed by note id, and types 7 to
 * 13 and every other value unregister a preferences listener after logging. The constructor stores
 * its objects without checking them; they are cast only in invoke, so their classes must match the
 * type or invoke throws ClassCastException. Every branch returns Unit.INSTANCE.
 */
package app.constraints;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.migration.NoteReminderMapper;
import app.data.model.TagInsert;
import app.notes.model.TaggedHolder;
import app.settings.AppSettings;
import app.settings.SettingsChangeListener;

import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.function.Function;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CleanupAction implements Function0 {
  /**
   * Selects the branch in invoke; any value without its own case falls to the listener branch.
   */
  public final int type;
  /**
   * The expected classes of first and second depend on type, for example TagInsert and
   * TaggedHolder for type 4.
   */
  public final Object first;
  public final Object second;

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
      // Each call makes a fresh random UUID string for tag_id, so calling twice with the same tag
      // inserts two rows with different ids.
      case 4 -> {
        final var tag = (TagInsert) first;
        final var holder = (TaggedHolder) second;

        ContentValues values =
        new ContentValues();
        values.put(
          "tag_id", UUID.randomUUID().toString());
        values.put("name", tag.name);
        // The int color is boxed because ContentValues.put takes an Integer.
        values.put("color", Integer.valueOf(tag.color));
        ((SupportSQLiteDatabase) holder.target).insert("tags", SQLiteDatabase.CONFLICT_NONE, values);

        return Unit.INSTANCE;
      }
      // Reads only the row the cursor currently points at; the caller must position the cursor
      // before invoking.
      case 5 -> {
        final var cursor = (Cursor) first;
        final var notes = (LinkedHashMap) second;
        // getColumnIndex returns -1 for a column name the cursor lacks, which the checks below
        // rely on.
        final var idIndex = cursor.getColumnIndex("note_id");
        final var titleIndex = cursor.getColumnIndex("title");
        final var textIndex = cursor.getColumnIndex("text");
        final var addedDateIndex = cursor.getColumnIndex("create_date");
        final var changedDateIndex = cursor.getColumnIndex("modify_date");
        final var tagMaskIndex = cursor.getColumnIndex("tag_mask1");
        final var reminderDateIndex = cursor.getColumnIndex("remind_date");

        // Older tables may lack the reminder column.
        final Long reminderDate =
          reminderDateIndex != -1
          ? Long.valueOf(cursor.getLong(reminderDateIndex))
          : null;
        // If any of these five columns is missing, the row is skipped and the map is left
        // unchanged.
        if (titleIndex != -1 &&
            textIndex != -1 &&
            addedDateIndex != -1 &&
            changedDateIndex != -1 &&
            tagMaskIndex != -1) {
          {
            // The mapper runs only when computeIfAbsent finds no entry for the id; the cursor,
            // column indexes and reminder date it needs are captured here.
            final Function<Long, Object> mapper =
            new NoteReminderMapper(
              cursor,
              titleIndex,
              textIndex,
              addedDateIndex,
              changedDateIndex,
              tagMaskIndex,
              reminderDate)::invoke;

            // For duplicate note ids the first row wins, because later rows find the key present
            // and never call the mapper.
            notes.computeIfAbsent(
              cursor.getLong(
                idIndex),
              mapper);
          }
        }
        return Unit.INSTANCE;
      }
      // Cases 7 through 13 and default all do the same unregistering and differ only in the logged
      // text; 7 and 13 log identical text.
      case 7 -> {
        final var settings = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister showWhatsNewAsFlow");
        // Removes the listener from settings.prefs so it receives no further preference changes.
        settings.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return Unit.INSTANCE;
      }
      case 8 -> {
        final var settings = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister getAsFlow");
        settings.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return Unit.INSTANCE;
      }
      case 9 -> {
        final var settings = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister getNoteSortByAndOrderAsFlow");
        settings.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return Unit.INSTANCE;
      }
      case 10 -> {
        final var settings = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister reminderPresetAsFlow");
        settings.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return Unit.INSTANCE;
      }
      case 11 -> {
        final var settings = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister shouldShowSummaryAsFlow");
        settings.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return Unit.INSTANCE;
      }
      case 12 -> {
        final var settings = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister showHelpUsAsFlow");
        settings.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return Unit.INSTANCE;
      }
      case 13 -> {
        final var settings = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister showWhatsNewAsFlow");
        settings.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return Unit.INSTANCE;
      }
      // Catches every type without its own case, including 0 to 3, 6 and any value above 13.
      default -> {
        final var settings = (AppSettings) first;
        final var listener = (SettingsChangeListener) second;
        Log.d(
          "AppSettings", "awaitClose unregister themeAsFlow");
        settings.prefs
        .unregisterOnSharedPreferenceChangeListener(
          listener);
        return Unit.INSTANCE;
      }
    }
  }

  /**
   * Fixes type 5 and stores the cursor and map; the holder argument is not kept.
   */
  public CleanupAction(TaggedHolder holder, Cursor cursor, LinkedHashMap notes) {
    type = 5;
    first = cursor;
    second = notes;
  }
}
