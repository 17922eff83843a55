package app.notes.ui2;

import android.util.Log;

import app.notes.model.SortBy;
import app.notes.model.SortDirection;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Three-argument suspend lambda that logs a note-loading failure and wraps its message in a one-item list.
 * Only the second argument, the Throwable, is used.
 */
public final class NoteLoadErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Continuation continuation = (Continuation) obj3;
        // Each call builds a fresh instance, so the error field is never shared between calls.
        NoteLoadErrorHandler noteLoadErrorHandler = new NoteLoadErrorHandler(3, continuation);
        noteLoadErrorHandler.error = (Throwable) obj2;
        Unit unit = Unit.INSTANCE;
        noteLoadErrorHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Throwable th = this.error;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Log.e(NoteEditViewModel2.TAG, "Error loading notes", th);
        String message = th.getMessage();
        // A Throwable without a message falls back to the generic text.
        if (message == null) {
            message = "Error loading notes";
        }
        CollectionsKt.listOf(message);
        SortBy sortBy = SortBy.UPDATE_TIME;
        SortDirection sortDirection = SortDirection.ASC;
        return Unit.INSTANCE;
    }

    public NoteLoadErrorHandler(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
