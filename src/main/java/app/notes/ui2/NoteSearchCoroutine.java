package app.notes.ui2;

import android.util.Log;

import com.google.android.gms.internal.measurement.a4_2;

import a8.CoroutineSingletons;
import b8.SuspendLambda;
import j8.Function2;
import u8.CoroutineScope;
import app.di2.Unit;
import w7.EmptyList;
import x8.MutableStateFlow;
import z7.Continuation;

/**
 * switchingId picks one of two jobs sharing this class. 0 copies the search text from the list
 * args into the filter state, and any other value resets a list field. create passes the same id
 * on, so the new instance runs the same branch.
 */
public final class NoteSearchCoroutine extends SuspendLambda implements Function2 {
    public final int switchingId;
    public final NoteEditViewModel2 viewModel;

    public NoteSearchCoroutine(NoteEditViewModel2 viewModel, Continuation continuation, int switchingId) {
        super(2, continuation);
        this.switchingId = switchingId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchingId) {
            case 0:
                ((NoteSearchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((NoteSearchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.switchingId) {
            case 0:
                return new NoteSearchCoroutine(this.viewModel, continuation, 0);
            default:
                return new NoteSearchCoroutine(this.viewModel, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        NoteEditViewModel2 viewModel = this.viewModel;
        switch (this.switchingId) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                a4_2.H(obj);
                String str = NoteEditViewModel2.TAG;
                NoteListFragmentArgs args = viewModel.searchQuery;
                Log.d(str, "Text search based on args.searchText=" + args.searchText);
                MutableStateFlow mutableStateFlow = viewModel.uiState;
                Object value;
                FilterUiState filterUiState;
                String str2;
                do {
                    value = mutableStateFlow.getValue();
                    filterUiState = (FilterUiState) value;
                    str2 = args.searchText;
                    // A null searchText becomes an empty string, so the filter text is never set
                    // to null.
                    if (str2 == null) {
                        str2 = "";
                    }
                } while (!mutableStateFlow.compareAndSet(value, FilterUiState.copy(filterUiState, str2, null, null, false, 14)));
                break;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                a4_2.H(obj);
                MutableStateFlow mutableStateFlow2 = viewModel.uiState;
                while (true) {
                    Object value2 = mutableStateFlow2.getValue();
                    // Replaces the list argument of FilterUiState.copy with the shared empty list.
                    // The loop exits only once the swap succeeds.
                    if (mutableStateFlow2.compareAndSet(value2, FilterUiState.copy((FilterUiState) value2, null, EmptyList.INSTANCE, null, false, 13))) {
                        return unit;
                    }
                }
        }
        return unit;
    }
}
