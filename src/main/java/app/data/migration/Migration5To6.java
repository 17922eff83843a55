package app.data.migration;

import android.database.Cursor;
import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.constraints.CleanupAction;
import app.constraints.NoteMigrationTask;
import app.notes.model.TaggedHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.data.model.OldNote;
import app.data.model.OldTag;
import app.data.model.TagInsert;

/**
 * This migrator migrates the database from schema version 5 to 6.
 * <p>Following are the changes from the old schema <i>(as of schema 5)</i> to the new below:
 *  <ul>
 *    <li>The <b>tags</b> table <br>
 *      Tags move from mask based tags to rows with a text <i>tag_id</i>. The old table is kept as
 *      <b>tags_bkup_v5</b> until the data is copied.
 *    </li>
 *    <li>
 *      The <b>notes</b> table <br>
 *      Each note now has a unique text <i>note_id</i>.
 *    </li>
 *    <li>
 *      The <b>note_tag_cross_ref</b> <i>(new)</i> table <br>
 *      The note and tags now have a many to many relationship; this table stores which tag is
 *      attached to which note.
 *    </li>
 *    <li>The <b>notes_fts</b> table <br>
 *      An FTS4 table over the <b>title</b> and <b>content</b> columns of the notes table, kept in
 *      sync by triggers. This is used in full text search.
 *    </li>
 *    <li>
 *      The <b>reminders</b> table <br>
 *      Replaces the <i>reminder</i> table; each reminder has a unique text <i>reminder_id</i> and
 *      belongs to a note.
 *    </li>
 *  </ul>
 * Each data step runs through {@link #runSafely}, so a failing step is logged and skipped.
 */
public final class Migration5To6 extends Migration {

  private static final String MIGRATION_NAME = "MIGRATION_5_6";

  /** Set by runSafely when a step fails; the backups are then kept. */
  private boolean stepFailed;

