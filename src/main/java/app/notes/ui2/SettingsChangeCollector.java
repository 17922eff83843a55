/*
 * Applies changes from two settings streams to NoteEditViewModel2's filter state: kind 0 takes a
 * sort option pair, and any other kind takes a show-summary flag. Each value is logged, then
 * written into uiStateInternal by a compare-and-set loop, which in turn reruns the view model's
 * search transform.
 */
package app.notes.ui2;

import android.util.Log;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SettingsChangeCollector implements FlowCollector<Object> {
    public final int kind;
    public final NoteEditViewModel2 viewModel;

    public SettingsChangeCollector(NoteEditViewModel2 viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any kind other than 0 takes the Boolean branch, so a new kind needs its own case.
        switch (this.kind) {
            case 0:
                // The emitted value must be a Pair, or the cast throws.
                Pair pair = (Pair) obj;
                StringBuilder sb = new StringBuilder("Note sort options changed nso=");
                sb.append(pair);
                Log.d(NoteEditViewModel2.TAG, sb.toString());
                // Each pass reads the current value and builds a copy holding the new pair. If
                // another writer changed the state in between, compareAndSet fails and the loop
                // retries with the fresh value, so neither update is lost.
                MutableStateFlow state = this.viewModel.uiStateInternal;
                Object current;
                // Retry until the update wins the compare-and-set.
                while (!state.compareAndSet(current = state.getValue(), FilterUiState.copy((FilterUiState) current, null, null, pair, false, 11))) {
                }
                return Unit.INSTANCE;
            default:
                // Unboxing throws if the emitted value is null.
                boolean booleanValue = (Boolean) obj;
                StringBuilder sb2 = new StringBuilder("Note showSummary changed showSummary=");
                sb2.append(booleanValue);
                Log.d(NoteEditViewModel2.TAG, sb2.toString());
                MutableStateFlow state2 = this.viewModel.uiStateInternal;
                Object current2;
                // Uses the same retry as the sort case, here copying the state with the new flag.
                while (!state2.compareAndSet(current2 = state2.getValue(), FilterUiState.copy((FilterUiState) current2, null, null, null, booleanValue, 7))) {
                }
                return Unit.INSTANCE;
        }
    }
}
