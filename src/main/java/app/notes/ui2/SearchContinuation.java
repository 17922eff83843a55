/*
 * Suspension state for NoteEditViewModel.fetchNote: when resumed, it saves the result, marks
 * itself as resumed and calls fetchNote again with its owner and itself.
 */
package app.notes.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public final NoteEditViewModel owner;
    public String query;
    public Object result;
    public int resultState;

    public SearchContinuation(NoteEditViewModel noteEditViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = noteEditViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume while keeping the lower bits.
        this.resultState |= Integer.MIN_VALUE;
        return NoteEditViewModel.fetchNote(this.owner, null, this);
    }
}
