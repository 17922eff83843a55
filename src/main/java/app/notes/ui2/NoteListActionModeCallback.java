/*
 * Drives the note list's contextual action bar and the tap-to-open behaviour of list rows. The
 * menu callbacks act on the fragment's adapter and its SelectionTracker. Delete opens a
 * confirmation dialog, select-all marks every listed note by rowId, and export copies the selected
 * ids into a long[] and navigates to the export screen. A plain row activation looks up the note
 * by its selection key and opens its detail screen. When the mode ends, the floating add button
 * and the bars are restored and the selection is cleared.
 */
package app.notes.ui2;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.view.ActionMode;
import androidx.navigation.NavController;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.OnItemActivatedListener;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.fragment.app.FragmentActivity;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.notes.adapter.NoteListAdapter;
import common.ActivityUi;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.model.Note;
import app.model.NoteDetails;

public final class NoteListActionModeCallback implements ActionMode.Callback, OnItemActivatedListener<Long> {
    /**
     * Shared by every callback. Each one reads fragment.noteAdapter, which must already be
     * initialized, or Intrinsics throws.
     */
    public final NoteListFragment fragment;

    public NoteListActionModeCallback(NoteListFragment noteListFragment) {
        this.fragment = noteListFragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Returning true lets the action mode start with the inflated menu.
        actionMode.getMenuInflater().inflate(R.menu.menu_main_cab, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        NoteListFragment fragment = this.fragment;
        // Delete only asks for confirmation here. The dialog reports back under the fragment's
        // deletion result key, so the actual removal happens wherever that result is handled.
        if (itemId == R.id.action_delete) {
            NavController navController = fragment.getNavController();
            String confirmationKey = NoteListFragment.s_FQCNDeletionConfirmationResultKey;
            String message = fragment.getString(R.string.dialog_delete_confirm_msg);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            String deleteLabel = fragment.getString(R.string.button_delete);
            Intrinsics.checkNotNullExpressionValue(deleteLabel, "getString(...)");
            String cancelLabel = fragment.getString(R.string.button_cancel);
            Intrinsics.checkNotNullExpressionValue(cancelLabel, "getString(...)");
            navController.navigate(new NoteListToConfirmationDialogDirections("", message, deleteLabel, cancelLabel, confirmationKey, "ConfirmationDialog-FIXME"));
        } else if (itemId == R.id.action_select_all) {
            NoteListAdapter noteListAdapter = fragment.noteAdapter;
            if (noteListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                throw null;
            }
            Iterable iterable = noteListAdapter.getCurrentList();
            Intrinsics.checkNotNullExpressionValue(iterable, "getCurrentList(...)");

            // The initial capacity is the list size when the list is a Collection, and 10
            // otherwise.
            ArrayList rowIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

            // Uses each note's rowId as its key, the same key onItemActivated matches against.
            for (Object item : iterable) {
                rowIds.add(Long.valueOf(((NoteDetails) item).note.rowId));
            }
            List list = CollectionsKt.toList(rowIds);
            SelectionTracker selectionTracker = noteListAdapter.selectionTracker;
            if (selectionTracker != null) {
                // With no tracker, select-all quietly does nothing, but the click still counts as
                // handled.
                selectionTracker.setItemsSelected(list, true);
            }
        } else {
            // The selected ids are copied out before the mode is finished, because finishing runs
            // onDestroyActionMode, which clears the selection.
            if(itemId == R.id.action_export){
                NoteListAdapter adapter = fragment.noteAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                    throw null;
                }
                ArrayList selectedIds = new ArrayList<>();
                SelectionTracker tracker = adapter.selectionTracker;
                if (tracker != null) {
                    Selection selectionSet = tracker.getSelection();
                    if (selectionSet != null) {
                        Iterator it = selectionSet.iterator();
                        while (it != null && it.hasNext()) {
                            Long selectedId = (Long) it.next();
                            Intrinsics.checkNotNull(selectedId);
                            selectedIds.add(selectedId);
                        }
                    }
                }
                long[] selectedNotes = new long[selectedIds.size()];
                Iterator idIterator = selectedIds.iterator();
                int i = 0;
                while (true) {
                    if (!idIterator.hasNext()) {
                        break;
                    }
                    Object next = idIterator.next();
                    int nextIndex = i + 1;
                    // The index guard throws only if the counter wraps past Integer.MAX_VALUE. For
                    // example, three selected ids fill slots 0, 1 and 2.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    selectedNotes[i] = ((Number) next).longValue();
                    i = nextIndex;
                }
                Log.d("NoteListFragment", "Clear Action Mode as clicked export");
                // Finishing first closes the action bar before navigation, and the id array
                // already holds the copied selection.
                actionMode.finish();
                fragment.getNavController().navigate(new NoteListToExportNotesDirections(selectedNotes));
                return true;
            }
            // Unknown menu items return false so the framework can pass them to other handlers.
            return false;
        }
        return true;
    }

