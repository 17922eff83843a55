/*
 * Value object for import status: a progress number, counts of imported notes, skipped notes and
 * new tags, and a list of exceptions. copy builds a new snapshot, taking each field from the old
 * one or from an argument as bits of mask choose. equals and hashCode use all five fields.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ImportProgress {

  public final int progress;

  public final long totalNotesImported;

  public final long totalNotesSkipped;

  public final int totalNewTags;

  public final List allExceptionList;

  public ImportProgress(
      int progress,
      long totalNotesImported,
      long totalNotesSkipped,
      int totalNewTags,
      List allExceptionList) {
    this.progress = progress;
    this.totalNotesImported = totalNotesImported;
    this.totalNotesSkipped = totalNotesSkipped;
    this.totalNewTags = totalNewTags;
    this.allExceptionList = allExceptionList;
  }

  // Mask bit 1 gives progress 0 instead of 100; the counters start at zero.
  public ImportProgress(int mask) {
    // Other mask bits are ignored, and the exception list is Kotlin's shared empty list.
    this((mask & 1) != 0 ? 0 : 100, 0L, 0L, 0, kotlin.collections.EmptyList.INSTANCE);
  }

  /**
   * There is no progress argument, so progress is either the old value or 100.
   */
  public static ImportProgress copy(
      ImportProgress info,
      long totalNotesImported,
      long totalNotesSkipped,
      int totalNewTags,
      ArrayList allExceptionList,
      int mask) {
    // Mask bits 1, 2, 4, 8 and 16 keep the old progress, imported count, skipped count, new-tag
    // count and list. For example, mask 29 with totalNotesImported 7 keeps everything from info
    // except the imported count, which becomes 7.
    int progress = (mask & 1) != 0 ? info.progress : 100;
    totalNotesImported = (mask & 2) != 0 ? info.totalNotesImported : totalNotesImported;
    totalNotesSkipped = (mask & 4) != 0 ? info.totalNotesSkipped : totalNotesSkipped;
    if ((mask & 8) != 0) {
      totalNewTags = info.totalNewTags;
    }
    List exceptionList = (mask & 16) != 0 ? info.allExceptionList : allExceptionList;
    // Reading info makes a null info fail here even when no mask bit needed it.
    info.getClass();
    // Fails fast if the chosen list is null, before any object is built.
    Intrinsics.checkNotNullParameter(exceptionList, "allExceptionList");
    return new ImportProgress(
        progress, totalNotesImported, totalNotesSkipped, totalNewTags, exceptionList);
  }

  /**
   * Two snapshots are equal only when all five fields match; the lists are compared with null-safe
   * equality.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ImportProgress)) {
      return false;
    } else {
      ImportProgress that = (ImportProgress) other;
      if (progress != that.progress) {
        return false;
      } else if (totalNotesImported != that.totalNotesImported) {
        return false;
      } else if (totalNotesSkipped != that.totalNotesSkipped) {
        return false;
      } else if (totalNewTags != that.totalNewTags) {
        return false;
      } else if (!Intrinsics.areEqual(allExceptionList, that.allExceptionList)) {
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * Folds the fields with multiplier 31. For zero counts, progress 0 and an empty list, the result
   * is ((((0·31+0)·31+0)·31+0)·31)+1 = 1, since an empty list hashes to 1.
   */
  @Override
  public final int hashCode() {
    int progressHash = Integer.hashCode(progress);
    int importedHash = Long.hashCode(totalNotesImported);
    int skippedHash = Long.hashCode(totalNotesSkipped);
    int newTagsHash = Integer.hashCode(totalNewTags);
    return (((progressHash * 31 + importedHash) * 31 + skippedHash) * 31 + newTagsHash) * 31
        + allExceptionList.hashCode();
  }

  @Override
  public final String toString() {
    return "ProgressInfo(progress="
        + progress
        + ", totalNotesImported="
        + totalNotesImported
        + ", totalNotesSkipped="
        + totalNotesSkipped
        + ", totalNewTags="
        + totalNewTags
        + ", allExceptionList="
        + allExceptionList
        + ')';
  }
}
