/*
 * Value object for export status: a progress number, a count of exported notes and a list of
 * exceptions, which must not be null. copy makes an updated snapshot in which bits of mask decide
 * whether the count and the list come from the old snapshot.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressInfo {

  public final int progress;

  public final long totalNotesExported;

  public final List allExceptionList;

  public ProgressInfo(int progress, long totalNotesExported, List allExceptionList) {
    // Fails fast if the list is null, so hashCode and toString can rely on it.
    Intrinsics.checkNotNullParameter(allExceptionList, "allExceptionList");
    this.progress = progress;
    this.totalNotesExported = totalNotesExported;
    this.allExceptionList = allExceptionList;
  }

  // Mask bit 1 gives progress 0 instead of 100, mask bit 4 an empty exception list.
  public ProgressInfo(int mask, List allExceptionList) {
    // The exported count always starts at 0, and the given list is kept when mask bit 4 is clear.
    this((mask & 1) != 0 ? 0 : 100, 0L, (mask & 4) != 0 ? kotlin.collections.CollectionsKt.emptyList() : allExceptionList);
  }

  /**
   * Unlike the other fields, progress always comes from the argument.
   */
  public static ProgressInfo copy(
      ProgressInfo info,
      int progress,
      long totalNotesExported,
      ArrayList allExceptionList,
      int mask) {
    List exceptionList = allExceptionList;
    // Bit 2 keeps the old count and bit 4 the old list. For example, copy(info, 50, 9, list, 2)
    // gives progress 50, info's count and the given list.
    totalNotesExported = (mask & 2) != 0 ? info.totalNotesExported : totalNotesExported;
    if ((mask & 4) != 0) {
      exceptionList = info.allExceptionList;
    }
    // Reading info makes a null info fail here even when neither mask bit used it.
    info.getClass();
    Intrinsics.checkNotNullParameter(exceptionList, "allExceptionList");
    return new ProgressInfo(progress, totalNotesExported, exceptionList);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ProgressInfo)) {
      return false;
    } else {
      ProgressInfo that = (ProgressInfo) other;
      if (progress != that.progress) {
        return false;
      } else if (totalNotesExported != that.totalNotesExported) {
        return false;
      } else if (!Intrinsics.areEqual(allExceptionList, that.allExceptionList)) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final int hashCode() {
    // With progress 100, 0 exported and an empty list, this gives (100·31+0)·31+1 = 96101.
    int progressHash = Integer.hashCode(progress);
    int exportedHash = Long.hashCode(totalNotesExported);
    return (progressHash * 31 + exportedHash) * 31 + allExceptionList.hashCode();
  }

  @Override
  public final String toString() {
    return "ProgressInfo(progress="
        + progress
        + ", totalNotesExported="
        + totalNotesExported
        + ", allExceptionList="
        + allExceptionList
        + ')';
  }
}
