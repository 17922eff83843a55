package app.dao;

import app.notes.data.NoteDao;
import app.notes.data.ReminderDao;
import app.notes.data.TagDao;

import com.wellenex.notemev3n.data.db.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Builds one DAO of the database on first use: 0 the TagDao, 1 the NoteDao, any other kind the
 * ReminderDao.
 */
public final class DaoFactory implements Function0 {
  public final AppDatabase_Impl database;
  public final int kind;

  public DaoFactory(AppDatabase_Impl database, int kind) {
    this.database = database;
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return new TagDao(this.database);
      case 1:
        return new NoteDao(this.database);
      default:
        return new ReminderDao(this.database);
    }
  }
}
