/*
 * Lets stringToTagList continue after a suspension. The string, function, two lists and iterator
 * fields are what the method keeps while paused, and invokeSuspend re-enters it with this object.
 */
package app.data;

import app.navigation.ImportExportHelper;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

// Suspension state of ImportExportHelper.stringToTagList.
public final class ImportNotesContinuation extends ContinuationImpl {

  public String string;

  public Function2 function;

  public List list;

  public List otherList;

  public Iterator iterator;

  public Object result;

  public int label;

  public final ImportExportHelper importer;

  public ImportNotesContinuation(ImportExportHelper importer, ContinuationImpl completion) {
    super(completion);
    this.importer = importer;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The flagged label tells stringToTagList it is resuming, so it goes on from the saved state.
    label |= Integer.MIN_VALUE;
    return importer.stringToTagList(null, null, this);
  }
}
