/*
 * Coroutine body that updates the filter state held in NoteEditViewModel2.uiState, with
 * switchingId choosing the update. Id 0 copies the search text from the view model's searchQuery
 * arguments, and id 2 sets the search text to query. Any other id copies the state with an empty
 * list as the second value. Each update rereads the state and retries compareAndSet until it wins.
 * invoke builds a fresh instance through create and runs it at once. No branch suspends.
 */
package app.notes.ui2;

import android.util.Log;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;

public final class NoteSearchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chosen at construction and kept by create. query is set only by the four-argument
     * constructor and read only by id 2.
     */
    public final int switchingId;
    public final NoteEditViewModel2 viewModel;
    public String query;

    public NoteSearchCoroutine(NoteEditViewModel2 viewModel, Continuation continuation, int switchingId) {
        super(2, continuation);
        this.switchingId = switchingId;
        this.viewModel = viewModel;
    }

    public NoteSearchCoroutine(NoteEditViewModel2 viewModel, String query, Continuation continuation, int switchingId) {
        this(viewModel, continuation, switchingId);
        this.query = query;
    }

    /**
     * Both cases do the same thing: create a fresh instance, run invokeSuspend on it at once and
     * return Unit.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.switchingId) {
            case 0:
                ((NoteSearchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((NoteSearchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Only ids 0 and 2 are passed on unchanged, and only id 2 carries query over. Every other id
     * becomes 1, which selects the same default branch in invokeSuspend.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.switchingId) {
            case 0:
                return new NoteSearchCoroutine(this.viewModel, continuation, 0);
            case 2:
                return new NoteSearchCoroutine(this.viewModel, this.query, continuation, 2);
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
                // throwOnFailure rethrows when the coroutine was resumed with a failure, before
                // any state is touched.
                ResultKt.throwOnFailure(obj);
                String tag = NoteEditViewModel2.TAG;
                NoteListFragmentArgs args = viewModel.searchQuery;
                Log.d(tag, "Text search based on args.searchText=" + args.searchText);
                MutableStateFlow mutableStateFlow = viewModel.uiState;
                Object value;
                FilterUiState filterUiState;
                String searchText;
                do {
                    value = mutableStateFlow.getValue();
                    filterUiState = (FilterUiState) value;
                    // A null searchText becomes "", so this path never writes null into the
                    // filter. The value is read again on every retry.
                    searchText = args.searchText;
                    if (searchText == null) {
                        searchText = "";
                    }
                } while (!mutableStateFlow.compareAndSet(value, FilterUiState.copy(filterUiState, searchText, null, null, false, 14)));
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                MutableStateFlow searchState = viewModel.uiState;
                // Replaces only the search text; the loop retries when another writer changed
                // the state in between.
                while (true) {
                    Object current = searchState.getValue();
                    if (searchState.compareAndSet(current, FilterUiState.copy((FilterUiState) current, this.query, null, null, false, 14))) {
                        return unit;
                    }
                }
            default:
                ResultKt.throwOnFailure(obj);
                MutableStateFlow state = viewModel.uiState;
                while (true) {
                    Object current = state.getValue();
                    // Only the second value is replaced, by the shared empty list. The loop
                    // retries when another writer changed the state in between.
                    if (state.compareAndSet(current, FilterUiState.copy((FilterUiState) current, null, EmptyList.INSTANCE, null, false, 13))) {
                        return unit;
                    }
                }
        }
        return unit;
    }
}
