/*
 * Room's open delegate for the notes database. It creates five tables (tags, notes, a notes_fts
 * full-text table, note_tag_cross_ref and reminders) plus the triggers that keep the full-text
 * index in step with notes. On every open it turns foreign keys on so the cascading deletes work.
 * Around a migration it drops the sync triggers first and rebuilds them afterwards.
 * onValidateSchema compares what each table should look like with what SQLite reports and stops at
 * the first difference.
 */
package app.workcheck;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.wellenex.notemev3n.data.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The open delegate of AppDatabase (schema 6): creates the tables of a new database, checks the
 * schema after a migration, and turns foreign keys on for every connection.
 */
public final class DatabaseOpenHelper extends RoomOpenDelegate {
  /**
   * The same value is given to the superclass as both identity hashes and is written into
   * room_master_table by createAllTables, so the stored row and the delegate stay in agreement.
   */
  private static final String IDENTITY_HASH = "5e0d8c4a4c1fd1b7d1a9b0c58a2e6f31";

  public final AppDatabase_Impl database;

  public DatabaseOpenHelper(AppDatabase_Impl database) {
    // 6 is the schema version; the identity hash is passed twice, as the current hash and as the
    // legacy hash.
    super(6, IDENTITY_HASH, IDENTITY_HASH);
    this.database = database;
  }

