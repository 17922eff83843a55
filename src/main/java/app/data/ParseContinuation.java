/*
 * Holds parseNoteLines' state between suspensions: a counter, strings, the BufferedReader, two
 * function values, a collection and three object slots. invokeSuspend saves the awaited outcome,
 * flags label and re-enters parseNoteLines on the same helper.
 */
package app.data;

import app.navigation.ImportExportHelper;
import java.io.BufferedReader;
import java.util.Collection;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Suspension state of ImportExportHelper.parseNoteLines.
public final class ParseContinuation extends ContinuationImpl {

  public int counter;

  public Object result;

  public int label;

  public String string;

  public BufferedReader bufferedReader;

  public Function2 function;

  public String otherString;

  public Function3 otherFunction;

  public Object value;

  public Collection collection;

  public Object secondValue;

  public Object thirdValue;

  public final ImportExportHelper parser;

  public ParseContinuation(ImportExportHelper parser, ContinuationImpl completion) {
    super(completion);
    this.parser = parser;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // All three arguments are null; parsing goes on from the fields saved here and the point in
    // label.
    return parser.parseNoteLines(null, null, null, this);
  }
}
