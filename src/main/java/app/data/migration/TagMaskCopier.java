/*
 * For one note, invoke keeps the old tags from tagHolder.target whose mask shares at least one set
 * bit with tagMask. It looks each of them up by old name in the map held in tagHolder.extra, then
 * runs one NoteMigrationTask per found new tag through Migration5To6.runSafely. Each link is its
 * own step, so one failing insert is logged and flags the migration without stopping the rest.
 */
package app.data.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.constraints.NoteMigrationTask;
import app.notes.model.TaggedHolder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.data.model.NewTag;
import app.data.model.OldTag;

/**
 * Links a note to the new tags whose old tag mask bits are set in {@link #tagMask}.
 */
public final class TagMaskCopier implements Function0 {

  public final TaggedHolder tagHolder;

  public final long tagMask;

  public final Migration5To6 migration;

  public final String noteId;

  public final SupportSQLiteDatabase db;

  public TagMaskCopier(
      TaggedHolder taggedHolder,
      long tagMask,
      Migration5To6 migration,
      String noteId,
      SupportSQLiteDatabase db
  ) {
    this.tagHolder = taggedHolder;
    this.tagMask = tagMask;
    this.migration = migration;
    this.noteId = noteId;
    this.db = db;
  }

  @Override
  public Object invoke() {
    ArrayList tagsOld = (ArrayList) tagHolder.target;
    long mask = tagMask;
    ArrayList matchingOld = new ArrayList();
    for (Object oldTag : tagsOld) {
      // Bitwise test: a tagMask of 0b0110 and an old mask of 0b0100 give 0b0100, a match; an old
      // mask of 0 never matches.
      if ((mask & ((OldTag) oldTag).mask) != 0) {
        matchingOld.add(oldTag);
      }
    }
    ArrayList newList = new ArrayList();
    for (Object element : matchingOld) {
      java.util.Map tagMap = (java.util.Map) tagHolder.extra;
      NewTag tag = (NewTag) (tagMap.get(((OldTag) element).name));
      // An old tag with no entry in the name map is skipped silently.
      if (tag != null) {
        newList.add(tag);
      }
    }
    List tagsNew = CollectionsKt.toList(newList);
    Iterator iterator = tagsNew.iterator();
    while (iterator.hasNext()) {
      NewTag newTag = (NewTag) iterator.next();
      NoteMigrationTask task = new NoteMigrationTask(
          noteId,
          newTag,
          db,
          3
      );
      Migration5To6.runSafely(migration, "insertTagNewFromOldTagMask", task);
    }
    return Unit.INSTANCE;
  }
}
