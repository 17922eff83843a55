/*
 * Lets readForeignNote continue after suspending. The string, BufferedReader, function, list and
 * value fields are kept over the pause, and invokeSuspend re-enters the method on the same helper.
 */
package app.data;

import app.navigation.ImportExportHelper;
import java.io.BufferedReader;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

// Suspension state of ImportExportHelper.readForeignNote.
public final class ReadTagsContinuation extends ContinuationImpl {

  public String string;

  public BufferedReader bufferedReader;

  public Function2 function;

  public List list;

  public Object value;

  public Object result;

  public int label;

  public final ImportExportHelper reader;

  public ReadTagsContinuation(ImportExportHelper reader, ContinuationImpl completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // The null arguments mean the read goes on from this object's fields and label.
    return reader.readForeignNote(null, null, null, this);
  }
}
