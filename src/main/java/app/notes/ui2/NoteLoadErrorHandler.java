package app.notes.ui2;

import android.util.Log;

import app.model.SortBy;
import app.model.SortDirection;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Three-argument suspend lambda that logs a note-loading failure and passes its message to h4_2.y.
 * Only the second argument, the Throwable, is used.
 */
public final class NoteLoadErrorHandler extends SuspendLambda implements Function3 {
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
        a4_2.H(obj);
        Log.e(NoteEditViewModel2.TAG, "Error loading notes", th);
        String message = th.getMessage();
        // A Throwable without a message falls back to the generic text.
        if (message == null) {
            message = "Error loading notes";
        }
        h4_2.y(message);
        SortBy sortBy = SortBy.UPDATE_TIME;
        SortDirection sortDirection = SortDirection.ASC;
        return Unit.INSTANCE;
    }

    public NoteLoadErrorHandler(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
