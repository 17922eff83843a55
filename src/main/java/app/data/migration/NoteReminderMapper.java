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
      Cursor cursor,
      int titleColumn,
      int contentColumn,
      int createTimeColumn,
      int modifyTimeColumn,
      int tagMaskColumn,
      Long reminderTime
  ) {
    this.cursor = cursor;
    this.titleColumn = titleColumn;
    this.contentColumn = contentColumn;
    this.createTimeColumn = createTimeColumn;
    this.modifyTimeColumn = modifyTimeColumn;
    this.tagMaskColumn = tagMaskColumn;
    this.reminderTime = reminderTime;
  }

  @Override
  public Object invoke(Object l) {
    Intrinsics.checkNotNullParameter((Long) l, "it");
    // The column indexes are used exactly as the caller resolved them. The old table allows NULL
    // in both text columns; a NULL becomes an empty text.
    String title = cursor.getString(titleColumn);
    if (title == null) {
      title = "";
    }
    String content = cursor.getString(contentColumn);
    if (content == null) {
      content = "";
    }
    // The argument order must match OldNote: title, content, create time, modify time, tag mask,
    // reminder.
    return new OldNote(
        title,
        content,
        cursor.getLong(createTimeColumn),
        cursor.getLong(modifyTimeColumn),
        cursor.getLong(tagMaskColumn),
        reminderTime
    );
  }
}