    @Override
    public boolean onItemActivated(ItemDetailsLookup.ItemDetails<Long> itemDetails, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        Log.d("NoteListFragment", "onItemActivated: item.position=" + itemDetails.getPosition() + " item.selectionKey=" + itemDetails.getSelectionKey());
        Long selectionKey = itemDetails.getSelectionKey();
        // Keys -10, -11 and -1 mark rows that never open a note, so activating them does nothing.
        if (selectionKey.longValue() == -10 || selectionKey.longValue() == -11 || selectionKey.longValue() == -1) {
            return false;
        }
        NoteListFragment fragment = this.fragment;
        NoteListAdapter noteListAdapter = fragment.noteAdapter;
        Object match = null;
        if (noteListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
            throw null;
        }
        Iterable iterable = noteListAdapter.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(iterable, "getCurrentList(...)");
        // Linear search by rowId; the first match wins. If the note is no longer in the list,
        // activation returns false and nothing navigates.
        Iterator it = iterable.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((NoteDetails) next).note.rowId == selectionKey.longValue()) {
                match = next;
                break;
            }
        }
        NoteDetails cardWithTags = (NoteDetails) match;
        if (cardWithTags == null) {
            return false;
        }
        Note itemModel = cardWithTags.note;
        Log.d("NoteListFragment", "onItemActivated: noteId=" + itemModel.id);
        NavController navController = fragment.getNavController();
        String noteId = itemModel.id;
        Intrinsics.checkNotNullParameter(noteId, "noteId");
        // Navigation uses the string note id, not the numeric rowId used as the selection key.
        navController.navigate(new NoteListToNoteDetailDirections(noteId));
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    /**
     * Restores the add-note action button and, only when the host is MainActivity, its UI state.
     * It then clears fragment.m_customActionMode before acting on the tracker.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        Intrinsics.checkNotNullParameter(actionMode, "mode");
        NoteListFragment fragment = this.fragment;
        FragmentActivity host = fragment.requireActivity();
        // The restored add button opens the edit screen with an empty id, title and content,
        // tagged with the "NoteListFragment" screen name.
        android.view.View.OnClickListener addNoteListener = view -> fragment.getNavController().navigate(new NoteListToNoteEditDirections("", "", "", "NoteListFragment"));
        ActivityUi.setupFab(host, R.drawable.ic_add_24, R.string.cd_add_note, addNoteListener);
        FragmentActivity fragmentHost = fragment.requireActivity();
        MainActivity mainActivity = null;
        if (fragmentHost instanceof MainActivity) {
            mainActivity = (MainActivity) fragmentHost;
        }
        if (mainActivity != null) {
            ActivityUi.setBarsVisibility(mainActivity, true, true);
        }
        fragment.setM_customActionMode(null);
        NoteListAdapter noteListAdapter = fragment.noteAdapter;
        if (noteListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
            throw null;
        }
        SelectionTracker selectionTracker = noteListAdapter.selectionTracker;
        if (selectionTracker != null) {
            // The tracker may be null. In that case no selection is cleared, but the add button,
            // the bars and the action-mode field have still been reset.
            selectionTracker.clearSelection();
        }
    }
}