  /**
   * The order is fixed. Old tables are renamed and the new ones created first, then the data is
   * copied from the backups, and only then are the backups dropped.
   */
  @Override
  public void migrate(SupportSQLiteDatabase db) {
    Intrinsics.checkNotNullParameter(db, "db");
    Log.d(MIGRATION_NAME, "migrate: started");
    stepFailed = false;
    // The holder's extra is read back below as this migration.
    TaggedHolder taggedHolder = new TaggedHolder(this, db);
    long migrateStart = System.nanoTime();

    // <START> migrateTagSchema <START>
    Log.d(MIGRATION_NAME, "migrateTagSchema: started");
    long tagSchemaStart = System.nanoTime();
    // Renaming frees the name for the new table. The old rows stay readable from the backup until
    // cleanUp.
    db.execSQL("ALTER TABLE `tags` RENAME TO `tags_bkup_v5`");
    db.execSQL(
        "\n" +
            "        CREATE TABLE IF NOT EXISTS `tags` (\n" +
            "          `rowid` INTEGER NOT NULL,\n" +
            "          `tag_id` TEXT NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL,\n" +
            "           PRIMARY KEY(`rowid`))\n" +
            "        "
    );
    // Names must be unique in the new table, so old tags are deduplicated by name before they are
    // inserted.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_tag_id` ON `tags` (`tag_id`)");
    long tagSchemaElapsed = System.nanoTime() - tagSchemaStart;
    StringBuilder tagSchemaLog = new StringBuilder();
    tagSchemaLog.append("migrateTagSchema: completed");
    tagSchemaLog.append(" timeTaken=");
    tagSchemaLog.append((tagSchemaElapsed / 1000000) + "ms");
    Log.d(MIGRATION_NAME, tagSchemaLog.toString());
    // <END> migrateTagSchema <END>

    // <START> migrateNotesSchema <START>
    Log.d(MIGRATION_NAME, "migrateNotesSchema: started");
    long notesSchemaStart = System.nanoTime();
    // Same pattern as the tags table: old notes are read from the backup during migrateNote.
    db.execSQL("ALTER TABLE `notes` RENAME TO `notes_bkup_v5`");
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS `notes` (`note_id` TEXT NOT NULL, `title` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
    );
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_note_note_id` ON `notes` (`note_id`)");
    // The composite primary key rejects linking the same tag to a note twice. Deleting a note or
    // tag removes its links.
    db.execSQL(
        "\n" +
            "          CREATE TABLE IF NOT EXISTS `note_tag_cross_ref` (\n" +
            "            `note_id` TEXT NOT NULL, `tag_id` TEXT NOT NULL, PRIMARY KEY(`note_id`, `tag_id`),\n" +
            "            FOREIGN KEY(`note_id`) REFERENCES notes(note_id) ON DELETE CASCADE, \n" +
            "            FOREIGN KEY(`tag_id`) REFERENCES tags(tag_id) ON DELETE CASCADE\n" +
            "          )\n" +
            "        "
    );
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_note_tag_cross_ref_tag_id` ON `note_tag_cross_ref` (`tag_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_note_tag_cross_ref_note_id` ON `note_tag_cross_ref` (`note_id`)");
    // notes_fts is an external-content FTS4 table over notes, and its docid equals the notes
    // rowid.
    db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `notes_fts` USING FTS4(`note_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, content=`notes`)");
    // These triggers exist before any note is copied, so the AFTER INSERT trigger indexes every
    // migrated note.
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_BEFORE_UPDATE BEFORE UPDATE ON `notes` BEGIN DELETE FROM `notes_fts` WHERE `docid`=OLD.`rowid`; END");
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_BEFORE_DELETE BEFORE DELETE ON `notes` BEGIN DELETE FROM `notes_fts` WHERE `docid`=OLD.`rowid`; END");
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_AFTER_UPDATE AFTER UPDATE ON `notes` BEGIN INSERT INTO `notes_fts`(`docid`, `note_id`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`note_id`, NEW.`title`, NEW.`content`); END");
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_AFTER_INSERT AFTER INSERT ON `notes` BEGIN INSERT INTO `notes_fts`(`docid`, `note_id`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`note_id`, NEW.`title`, NEW.`content`); END");
    long notesSchemaElapsed = System.nanoTime() - notesSchemaStart;
    StringBuilder notesSchemaLog = new StringBuilder();
    notesSchemaLog.append("migrateNotesSchema: completed");
    notesSchemaLog.append(" timeTaken=");
    notesSchemaLog.append((notesSchemaElapsed / 1000000) + "ms");
    Log.d(MIGRATION_NAME, notesSchemaLog.toString());
    // <END> migrateNotesSchema <END>

    // <START> migrateNotesFtsSchema <START>
    Log.d(MIGRATION_NAME, "migrateNotesFtsSchema: started");
    long ftsSchemaStart = System.nanoTime();
    db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `notes_fts` USING FTS4(`note_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, content=`notes`)");
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_BEFORE_UPDATE BEFORE UPDATE ON `notes` BEGIN DELETE FROM `notes_fts` WHERE `docid`=OLD.`rowid`; END");
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_BEFORE_DELETE BEFORE DELETE ON `notes` BEGIN DELETE FROM `notes_fts` WHERE `docid`=OLD.`rowid`; END");
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_AFTER_UPDATE AFTER UPDATE ON `notes` BEGIN INSERT INTO `notes_fts`(`docid`, `note_id`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`note_id`, NEW.`title`, NEW.`content`); END");
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notes_fts_AFTER_INSERT AFTER INSERT ON `notes` BEGIN INSERT INTO `notes_fts`(`docid`, `note_id`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`note_id`, NEW.`title`, NEW.`content`); END");
    long ftsSchemaElapsed = System.nanoTime() - ftsSchemaStart;
    StringBuilder ftsSchemaLog = new StringBuilder();
    ftsSchemaLog.append("migrateNotesFtsSchema: completed");
    ftsSchemaLog.append(" timeTaken=");
    ftsSchemaLog.append((ftsSchemaElapsed / 1000000) + "ms");
    Log.d(MIGRATION_NAME, ftsSchemaLog.toString());
    // <END> migrateNotesFtsSchema <END>

    // <START> migrateReminderSchema <START>
    Log.d(MIGRATION_NAME, "migrateReminderSchema: started");
    long reminderSchemaStart = System.nanoTime();
    // The old table is named `reminder` (singular); its backup takes the plural name.
    db.execSQL("ALTER TABLE `reminder` RENAME TO `reminders_bkup_v5`");
    db.execSQL(
        "\n" +
            "          CREATE TABLE IF NOT EXISTS `reminders` (\n" +
            "            `reminder_id` TEXT NOT NULL, `note_id` TEXT NOT NULL, `reminder_time` TEXT NOT NULL,\n" +
            "            `rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
            "            FOREIGN KEY(`note_id`) REFERENCES notes(note_id) ON DELETE CASCADE\n" +
            "          )\n" +
            "        "
    );
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_reminder_id` ON `reminders` (`reminder_id`)");
    // The unique index on note_id allows at most one reminder per note.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_note_id` ON `reminders` (`note_id`)");
    long reminderSchemaElapsed = System.nanoTime() - reminderSchemaStart;
    StringBuilder reminderSchemaLog = new StringBuilder();
    reminderSchemaLog.append("migrateReminderSchema: completed");
    reminderSchemaLog.append(" timeTaken=");
    reminderSchemaLog.append((reminderSchemaElapsed / 1000000) + "ms");
    Log.d(MIGRATION_NAME, reminderSchemaLog.toString());
    // <END> migrateReminderSchema <END>

    // <START> migrateTagContent <START>
    Log.d(MIGRATION_NAME, "migrateTagContent: started");
    long tagContentStart = System.nanoTime();
    Cursor startTagQuery = db.query("select `name`, `mask1`, `color` from tags_bkup_v5");
    ArrayList listFetchTag;
    try {
      listFetchTag = new ArrayList();
      try {
        // Each row is read as its own runSafely step, so a bad row is skipped. If moveToNext
        // itself throws, reading stops but the rows already read are kept.
        while (startTagQuery.moveToNext()) {
          TagRowReader oldTagRow = new TagRowReader(startTagQuery, listFetchTag, 0);
          Migration5To6.runSafely(this, "fetchTagOld", oldTagRow);
        }
      } catch (Throwable fetchError) {
        stepFailed = true;
        Log.w(MIGRATION_NAME, "exceptionLogAndIgnore: fetchTagOld " + fetchError.getMessage(), fetchError);
      }
    } catch (Throwable queryError) {
      // On an error the cursor is closed with it and the error is rethrown. On success it is
      // closed just below.
      CloseableKt.closeFinally(startTagQuery, queryError);
      throw queryError;
    }

    CloseableKt.closeFinally(startTagQuery, null);
    // Drop old tags with a repeated name, then those with a repeated mask
    HashSet seenNames = new HashSet();
    ArrayList uniqueByName = new ArrayList();
    Iterator nameIterator = listFetchTag.iterator();
    while (nameIterator.hasNext()) {
      Object tagByName = nameIterator.next();
      // The first tag with a given name wins, because add returns false for every later one.
      boolean isNewName = seenNames.add(((OldTag) tagByName).name);
      if (isNewName) {
        uniqueByName.add(tagByName);
      }
    }
    // For example, tags (a,1), (a,2) and (b,1) become (a,1) and (b,1) after the name pass, and
    // only (a,1) after the mask pass.
    HashSet seenMasks = new HashSet();
    ArrayList uniqueTags = new ArrayList();
    Iterator maskIterator = uniqueByName.iterator();
    while (maskIterator.hasNext()) {
      Object tagByMask = maskIterator.next();
      boolean isNewMask = seenMasks.add(((OldTag) tagByMask).mask);
      if (isNewMask) {
        uniqueTags.add(tagByMask);
      }
    }
    Iterator insertIterator = uniqueTags.iterator();
    while (insertIterator.hasNext()) {
      OldTag oldTag = (OldTag) insertIterator.next();
      Intrinsics.checkNotNullParameter(oldTag, "tagOld");
      TagInsert tagInsert = new TagInsert(
          oldTag.name,
          oldTag.color
      );
      // Each tag is inserted as its own step, so a constraint failure skips only that tag.
      CleanupAction insertAction = new CleanupAction(4, tagInsert, taggedHolder);
      Migration5To6.runSafely(this, "insertTagNew", insertAction);
    }
    // TagInsert carries only a name and a color, so the tag_id values are read back from the new
    // table.
    startTagQuery = db.query("select `tag_id`, `name`, `color` from tags");
    ArrayList tagList;
    try {
      tagList = new ArrayList();
      try {
        while (startTagQuery.moveToNext()) {
          TagRowReader tagRow = new TagRowReader(startTagQuery, tagList, 1);
          Migration5To6.runSafely(this, "fetchTagNewWithId", tagRow);
        }
      } catch (Throwable fetchError) {
        stepFailed = true;
        Log.w(MIGRATION_NAME, "exceptionLogAndIgnore: fetchTagNewWithId " + fetchError.getMessage(), fetchError);
      }
    } catch (Throwable queryError) {
      CloseableKt.closeFinally(startTagQuery, queryError);
      throw queryError;
    }

    CloseableKt.closeFinally(startTagQuery, null);
    // The full old tag list, including tags dropped as duplicates, is paired here with the new tag
    // rows for the note step.
    TaggedHolder tagMapping = new TaggedHolder(listFetchTag, tagList);
    long tagContentElapsed = System.nanoTime() - tagContentStart;
    StringBuilder tagContentLog = new StringBuilder();
    tagContentLog.append("migrateTagContent: completed");
    tagContentLog.append(" timeTaken=");
    tagContentLog.append((tagContentElapsed / 1000000) + "ms");
    Log.d(MIGRATION_NAME, tagContentLog.toString());
    // <END> migrateTagContent <END>

    // <START> migrateNote <START>
    List oldNotes;
    // The left outer join keeps notes without a reminder; their remind_date comes back null.
    Cursor noteCursor = db.query(
        "\n" +
            "          SELECT nt._id as `note_id`, `title`, `text`, `create_date`, `modify_date`, `tag_mask1`, r.remind_date \n" +
            "            from `notes_bkup_v5` as nt \n" +
            "            left outer join `reminders_bkup_v5` as r on r.note_id = nt._id\n" +
            "        "
    );
    Migration5To6 migration = (Migration5To6) taggedHolder.extra;
    try {
      // LinkedHashMap keeps insertion order, so notes are migrated in the order they were read.
      LinkedHashMap tempList = new LinkedHashMap();
      String countNote = String.valueOf(noteCursor.getCount());
      Log.d("MIGRATION_5_6", "fetchNoteWithReminderOld: " + countNote);
      // Each row is read as its own runSafely step, so a bad row is skipped and the rest are
      // still read.
      while (noteCursor.moveToNext()) {
        CleanupAction noteRowReader = new CleanupAction(taggedHolder, noteCursor, tempList);
        Migration5To6.runSafely(migration, "fetchNoteWithReminderOld", noteRowReader);
      }
      oldNotes = CollectionsKt.toList(tempList.values());
    } catch (Throwable throwableNote) {
      CloseableKt.closeFinally(noteCursor, throwableNote);
      throw throwableNote;
    }

    noteCursor.close();
    Iterator noteIterator = oldNotes.iterator();
    while (noteIterator.hasNext()) {
      OldNote oldNote = (OldNote) noteIterator.next();
      NoteMigrationTask noteTask = new NoteMigrationTask(taggedHolder, oldNote, tagMapping, 1);
      // Each note and its reminder are migrated as a separate step, so one failing note does not
      // stop the rest.
      Migration5To6.runSafely(migration, "migrateNoteAndReminders", noteTask);
    }
    // <END> migrateNote <END>


    // <START> cleanUp <START>
    Log.d(MIGRATION_NAME, "cleanUp: started");
    long cleanUpStart = System.nanoTime();
    // The backups are dropped only when every copy step succeeded; otherwise they stay, so the
    // rows whose own step failed are not lost.
    if (!stepFailed) {
      db.execSQL("DROP TABLE `tags_bkup_v5`");
      db.execSQL("DROP TABLE `notes_bkup_v5`");
      db.execSQL("DROP TABLE `reminders_bkup_v5`");
    }
    long cleanUpElapsed = System.nanoTime() - cleanUpStart;
    StringBuilder cleanUpLog = new StringBuilder();
    cleanUpLog.append("cleanUp: completed");
    cleanUpLog.append(" timeTaken=");
    cleanUpLog.append((cleanUpElapsed / 1000000) + "ms");
    Log.d(MIGRATION_NAME, cleanUpLog.toString());
    // <END> cleanUp <END>

    long migrateElapsed = System.nanoTime() - migrateStart;
    StringBuilder migrateLog = new StringBuilder();
    migrateLog.append("migrate: completed");
    migrateLog.append(" timeTaken=");
    migrateLog.append((migrateElapsed / 1000000) + "ms");
    Log.d(MIGRATION_NAME, migrateLog.toString());
  }

  /**
   * Runs the action; any exception is logged and ignored.
   * @param name A string tag for logging
   * @param cleanupAction the action to run
   */
  public static final void runSafely(
      Migration5To6 migration,
      String name,
      Function0 cleanupAction
  ) {
    // Catching Throwable also swallows Errors, so no step can abort the migration.
    try {
      cleanupAction.invoke();
    } catch (Throwable e) {
      migration.stepFailed = true;
      Log.w("MIGRATION_5_6", "exceptionLogAndIgnore: " + name + " " + e.getMessage(), e);
    }
  }


  /**
   * Takes the start and end schema versions and passes them to SchemaMigration.
   */
  public Migration5To6(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

}
