package reminders.edit;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.lifecycle.u0_2;

import app.notes.adapter.CompactNoteAdapter;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.reminders.ReminderListFragment;

import e2.d0_2;
import e2.w_2;

import f2.l0;

import java.util.ArrayList;
import java.util.Iterator;

import model.Note;
import model.Note2;

import s1.e0_2;

/**
 * Contextual bar for the reminder list. Delete removes the selected notes. A tap on a row opens
 * that note's detail screen.
 */
public final class ReminderListActionModeCallback implements w_2<Long>, l.a_2 {
    public final ReminderListFragment fragment;

    public ReminderListActionModeCallback(ReminderListFragment reminderListFragment) {
        this.fragment = reminderListFragment;
    }

    @Override
    public boolean c(l.b_2 mode, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        mode.d().inflate(R.menu.menu_reminder_list_cab, menu);
        return true;
    }

    @Override
    public boolean d(l.b_2 mode, MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the delete item is handled. Returning false for any other item leaves it
        // unconsumed.
        if (item.getItemId() != R.id.action_delete) {
            return false;
        }
        ReminderListFragment reminderListFragment = this.fragment;
        CompactNoteAdapter compactNoteAdapter = reminderListFragment.adapter;
        if (compactNoteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Each selected key is matched against the adapter's current list by note id. Keys with no
        // matching row are skipped, so stale selections delete nothing. The cost is one linear
        // scan per selected key.
        ArrayList arrayList = new ArrayList();
        e2.g_2 selectionTracker = compactNoteAdapter.selectionTracker;
        if (selectionTracker != null) {
            d0_2 selection = selectionTracker.a;
            if (selection != null) {
                Iterator it = selection.o.iterator();
                if (it != null) {
                    while (it.hasNext()) {
                        Long key = (Long) it.next();
                        Iterable currentList = compactNoteAdapter.d.f;
                        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                        Iterator it2 = currentList.iterator();
                        Object next;
                        long id;
                        do {
                            if (!it2.hasNext()) {
                                next = null;
                                break;
                            }
                            next = it2.next();
                            id = ((Note2) next).note.id;
                        } while (key == null || id != key.longValue());
                        Note2 note2 = (Note2) next;
                        if (note2 != null) {
                            arrayList.add(note2);
                        }
                    }
                }
            }
        }
        ReminderListViewModel reminderListViewModel = (ReminderListViewModel) reminderListFragment.viewModel$delegate.getValue();
        // Deletion is launched on the view model's scope and is not awaited. The selection is
        // cleared and the mode finished at once, even though the list updates later.
        u8.v_2.p(u0_2.f(reminderListViewModel), null, null, new NoteDao2(arrayList, reminderListViewModel, null), 3);
        CompactNoteAdapter compactNoteAdapter2 = reminderListFragment.adapter;
        if (compactNoteAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        e2.g_2 selectionTracker2 = compactNoteAdapter2.selectionTracker;
        if (selectionTracker2 != null) {
            selectionTracker2.d();
        }
        mode.a();
        return true;
    }

    // Called when a note row is tapped (activated)
    @Override
    public boolean e(e2.r_2<Long> item, MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Log.d("ReminderListFragment", "REMOVE onItemActivated: item=" + item);
        // The selection key is the numeric note id. The detail screen is opened with the string
        // noteId of the matching row instead.
        long longValue = item.b().longValue();
        Log.d("ReminderListFragment", "onItemActivated: item.selectionKey=" + longValue);
        ReminderListFragment reminderListFragment = this.fragment;
        l0 listAdapter = reminderListFragment.adapter;
        Object found = null;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Iterable currentList = listAdapter.d.f;
        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
        for (Object next : currentList) {
            if (((Note2) next).note.id == longValue) {
                found = next;
                break;
            }
        }
        // The tapped key is expected to be in the current list. Navigation relies on found being
        // non-null.
        Intrinsics.checkNotNull(found);
        Note note = ((Note2) found).note;
        Log.d("ReminderListFragment", "onItemActivated: noteId=" + note.noteId);
        e0_2 navController = reminderListFragment.getNavController();
        String noteId = note.noteId;
        Intrinsics.checkNotNullParameter(noteId, "noteId");
        navController.e(new NoteDetailNavAction(noteId));
        return true;
    }

    @Override
    public boolean f(l.b_2 action, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        return false;
    }

    @Override
    public void i(l.b_2 mode) {
        // Runs when the mode ends. It drops the fragment's launcher and clears the selection so
        // rows leave the selected state.
        Intrinsics.checkNotNullParameter(mode, "mode");
        ReminderListFragment reminderListFragment = this.fragment;
        reminderListFragment.launcher = null;
        CompactNoteAdapter compactNoteAdapter = reminderListFragment.adapter;
        if (compactNoteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        e2.g_2 selectionTracker = compactNoteAdapter.selectionTracker;
        if (selectionTracker != null) {
            selectionTracker.d();
        }
    }
}
