package app.data.migration;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.data.model.OldNote;

/**
 * Maps the current cursor row to an OldNote. Every note built by one mapper gets the same
 * reminderTime, which may be null.
 */
public final class NoteReminderMapper implements Function1 {

  public final Cursor cursor;

  public final int titleColumn;

  public final int contentColumn;

  public final int createTimeColumn;

  public final int modifyTimeColumn;

  public final int tagMaskColumn;

  public final Long reminderTime;

  public NoteReminderMapper(
      Cursor cursor1,
      int titleColumn1,
      int contentColumn1,
      int createTimeColumn1,
      int modifyTimeColumn1,
      int tagMaskColumn1,
      Long reminderTime1
  ) {
    this.cursor = cursor1;
    this.titleColumn = titleColumn1;
    this.contentColumn = contentColumn1;
    this.createTimeColumn = createTimeColumn1;
    this.modifyTimeColumn = modifyTimeColumn1;
    this.tagMaskColumn = tagMaskColumn1;
    this.reminderTime = reminderTime1;
  }

  @Override
  public Object invoke(Object l) {
    Intrinsics.checkNotNullParameter((Long) l, "it");
    Cursor cursor1 = cursor;
    // The column indexes are used exactly as the caller resolved them. The old table allows NULL
    // in both text columns; a NULL becomes an empty text.
    String titleC = cursor1.getString(titleColumn);
    if (titleC == null) {
      titleC = "";
    }
    String contentC = cursor1.getString(contentColumn);
    if (contentC == null) {
      contentC = "";
    }
    // The argument order must match OldNote: title, content, create time, modify time, tag mask,
    // reminder.
    return new OldNote(
        titleC,
        contentC,
        cursor1.getLong(createTimeColumn),
        cursor1.getLong(modifyTimeColumn),
        cursor1.getLong(tagMaskColumn),
        reminderTime
    );
  }
}
