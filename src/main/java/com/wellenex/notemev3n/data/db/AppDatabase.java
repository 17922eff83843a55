package com.wellenex.notemev3n.data.db;

import app.notes.data.NoteRelationLoader2;
import app.notes.data.ReminderDao;
import app.notes.data.TagDao;
import app.room.BaseDatabase;

/**
 * Declares the three DAOs, and the generated implementation supplies them.
 */
public abstract class AppDatabase extends BaseDatabase {
  public abstract TagDao tagDao();

  public abstract NoteRelationLoader2 noteDao();

  public abstract ReminderDao reminderDao();
}
