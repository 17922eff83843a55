/*
 * Drives the reminder list's contextual bar and its row taps by acting on the fragment's adapter,
 * selection tracker, view model and navigation controller. On delete, the tracker's selected keys
 * become the matching NoteDetails rows, which go to a coroutine launched in the list view model's
 * scope; then the selection is cleared and the mode ends. A tap finds the row whose note rowId
 * equals the tapped key and navigates with a NoteDetailNavAction built from that note's string id.
 * When the mode is destroyed, the fragment's launcher field and the selection are cleared.
 */
package reminders.edit;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.OnItemActivatedListener;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.ListAdapter;

import app.notes.adapter.CompactNoteAdapter;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.reminders.ReminderListFragment;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.Note;
import app.model.NoteDetails;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Contextual bar for the reminder list. Delete removes the reminders of the selected notes. A tap on a row opens
 * that note's detail screen.
 */
public final class ReminderListActionModeCallback implements OnItemActivatedListener<Long>, ActionMode.Callback {
    /**
     * The fragment whose adapter, view model, navigation controller and launcher field the
     * callbacks read or write.
     */
    public final ReminderListFragment fragment;

    public ReminderListActionModeCallback(ReminderListFragment reminderListFragment) {
        this.fragment = reminderListFragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Returning true lets the mode start with this inflated menu.
        mode.getMenuInflater().inflate(R.menu.menu_reminder_list_cab, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any item other than delete is reported as not handled, and the mode stays open.
        if (item.getItemId() != R.id.action_delete) {
            return false;
        }
        ReminderListFragment reminderListFragment = this.fragment;
        CompactNoteAdapter compactNoteAdapter = reminderListFragment.adapter;
        // If the adapter is not yet set, this throws UninitializedPropertyAccessException before
        // anything is collected or deleted.
        if (compactNoteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Each selected key is matched against the adapter's current list by note rowId. Keys with no
        // matching row are skipped, so stale selections delete nothing. The cost is one linear
        // scan per selected key.
        ArrayList selectedNotes = new ArrayList();
        SelectionTracker selectionTracker = compactNoteAdapter.selectionTracker;
        // A missing tracker or selection leaves selectedNotes empty, and the delete coroutine is
        // still launched with that empty list.
        if (selectionTracker != null) {
            Selection selection = selectionTracker.getSelection();
            if (selection != null) {
                Iterator keyIterator = selection.iterator();
                if (keyIterator != null) {
                    while (keyIterator.hasNext()) {
                        Long key = (Long) keyIterator.next();
                        Iterable currentList = compactNoteAdapter.getCurrentList();
                        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                        Iterator rowIterator = currentList.iterator();
                        Object next;
                        long id;
                        // Stops at the first row whose rowId equals the key, and a null key
                        // matches no row. With selection {5, 9} and rows with rowIds 5 and 7, only
                        // the row with rowId 5 is added.
                        do {
                            if (!rowIterator.hasNext()) {
                                next = null;
                                break;
                            }
                            next = rowIterator.next();
                            id = ((NoteDetails) next).note.rowId;
                        } while (key == null || id != key.longValue());
                        NoteDetails match = (NoteDetails) next;
                        if (match != null) {
                            selectedNotes.add(match);
                        }
                    }
                }
            }
        }
        ReminderListViewModel reminderListViewModel = reminderListFragment.getViewModel();
        // The coroutine belongs to the view model's scope, not to this action mode, so it keeps
        // running after mode.finish() below. The list it receives is fully built before launch.
        BuildersKt.launch(ViewModelKt.getViewModelScope(reminderListViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoteDao2(selectedNotes, reminderListViewModel, null));
        CompactNoteAdapter adapterToClear = reminderListFragment.adapter;
        if (adapterToClear == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The selection is cleared before the mode finishes, and onDestroyActionMode then clears
        // it again.
        SelectionTracker trackerToClear = adapterToClear.selectionTracker;
        if (trackerToClear != null) {
            trackerToClear.clearSelection();
        }
        mode.finish();
        return true;
    }

    // Called when a note row is tapped (activated)
    @Override
    public boolean onItemActivated(ItemDetailsLookup.ItemDetails<Long> item, MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Log.d("ReminderListFragment", "REMOVE onItemActivated: item=" + item);
        // The selection key is the note's rowId. The detail screen is opened with the string
        // noteId of the matching row instead.
        long selectionKey = item.getSelectionKey().longValue();
        Log.d("ReminderListFragment", "onItemActivated: item.selectionKey=" + selectionKey);
        ReminderListFragment reminderListFragment = this.fragment;
        ListAdapter listAdapter = reminderListFragment.adapter;
        Object found = null;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Iterable currentList = listAdapter.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
        for (Object next : currentList) {
            if (((NoteDetails) next).note.rowId == selectionKey) {
                found = next;
                break;
            }
        }
        // Throws if no row in the current list has the tapped rowId, so a tap on a row that has
        // left the list stops here without navigating.
        Intrinsics.checkNotNull(found);
        Note note = ((NoteDetails) found).note;
        Log.d("ReminderListFragment", "onItemActivated: noteId=" + note.id);
        NavController navController = reminderListFragment.getNavController();
        String noteId = note.id;
        Intrinsics.checkNotNullParameter(noteId, "noteId");
        navController.navigate(new NoteDetailNavAction(noteId));
        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode action, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Runs when the mode ends, including after delete. It clears the fragment's launcher field
        // and any selection that remains.
        ReminderListFragment reminderListFragment = this.fragment;
        reminderListFragment.launcher = null;
        CompactNoteAdapter compactNoteAdapter = reminderListFragment.adapter;
        if (compactNoteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        SelectionTracker selectionTracker = compactNoteAdapter.selectionTracker;
        if (selectionTracker != null) {
            selectionTracker.clearSelection();
        }
    }
}
