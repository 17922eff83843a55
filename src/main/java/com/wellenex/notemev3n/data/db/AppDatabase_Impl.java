package com.wellenex.notemev3n.data.db;

import app.collections.EmptyList;
import app.dao.DaoFactory;
import app.di2.SynchronizedLazy;
import app.notes.data.NoteRelationLoader2;
import app.notes.data.ReminderDao;
import app.notes.data.TagDao;
import app.room.TableInvalidationTracker;
import app.runtime.ClassReference;
import app.runtime.Reflection;
import app.sqlite.OpenDelegate;
import app.workcheck.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each DAO is built on first access through its lazy holder and then reused for the life of the
 * database.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public final SynchronizedLazy _tagDao;
  public final SynchronizedLazy _noteDao;
  public final SynchronizedLazy _reminderDao;

  public AppDatabase_Impl() {
    DaoFactory tagDaoFactory = new DaoFactory(this, 0);
    _tagDao = new SynchronizedLazy(tagDaoFactory);
    DaoFactory noteDaoFactory = new DaoFactory(this, 1);
    _noteDao = new SynchronizedLazy(noteDaoFactory);
    DaoFactory reminderDaoFactory = new DaoFactory(this, 2);
    _reminderDao = new SynchronizedLazy(reminderDaoFactory);
  }

  @Override
  public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    // No auto-migrations are declared, so this list and the required spec set below stay empty.
    return new ArrayList<>();
  }

  @Override
  public final TableInvalidationTracker createInvalidationTracker() {
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    // notes_fts is tied to notes for change tracking.
    shadowTablesMap.put("notes_fts", "notes");
    LinkedHashMap viewTables = new LinkedHashMap<>();
    // Only the tables named here are tracked for invalidation, so a new table must also be added
    // to this list.
    return new TableInvalidationTracker(this,
        shadowTablesMap, viewTables, "tags", "notes", "notes_fts", "note_tag_cross_ref",
        "reminders");
  }

  @Override
  public final OpenDelegate createOpenDelegate() {
    return new DatabaseOpenHelper(this);
  }

  @Override
  public final Set getRequiredAutoMigrationSpecClasses() {
    return new LinkedHashSet<>();
  }

  @Override
  public final LinkedHashMap getRequiredTypeConverterClasses() {
    // Every DAO maps to an empty list because none of them needs a type converter.
    LinkedHashMap typeConvertersMap = new LinkedHashMap<>();
    ClassReference tagDaoClass = Reflection.getOrCreateKotlinClass(TagDao.class);
    EmptyList noConverters = EmptyList.INSTANCE;
    typeConvertersMap.put(tagDaoClass, noConverters);
    typeConvertersMap.put(Reflection.getOrCreateKotlinClass(NoteRelationLoader2.class), noConverters);
    typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ReminderDao.class), noConverters);
    return typeConvertersMap;
  }

  @Override
  public final TagDao tagDao() {
    return (TagDao) _tagDao.getValue();
  }

  @Override
  public final NoteRelationLoader2 noteDao() {
    return (NoteRelationLoader2) _noteDao.getValue();
  }

  @Override
  public final ReminderDao reminderDao() {
    return (ReminderDao) _reminderDao.getValue();
  }
}
