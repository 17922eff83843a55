/*
 * Keeps what exportNotes needs after it suspends, with the resume point in label. invokeSuspend
 * saves the awaited outcome in result and calls exportNotes again on the holder from the
 * constructor, with null for every argument and this object as the continuation.
 */
package app.data;

import android.net.Uri;
import app.notes.model.TaggedHolder;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.documentfile.provider.DocumentFile;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

// Suspension state of TaggedHolder.exportNotes.
public final class AttachmentContinuation extends ContinuationImpl {

  public Iterator iterator;

  public int counter;

  public Object result;

  public int label;

  public List list;

  public Uri uri;

  public String string;

  public Function1 function;

  public Ref.ObjectRef ref;

  public DocumentFile file;

  public Ref.ObjectRef otherRef;

  public Ref.IntRef thirdRef;

  public List otherList;

  public final TaggedHolder attachmentImporter;

  public AttachmentContinuation(TaggedHolder attachmentImporter, ContinuationImpl completion) {
    super(completion);
    this.attachmentImporter = attachmentImporter;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit lets the re-entered method tell a resumption from a fresh call.
    this.label |= Integer.MIN_VALUE;
    return attachmentImporter.exportNotes(null, null, null, null, this);
  }
}
