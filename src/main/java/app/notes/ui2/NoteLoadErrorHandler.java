/*
 * Handles a failure raised while loading notes: each call builds a fresh handler, stores the
 * Throwable and runs its body at once, logging under NoteEditViewModel2's tag.
 */
package app.notes.ui2;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Three-argument suspend lambda that logs a note-loading failure and wraps its message in a one-item list.
 * Only the second argument, the Throwable, is used.
 */
public final class NoteLoadErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;

    @Override
    public final Object invoke(Object collector, Object cause, Object completion) {
        Continuation continuation = (Continuation) completion;
        NoteLoadErrorHandler handler = new NoteLoadErrorHandler(3, continuation);
        handler.error = (Throwable) cause;
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Throwable failure = this.error;
        // Rethrows only if result holds a failure; Unit passes through.
        ResultKt.throwOnFailure(result);
        Log.e(NoteEditViewModel2.TAG, "Error loading notes", failure);
        String message = failure.getMessage();
        // Falls back to fixed text when the Throwable has no message.
        if (message == null) {
            message = "Error loading notes";
        }
        CollectionsKt.listOf(message);
        return Unit.INSTANCE;
    }

    public NoteLoadErrorHandler(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
