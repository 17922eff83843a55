/*
 * Keeps insertNote's state while it is suspended, including the note held in note, and re-enters
 * insertNote with this object when resumed.
 */
package app.data;

import app.model.NoteDetails;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AppRepository.insertNote.
public final class NoteContinuation extends ContinuationImpl {

  public NoteDetails note;

  public Object result;

  public int label;

  public final AppRepository noteStore;

  public NoteContinuation(AppRepository noteStore, ContinuationImpl completion) {
    super(completion);
    this.noteStore = noteStore;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // The cast gives the null the static type NoteDetails, which fixes which insertNote signature
    // is called.
    return noteStore.insertNote((NoteDetails) null, this);
  }
}
