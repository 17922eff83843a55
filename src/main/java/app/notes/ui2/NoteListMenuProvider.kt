package app.notes.ui2

import android.app.SearchManager
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import com.wellenex.notemev3n.ui.tags.TagSelectionParcelable
import androidx.navigation.ActionOnlyNavDirections
import app.navigation.SearchQueryListener
import com.quicknotes.views.R
import com.wellenex.notemev3n.ui.notes.NoteListFragment

class NoteListMenuProvider(
    private val fragment: NoteListFragment,
    private val menuHost: MenuHost
) : MenuProvider {
    /**
     * Called when a menu item has been selected by the user.
     *
     * @param menuItem The menu item that was selected.
     *
     * @return `true` if the given menu item is handled by this menu provider,
     * `false` otherwise.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Unknown ids return false, so the menu host can offer the item to other providers.
        val id = menuItem.itemId
        return if (id == R.id.action_manage_tags) {
            fragment.navController.navigate(ActionOnlyNavDirections(R.id.action_noteListFragment_to_manageTagsFragment))
            true
        } else if (id == R.id.action_active_reminders) {
            fragment.navController.navigate(ActionOnlyNavDirections(R.id.action_noteListFragment_to_reminderListFragment))
            true
        } else
            if (id == R.id.action_filter) {
                val selectedTags = (fragment.getViewModel().uiState.value as FilterUiState).tagSelectionSet
                // Tags travel as their rowIds, e.g. tags with rowIds 3 and 7 give [3, 7]. No
                // selected tags give an empty array.
                val selectedArray = selectedTags.map { (it as TagSelectionParcelable).rowId }.toLongArray()
                // The selection comes back under the list's tag selection key.
                fragment.navController.navigate(
                    NoteListToTagSelectorAction(
                        selectedArray,
                        fragment.getString(R.string.screen_title_filter_by_tags),
                        NoteListFragment.s_FQCNTagSelectionChangedResultKey,
                        "FilterByTags"
                    )
                )
                true
            } else false
    }
    /**
     * Inflates the bottom menu and wires up the search view.
     *
     * @param menu The menu in which the items are placed.
     *
     * @param menuInflater Used to inflate the menu resource.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_main_bottom, menu)
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val searchManager = fragment.requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // menu_main_bottom must declare action_search_view with a SearchView action view, or these
        // lines throw.
        val searchMenuItem: MenuItem = menu.findItem(R.id.action_search_view)
        val searchView: SearchView = searchMenuItem.actionView as SearchView

        // Save a reference to the search menu item
        fragment.m_deleteMenuItem = searchMenuItem

        searchView.apply {
            // Assumes current activity is the searchable activity
            setSearchableInfo(searchManager.getSearchableInfo(fragment.requireActivity().componentName))
            // The expand listener gets the whole menu and the host, so expanding search can act on
            // the other items.
            val expandListener = SearchMenuItemListener(fragment, searchView, menuHost as FragmentActivity, menu)
            searchMenuItem.setOnActionExpandListener(expandListener)
            setOnQueryTextListener(SearchQueryListener(searchMenuItem, searchView, fragment))
        }
    }
}
