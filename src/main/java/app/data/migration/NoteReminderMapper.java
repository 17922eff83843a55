package app.data.migration;

import android.database.Cursor;

import app.functions.Continuation;

import app.checks.Intrinsics;

import app.data.model.OldNote;

/**
 * Maps the current cursor row to an OldNote. Every note built by one mapper gets the same
 * reminderTime, which may be null.
 */
public final class NoteReminderMapper implements Continuation {

  public final Cursor cursor;

  public final int idColumn;

  public final int titleColumn;

  public final int createTimeColumn;

  public final int modifyTimeColumn;

  public final int tagMaskColumn;

  public final Long reminderTime;

  public NoteReminderMapper(
      Cursor cursor1,
      int idColumn1,
      int titleColumn1,
      int createTimeColumn1,
      int modifyTimeColumn1,
      int tagMaskColumn1,
      Long reminderTime1
  ) {
    this.cursor = cursor1;
    this.idColumn = idColumn1;
    this.titleColumn = titleColumn1;
    this.createTimeColumn = createTimeColumn1;
    this.modifyTimeColumn = modifyTimeColumn1;
    this.tagMaskColumn = tagMaskColumn1;
    this.reminderTime = reminderTime1;
  }

  @Override
  public Object invoke(Object l) {
    Intrinsics.checkNotNullParameter((Long) l, "it");
    Cursor cursor1 = cursor;
    // The column indexes are used exactly as the caller resolved them.
    String idC = cursor1.getString(idColumn);
    Intrinsics.checkNotNullExpressionValue(idC, "getString(...)");
    String titleC = cursor1.getString(titleColumn);
    Intrinsics.checkNotNullExpressionValue(titleC, "getString(...)");
    // The argument order must match OldNote: id, title, create time, modify time, tag mask,
    // reminder.
    return new OldNote(
        idC,
        titleC,
        cursor1.getLong(createTimeColumn),
        cursor1.getLong(modifyTimeColumn),
        cursor1.getLong(tagMaskColumn),
        reminderTime
    );
  }
}
