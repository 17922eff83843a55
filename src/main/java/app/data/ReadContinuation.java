/*
 * Keeps ImportContext.read's state across suspensions: a flag, lists, iterators, a Uri, a
 * DocumentFile, a BufferedReader and a ref holder. invokeSuspend stores the outcome and calls read
 * again on the same context with this object.
 */
package app.data;

import android.net.Uri;
import app.work.ImportContext;
import java.io.BufferedReader;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.documentfile.provider.DocumentFile;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

// Suspension state of ImportContext.read.
public final class ReadContinuation extends ContinuationImpl {

  public boolean flag;

  public Object result;

  public int label;

  public List list;

  public Function1 function;

  public Ref.ObjectRef ref;

  public Iterator iterator;

  public Uri uri;

  public DocumentFile file;

  public List otherList;

  public Iterator otherIterator;

  public BufferedReader bufferedReader;

  public final ImportContext reader;

  public ReadContinuation(ImportContext reader, ContinuationImpl completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // The boolean parameter is primitive and cannot take null, so false is passed there; the other
    // arguments are null.
    return reader.read(null, false, null, this);
  }
}
