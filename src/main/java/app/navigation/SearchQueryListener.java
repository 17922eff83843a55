/*
 * Routes each change and each submit of the note list's search text to the view model's search, so
 * the list filters while typing.
 */
package app.navigation;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.wellenex.notemev3n.ui.notes.NoteListFragment;

/**
 * The note list's search box: each text change and each submit searches the list for the text.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MenuItem searchMenuItem;
    public final SearchView searchView;
    public final NoteListFragment fragment;

    public SearchQueryListener(MenuItem searchMenuItem, SearchView searchView, NoteListFragment fragment) {
        this.searchMenuItem = searchMenuItem;
        this.searchView = searchView;
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        fragment.getViewModel().search(query);
        // Only a submit takes focus from the search field; typing keeps it.
        searchView.clearFocus();
        // True marks the submit as handled, so SearchView skips its own default submit action.
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        fragment.getViewModel().search(newText);
        return true;
    }
}
