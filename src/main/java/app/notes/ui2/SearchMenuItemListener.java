/*
 * Listener for the note list's search menu item. Expanding the search hides the floating action
 * button and the filter, reminders and tag menu items, and collapsing it shows them again. On
 * expand it also logs an analytics event and, if the current filter already holds search text,
 * posts a SearchRunnable to the search view. Both callbacks return true so the item expands or
 * collapses.
 */
package app.notes.ui2;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import kotlin.jvm.internal.Intrinsics;

import app.workcheck.SearchRunnable;

public final class SearchMenuItemListener implements MenuItem.OnActionExpandListener {
    public final NoteListFragment noteListFragment;
    public final SearchView searchView;
    /**
     * The host activity, used only to find the floating action button by id.
     */
    public final FragmentActivity fragment;
    public final Menu menu;

    public SearchMenuItemListener(
            NoteListFragment noteListFragment,
            SearchView searchView,
            FragmentActivity fragment,
            Menu menu
    ) {
        this.noteListFragment = noteListFragment;
        this.searchView = searchView;
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Log.d("NoteListFragment", "searchViewMenuItem.onMenuItemActionCollapse: ");

        FloatingActionButton fab = (FloatingActionButton) fragment.findViewById(R.id.fab);
        Intrinsics.checkNotNull(fab);
        fab.show();
        fab.setVisibility(View.VISIBLE);
        menu.findItem(R.id.action_filter).setVisible(true);
        menu.findItem(R.id.action_active_reminders).setVisible(true);
        menu.findItem(R.id.action_manage_tags).setVisible(true);
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Log.d("NoteListFragment", "searchViewMenuItem.onMenuItemActionExpand: ");

        FloatingActionButton fab = (FloatingActionButton) fragment.findViewById(R.id.fab);
        fab.hide();
        fab.setVisibility(View.GONE);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_active_reminders).setVisible(false);
        menu.findItem(R.id.action_manage_tags).setVisible(false);

        // Casts the host to MainActivity, so this listener only works inside that activity, and
        // any other host fails with ClassCastException.
        MainActivity mainActivity = (MainActivity) noteListFragment.requireActivity();
        mainActivity.getFirebaseAnalytics().logEvent("text_search_view", new Bundle());

        // searchText comes from the current FilterUiState, whose copy keeps it non-null; an empty
        // string posts nothing.
        String searchText = ((FilterUiState) noteListFragment.getViewModel().uiState.getValue()).searchText;
        if (searchText.length() > 0) {
            View view = this.searchView;
            // Posting runs the runnable later on the UI thread, after this callback has returned.
            view.post(new SearchRunnable(13, searchText, view));
        }
        return true;
    }
}
