/*
 * Each instance handles one row and never moves the cursor. Migration5To6 advances the cursor and
 * runs invoke inside runSafely, so any exception from a row is logged there and only that row is
 * lost. The mode decides which type is appended to the shared rows list.
 */
package app.data.migration;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.data.model.NewTag;
import app.data.model.OldTag;

/**
 * Reads the current cursor row into {@link #rows}: mode 0 reads a row of the old tags table,
 * any other mode a row of the new one.
 */
public final class TagRowReader implements Function0 {

  public final int mode;
  public final Cursor cursor;
  public final ArrayList rows;

  public TagRowReader(Cursor cursor, ArrayList rows, int mode) {
    this.mode = mode;
    this.cursor = cursor;
    this.rows = rows;
  }

  @Override
  public Object invoke() {
    switch (mode) {
      case 0: {
        int nameIdx = cursor.getColumnIndex("name");
        int mask1Idx = cursor.getColumnIndex("mask1");
        int colorIdx = cursor.getColumnIndex("color");
        // If the query lacks any of the three columns, getColumnIndex gives -1 and the row is
        // skipped without an error, so the migration is not flagged as failed.
        if (
            nameIdx != -1
                &&
                mask1Idx != -1
                &&
                colorIdx != -1
        ) {
          String nameV = cursor.getString(nameIdx);
          // A NULL name makes this check throw a NullPointerException before anything is added,
          // which runSafely records as a failed step.
          Intrinsics.checkNotNullExpressionValue(nameV, "getString(...)");
          long mask1 = cursor.getLong(mask1Idx);
          int color = cursor.getInt(colorIdx);
          rows.add(new OldTag(color, mask1, nameV));
        }
        return Unit.INSTANCE;
      }

      default: {
        int tag_idIdx = cursor.getColumnIndex("tag_id");
        int nameIdx = cursor.getColumnIndex("name");
        int colorIdx = cursor.getColumnIndex("color");
        if (
            tag_idIdx != -1
                &&
                nameIdx != -1
                &&
                colorIdx != -1
        ) {
          String tag_id = cursor.getString(tag_idIdx);
          Intrinsics.checkNotNullExpressionValue(tag_id, "getString(...)");
          String name = cursor.getString(nameIdx);
          Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
          int color = cursor.getInt(colorIdx);
          rows.add(new NewTag(color, tag_id, name));
        }
        return Unit.INSTANCE;
      }
    }
  }
}
