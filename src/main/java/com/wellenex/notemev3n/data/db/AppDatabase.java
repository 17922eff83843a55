/*
 * Room database declaration exposing the tag, note and reminder DAOs, each supplied by its
 * concrete subclass.
 */
package com.wellenex.notemev3n.data.db;

import androidx.room.RoomDatabase;

import app.notes.data.NoteDao;
import app.notes.data.ReminderDao;
import app.notes.data.TagDao;

public abstract class AppDatabase extends RoomDatabase {
  public abstract TagDao tagDao();

  public abstract NoteDao noteDao();

  public abstract ReminderDao reminderDao();
}
