/*
 * Waits for the first non-empty insertion into a list adapter, then feeds the saved Bundle to that
 * adapter's SelectionTracker so a saved selection reappears once rows exist. The kind value
 * chooses between the note list fragment and the tag selector fragment as the owner. After
 * restoring and logging the selection, the observer unregisters itself from the adapter it reads,
 * so each instance restores at most once.
 */
package app.notes.ui2;

import android.os.Bundle;
import android.util.Log;

import com.wellenex.notemev3n.ui.notes.NoteListFragment;
import com.wellenex.notemev3n.ui.tags.TagSelectorFragment;

import app.notes.adapter.NoteListAdapter;
import adapter.TagAdapter;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;
import app.notes.ui.NoteMeBaseFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Restores the saved selection once the first items arrive, then unregisters itself.
 */
public final class ViewerDataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * 0 treats the owner as a NoteListFragment. Any other value treats it as a
     * TagSelectorFragment, and a mismatched owner throws ClassCastException on the cast.
     */
    public final int kind;
    public final NoteMeBaseFragment owner;
    public final Bundle savedState;
    /**
     * Starts false. Once set to true, later insert callbacks are ignored even if one arrives
     * before unregistering takes effect.
     */
    public boolean handled;
    public ViewerDataObserver(NoteMeBaseFragment owner,Bundle savedState, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.savedState = savedState;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        NoteListAdapter noteListAdapter;
        SelectionTracker selectionTracker;
        switch (this.kind) {
            case 0:
                NoteListFragment noteListFragment = (NoteListFragment) this.owner;
                Log.d("NoteListFragment", "AdapterDataObserver positionStart=" + positionStart + " itemCount=" + itemCount);
                // Insert calls with zero items are skipped, because restoring into an empty
                // adapter would have no rows to mark.
                if (!this.handled && itemCount > 0) {
                    // The flag is set before the restore, so a second insert during or after it
                    // cannot trigger another restore.
                    this.handled = true;
                    NoteListAdapter restoringAdapter = noteListFragment.noteAdapter;
                    if (restoringAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                        throw null;
                    }
                    SelectionTracker restoringTracker = restoringAdapter.selectionTracker;
                    if (restoringTracker != null) {
                        // A null tracker skips the restore, but the observer is still unregistered
                        // below, so the saved selection is dropped.
                        restoringTracker.onRestoreInstanceState(this.savedState);
                    }
                    noteListAdapter = noteListFragment.noteAdapter;
                    if (noteListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                        throw null;
                    }
                    selectionTracker = noteListAdapter.selectionTracker;
                    Log.d("NoteListFragment", "AdapterDataObserver (onItemRangeInserted): " + (selectionTracker != null ? selectionTracker.getSelection() : null));
                    RecyclerView.Adapter observedAdapter = noteListFragment.noteAdapter;
                    if (observedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                        throw null;
                    }
                    // Unregistering from the same adapter that was registered stops this observer
                    // from receiving further callbacks.
                    observedAdapter.unregisterAdapterDataObserver(this);
                }
                break;
            default:
                TagSelectorFragment tagSelectorFragment = (TagSelectorFragment) this.owner;
                Log.d("TagSelectorFragment", "AdapterDataObserver positionStart=" + positionStart + " itemCount=" + itemCount);
                if (!this.handled && itemCount > 0) {
                    this.handled = true;
                    TagAdapter tagAdapter = tagSelectorFragment.adapter;
                    if (tagAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The tag path mirrors the note path, but the tag adapter exposes its tracker
                    // through getSelection instead of a field.
                    SelectionTracker tagTracker = tagAdapter.getSelection();
                    if (tagTracker != null) {
                        tagTracker.onRestoreInstanceState(this.savedState);
                    }
                    TagAdapter loggedTagAdapter = tagSelectorFragment.adapter;
                    if (loggedTagAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    SelectionTracker loggedTagTracker = loggedTagAdapter.getSelection();
                    Log.d("TagSelectorFragment", "AdapterDataObserver (onItemRangeInserted): " + (loggedTagTracker != null ? loggedTagTracker.getSelection() : null));
                    RecyclerView.Adapter observedTagAdapter = tagSelectorFragment.adapter;
                    if (observedTagAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // As in the note branch, the observer removes itself so the restore is not
                    // repeated on later data loads.
                    observedTagAdapter.unregisterAdapterDataObserver(this);
                }
                break;
        }
    }
}
