/*
 * Pairs an optional NoteDetails with an optional Exception, so one value can carry either a parsed
 * note or the error it hit. Equality and hashing both allow either part to be null.
 */
package app.data;

import app.model.NoteDetails;
import kotlin.jvm.internal.Intrinsics;

public final class ImportResult {

  public final NoteDetails noteFull;

  public final Exception exception;

  public ImportResult(NoteDetails noteFull, Exception exception) {
    this.noteFull = noteFull;
    this.exception = exception;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ImportResult)) {
      return false;
    } else {
      ImportResult that = (ImportResult) other;
      // Intrinsics.areEqual treats two nulls as equal, so two results with no note and the same
      // exception match.
      if (!Intrinsics.areEqual(noteFull, that.noteFull)) {
        return false;
      } else if (!Intrinsics.areEqual(exception, that.exception)) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final int hashCode() {
    // A null part counts as 0, so a result with both parts null hashes to 0.
    int noteHash = noteFull == null ? 0 : noteFull.hashCode();
    return noteHash * 31 + (exception == null ? 0 : exception.hashCode());
  }

  @Override
  public final String toString() {
    return "ImportResult(noteFull=" + noteFull + ", exception=" + exception + ')';
  }
}
