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
        Cursor cursor2 = this.cursor;
        // getColumnIndex returns -1 for an absent column. The row is then skipped and rows stays
        // unchanged.
        int nameIdx = cursor2.getColumnIndex("name");
        int mask1Idx = cursor2.getColumnIndex("mask1");
        int colorIdx = cursor2.getColumnIndex("color");
        if (
            nameIdx != -1
                &&
                mask1Idx != -1
                &&
                colorIdx != -1
        ) {
          String nameV = cursor2.getString(nameIdx);
          Intrinsics.checkNotNullExpressionValue(nameV, "getString(...)");
          long mask1 = cursor2.getLong(mask1Idx);
          int color = cursor2.getInt(colorIdx);
          // OldTag takes color first, then mask, then name.
          rows.add(new OldTag(color, mask1, nameV));
        }
        return Unit.INSTANCE;
      }

      default: {
        Cursor cursor2 = this.cursor;
        // New-table rows need tag_id instead of mask1; a missing column skips the row as above.
        int tag_idIdx = cursor2.getColumnIndex("tag_id");
        int nameIdx = cursor2.getColumnIndex("name");
        int colorIdx = cursor2.getColumnIndex("color");
        if (
            tag_idIdx != -1
                &&
                nameIdx != -1
                &&
                colorIdx != -1
        ) {
          String tag_id = cursor2.getString(tag_idIdx);
          Intrinsics.checkNotNullExpressionValue(tag_id, "getString(...)");
          String name = cursor2.getString(nameIdx);
          Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
          int color = cursor2.getInt(colorIdx);
          // NewTag takes color, then tag_id, then name.
          rows.add(new NewTag(color, tag_id, name));
        }
        return Unit.INSTANCE;
      }
    }
  }
}
