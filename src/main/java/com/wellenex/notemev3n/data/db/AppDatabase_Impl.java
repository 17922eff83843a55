/*
 * Concrete Room database. It makes each DAO lazily through a DaoFactory, registers its five tables
 * with an invalidation tracker (notes_fts mapped as a shadow of notes) and returns a
 * DatabaseOpenHelper as its open delegate. It declares no auto-migrations, no auto-migration specs
 * and no type converters. Each DAO getter builds its object on first call and returns that same
 * object afterwards.
 */
package com.wellenex.notemev3n.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import app.dao.DaoFactory;
import app.notes.data.NoteDao;
import app.notes.data.ReminderDao;
import app.notes.data.TagDao;
import app.workcheck.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each Lazy runs its DaoFactory on the first getValue and caches the result.
   */
  public final Lazy _tagDao;
  public final Lazy _noteDao;
  public final Lazy _reminderDao;

  public AppDatabase_Impl() {
    DaoFactory tagDaoFactory = new DaoFactory(this, 0);
    _tagDao = LazyKt.lazy(tagDaoFactory);
    DaoFactory noteDaoFactory = new DaoFactory(this, 1);
    _noteDao = LazyKt.lazy(noteDaoFactory);
    DaoFactory reminderDaoFactory = new DaoFactory(this, 2);
    _reminderDao = LazyKt.lazy(reminderDaoFactory);
  }

  @Override
  public final List createAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    // notes_fts is registered with notes as its shadowed table. There are no views, so the view
    // map stays empty.
    shadowTablesMap.put("notes_fts", "notes");
    LinkedHashMap<String, Set<String>> viewTables = new LinkedHashMap<>();
    // The table list must match the one in clearAllTables, so both cover the same five tables.
    return new InvalidationTracker(this,
        shadowTablesMap, viewTables, "tags", "notes", "notes_fts", "note_tag_cross_ref",
        "reminders");
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    return new DatabaseOpenHelper(this);
  }

  // Lets the open delegate start the invalidation tracker on each opened connection.
  public final void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public final void clearAllTables() {
    // Empties the same five tables the invalidation tracker watches.
    super.performClear(true, "tags", "notes", "notes_fts", "note_tag_cross_ref", "reminders");
  }

  @Override
  public final Set getRequiredAutoMigrationSpecClasses() {
    return new LinkedHashSet<>();
  }

  @Override
  public final Map getRequiredTypeConverterClasses() {
    LinkedHashMap typeConvertersMap = new LinkedHashMap<>();
    KClass tagDaoClass = Reflection.getOrCreateKotlinClass(TagDao.class);
    // One shared empty list: none of the three DAOs asks for a type converter.
    List noConverters = CollectionsKt.emptyList();
    typeConvertersMap.put(tagDaoClass, noConverters);
    typeConvertersMap.put(Reflection.getOrCreateKotlinClass(NoteDao.class), noConverters);
    typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ReminderDao.class), noConverters);
    return typeConvertersMap;
  }

  @Override
  public final TagDao tagDao() {
    // The Lazy fields are raw, so each getter casts the cached value.
    return (TagDao) _tagDao.getValue();
  }

  @Override
  public final NoteDao noteDao() {
    return (NoteDao) _noteDao.getValue();
  }

  @Override
  public final ReminderDao reminderDao() {
    return (ReminderDao) _reminderDao.getValue();
  }
}