  @Override
  public final void createAllTables(SQLiteConnection connection) {
    // rowid is the autoincrement integer key; tag_id and name are plain text whose uniqueness
    // comes only from the two indexes below.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tags` (`tag_id` TEXT NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // Because of these unique indexes, inserting a second tag with the same name or the same
    // tag_id breaks a constraint.
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)");
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_tag_id` ON `tags` (`tag_id`)");
    // title and content default to an empty string, so an insert that leaves them out still meets
    // NOT NULL; onValidateSchema expects exactly these defaults.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notes` (`note_id` TEXT NOT NULL, `title` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_notes_note_id` ON `notes` (`note_id`)");
    // This is an FTS4 external-content table: content=`notes` makes it read column values from
    // notes by docid, which equals notes.rowid, so its index is only kept current by the triggers.
    SQLite.execSQL(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `notes_fts` USING FTS4(`note_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, content=`notes`)");
    // The triggers name both notes and notes_fts, so they are created after both tables exist.
    createFtsTriggers(connection);
    // The composite key (note_id, tag_id) lets a note carry a tag only once; deleting a note or a
    // tag deletes its links through ON DELETE CASCADE, but only while foreign_keys is ON.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `note_tag_cross_ref` (`note_id` TEXT NOT NULL, `tag_id` TEXT NOT NULL, PRIMARY KEY(`note_id`, `tag_id`), FOREIGN KEY(`note_id`) REFERENCES `notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tag_id`) REFERENCES `tags`(`tag_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_note_tag_cross_ref_tag_id` ON `note_tag_cross_ref` (`tag_id`)");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_note_tag_cross_ref_note_id` ON `note_tag_cross_ref` (`note_id`)");
    // Reminders point to notes and are removed with them by cascade; the unique index on note_id
    // further down allows at most one reminder per note.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `reminders` (`reminder_id` TEXT NOT NULL, `note_id` TEXT NOT NULL, `reminder_time` TEXT NOT NULL, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`note_id`) REFERENCES `notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_reminder_id` ON `reminders` (`reminder_id`)");
    SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_note_id` ON `reminders` (`note_id`)");
    // room_master_table keeps a single row with id 42 that holds the identity hash; INSERT OR
    // REPLACE overwrites that row if it is already there.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
  }

  /**
   * The four triggers turn every change to notes into index work: before an update or delete they
   * remove the FTS row whose docid is OLD.rowid, and after an insert or update they add the NEW
   * values under NEW.rowid. An update therefore acts as a delete followed by an insert, and IF NOT
   * EXISTS makes repeated calls harmless.
   */
  private static void createFtsTriggers(SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_BEFORE_UPDATE BEFORE UPDATE ON `notes` BEGIN DELETE FROM `notes_fts` WHERE `docid`=OLD.`rowid`; END");
    SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_BEFORE_DELETE BEFORE DELETE ON `notes` BEGIN DELETE FROM `notes_fts` WHERE `docid`=OLD.`rowid`; END");
    SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_AFTER_UPDATE AFTER UPDATE ON `notes` BEGIN INSERT INTO `notes_fts`(`docid`, `note_id`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`note_id`, NEW.`title`, NEW.`content`); END");
    SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_AFTER_INSERT AFTER INSERT ON `notes` BEGIN INSERT INTO `notes_fts`(`docid`, `note_id`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`note_id`, NEW.`title`, NEW.`content`); END");
  }

  /**
   * Only the five entity tables are dropped; room_master_table stays. SQLite drops the triggers on
   * notes together with that table.
   */
  @Override
  public final void dropAllTables(SQLiteConnection connection) {
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tags`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notes`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notes_fts`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `note_tag_cross_ref`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `reminders`");
  }

  /**
   * Nothing extra runs when a database is first created; no rows are seeded.
   */
  @Override
  public final void onCreate(SQLiteConnection connection) {
  }

  @Override
  public final void onOpen(SQLiteConnection connection) {
    SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
    this.database.initInvalidationTracker(connection);
  }

  @Override
  public final void onPreMigrate(SQLiteConnection connection) {
    // Removing the sync triggers first keeps the migration's changes to notes from firing them;
    // onPostMigrate creates them again.
    DBUtil.dropFtsSyncTriggers(connection);
  }

  @Override
  public final void onPostMigrate(SQLiteConnection connection) {
    // Creates the same four triggers that createAllTables makes, so a migrated database ends up
    // with the same trigger set as a new one.
    createFtsTriggers(connection);
  }

  /**
   * For each table in turn (tags, notes, notes_fts, note_tag_cross_ref, reminders) it builds the
   * expected description, reads the live one with TableInfo.read or FtsTableInfo.read, and
   * compares them with equals. At the first mismatch it returns false with an "Expected / Found"
   * message naming that table, and later tables are not checked.
   */
  @Override
  public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
    final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<>(4);
    // The fourth argument is the column's position in the primary key: 0 means not part of it, and
    // rowid at 1 is the sole key column.
    _columnsTags.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTags.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTags.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTags.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesTags = new HashSet<>(2);
    _indicesTags.add(new TableInfo.Index("index_tags_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
    _indicesTags.add(new TableInfo.Index("index_tags_tag_id", true, Arrays.asList("tag_id"), Arrays.asList("ASC")));
    final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
    final TableInfo _existingTags = TableInfo.read(connection, "tags");
    if (!_infoTags.equals(_existingTags)) {
      return new RoomOpenDelegate.ValidationResult(false, "tags(app.model.Tag).\n Expected:\n" + _infoTags + "\n Found:\n" + _existingTags);
    }
    final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<>(6);
    _columnsNotes.put("note_id", new TableInfo.Column("note_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The default "''" has to match DEFAULT '' in the CREATE statement, or the comparison for
    // notes fails.
    _columnsNotes.put("title", new TableInfo.Column("title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsNotes.put("content", new TableInfo.Column("content", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
    _columnsNotes.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNotes.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNotes.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysNotes = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesNotes = new HashSet<>(1);
    _indicesNotes.add(new TableInfo.Index("index_notes_note_id", true, Arrays.asList("note_id"), Arrays.asList("ASC")));
    final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
    final TableInfo _existingNotes = TableInfo.read(connection, "notes");
    if (!_infoNotes.equals(_existingNotes)) {
      return new RoomOpenDelegate.ValidationResult(false, "notes(app.model.Note).\n Expected:\n" + _infoNotes + "\n Found:\n" + _existingNotes);
    }
    final HashSet<String> _columnsNotesFts = new HashSet<>(3);
    _columnsNotesFts.add("note_id");
    _columnsNotesFts.add("title");
    _columnsNotesFts.add("content");
    // FtsTableInfo takes its options from this statement, so it must agree with the one in
    // createAllTables, including content=`notes`.
    final FtsTableInfo _infoNotesFts = new FtsTableInfo("notes_fts", _columnsNotesFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `notes_fts` USING FTS4(`note_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, content=`notes`)");
    final FtsTableInfo _existingNotesFts = FtsTableInfo.read(connection, "notes_fts");
    if (!_infoNotesFts.equals(_existingNotesFts)) {
      return new RoomOpenDelegate.ValidationResult(false, "notes_fts(NoteFts).\n Expected:\n" + _infoNotesFts + "\n Found:\n" + _existingNotesFts);
    }
    final HashMap<String, TableInfo.Column> _columnsCrossRef = new HashMap<>(2);
    // Key positions 1 and 2 record the key's column order, note_id first and tag_id second, as in
    // PRIMARY KEY(`note_id`, `tag_id`).
    _columnsCrossRef.put("note_id", new TableInfo.Column("note_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCrossRef.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCrossRef = new HashSet<>(2);
    // The arguments are: the referenced table, the on-delete action CASCADE, the on-update action
    // NO ACTION, the local columns and the referenced columns.
    _foreignKeysCrossRef.add(new TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("note_id")));
    _foreignKeysCrossRef.add(new TableInfo.ForeignKey("tags", "CASCADE", "NO ACTION", Arrays.asList("tag_id"), Arrays.asList("tag_id")));
    final HashSet<TableInfo.Index> _indicesCrossRef = new HashSet<>(2);
    // These two indexes are not unique (false); they only speed up lookups by tag or by note in
    // either direction.
    _indicesCrossRef.add(new TableInfo.Index("index_note_tag_cross_ref_tag_id", false, Arrays.asList("tag_id"), Arrays.asList("ASC")));
    _indicesCrossRef.add(new TableInfo.Index("index_note_tag_cross_ref_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
    final TableInfo _infoCrossRef = new TableInfo("note_tag_cross_ref", _columnsCrossRef, _foreignKeysCrossRef, _indicesCrossRef);
    final TableInfo _existingCrossRef = TableInfo.read(connection, "note_tag_cross_ref");
    if (!_infoCrossRef.equals(_existingCrossRef)) {
      return new RoomOpenDelegate.ValidationResult(false, "note_tag_cross_ref(app.model.NoteTagCrossRef).\n Expected:\n" + _infoCrossRef + "\n Found:\n" + _existingCrossRef);
    }
    final HashMap<String, TableInfo.Column> _columnsReminders = new HashMap<>(4);
    _columnsReminders.put("reminder_id", new TableInfo.Column("reminder_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsReminders.put("note_id", new TableInfo.Column("note_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsReminders.put("reminder_time", new TableInfo.Column("reminder_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsReminders.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysReminders = new HashSet<>(1);
    _foreignKeysReminders.add(new TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("note_id")));
    final HashSet<TableInfo.Index> _indicesReminders = new HashSet<>(2);
    _indicesReminders.add(new TableInfo.Index("index_reminders_reminder_id", true, Arrays.asList("reminder_id"), Arrays.asList("ASC")));
    // This index is unique on note_id, which is what limits a note to one reminder.
    _indicesReminders.add(new TableInfo.Index("index_reminders_note_id", true, Arrays.asList("note_id"), Arrays.asList("ASC")));
    final TableInfo _infoReminders = new TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders);
    final TableInfo _existingReminders = TableInfo.read(connection, "reminders");
    if (!_infoReminders.equals(_existingReminders)) {
      return new RoomOpenDelegate.ValidationResult(false, "reminders(app.model.Reminder).\n Expected:\n" + _infoReminders + "\n Found:\n" + _existingReminders);
    }
    // The result is valid only when every table, the FTS table included, matched.
    return new RoomOpenDelegate.ValidationResult(true, null);
  }
}
