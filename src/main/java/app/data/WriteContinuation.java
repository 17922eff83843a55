/*
 * Suspension state of readNotes: a BufferedReader, a function and a Serializable value are kept
 * over the pause. invokeSuspend saves the outcome, flags label and calls readNotes again on the
 * same helper with this object.
 */
package app.data;

import app.navigation.ImportExportHelper;
import java.io.BufferedReader;
import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

// Suspension state of ImportExportHelper.readNotes.
public final class WriteContinuation extends ContinuationImpl {

  public BufferedReader bufferedReader;

  public Function2 function;

  public Serializable serializable;

  public Object result;

  public int label;

  public final ImportExportHelper writer;

  public WriteContinuation(ImportExportHelper writer, ContinuationImpl completion) {
    super(completion);
    this.writer = writer;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // Both arguments are null; reading continues from the reader and label saved here.
    return writer.readNotes(null, null, this);
  }
}
