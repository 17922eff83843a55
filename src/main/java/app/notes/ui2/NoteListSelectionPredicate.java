package app.notes.ui2;

import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import app.notes.adapter.ContainerViewHolder;
import com.quicknotes.views.databinding.FragmentNoteListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class NoteListSelectionPredicate extends SelectionTracker.SelectionPredicate<Long> {
    public final NoteListFragment noteListFragment;
    public NoteListSelectionPredicate(NoteListFragment noteListFragment) {
        this.noteListFragment = noteListFragment;
    }

    @Override
    public final boolean canSelectMultiple() {
        // Always enabled; the checks below decide per row.
        return true;
    }

    /**
     * binding must be non-null, so this only works while the fragment's view exists. Rows whose
     * holder is a ContainerViewHolder cannot be selected.
     */
    @Override
    public final boolean canSetStateAtPosition(int position, boolean nextState) {
        FragmentNoteListBinding binding = this.noteListFragment.get_binding();
        Intrinsics.checkNotNull(binding);
        return !(((RecyclerView) binding.noteListRecyclerView).findViewHolderForAdapterPosition(position) instanceof ContainerViewHolder);
    }

    // Keys -10 and -11 are reserved and never selectable.
    @Override
    public final boolean canSetStateForKey(Long key, boolean nextState) {
        long longValue = ((Number) key).longValue();
        return (longValue == -10 || longValue == -11) ? false : true;
    }
}
