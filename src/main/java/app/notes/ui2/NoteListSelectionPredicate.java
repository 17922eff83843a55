package app.notes.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import app.notes.adapter.ContainerViewHolder;
import common.ItemTouchCallback;
import databinding.FragmentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class NoteListSelectionPredicate extends ItemTouchCallback {
    public final NoteListFragment noteListFragment;
    public NoteListSelectionPredicate(NoteListFragment noteListFragment) {
        this.noteListFragment = noteListFragment;
    }

    @Override
    public final boolean isEnabled() {
        // Always enabled; the checks below decide per row.
        return true;
    }

    /**
     * binding must be non-null, so this only works while the fragment's view exists. Rows whose
     * holder is a ContainerViewHolder cannot be swiped.
     */
    @Override
    public final boolean canSwipeViewHolder(int position) {
        FragmentBinding fragmentMyNotesBinding = this.noteListFragment.binding;
        Intrinsics.checkNotNull(fragmentMyNotesBinding);
        return !(((RecyclerView) fragmentMyNotesBinding.notesList).J(position) instanceof ContainerViewHolder);
    }

    // Keys -10 and -11 are reserved and never selectable.
    @Override
    public final boolean isSelectableKey(Object obj) {
        long longValue = ((Number) obj).longValue();
        return (longValue == -10 || longValue == -11) ? false : true;
    }
}
