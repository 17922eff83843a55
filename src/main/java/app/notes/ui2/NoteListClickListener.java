package app.notes.ui2;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import com.wellenex.notemev3n.ui.notes.NoteListFragment;

/**
 * One listener class for several note-list buttons; action picks the branch.
 */
public final class NoteListClickListener implements View.OnClickListener {

    public final int action;
    public final NoteListFragment fragment;

    public NoteListClickListener(NoteListFragment fragment, int variant) {
        this.action = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        String selectionKey;

        switch(action) {

            case 0:
                NoteListFragment listFragment = this.fragment;
                selectionKey = NoteListFragment.TAG_SELECTION_CHANGED_KEY;
                SharedPreferences.Editor editor = listFragment.getAppSettings().preferences.edit();
                editor.putBoolean("app_show_whats_new", false);
                // commit writes the flag synchronously, so it is stored before the click handler
                // returns.
                editor.commit();
                break;
                
            case 1:
                NoteListFragment searchFragment = fragment;
                selectionKey = NoteListFragment.TAG_SELECTION_CHANGED_KEY;
                NoteEditViewModel2 searchViewModel = searchFragment.getViewModel();
                // The query is cleared before the search view collapses.
                searchViewModel.setSearchQuery("");
                MenuItem menuItem = searchFragment.deleteMenuItem;
                // Null until the menu has been created.
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                break;

            default:
                NoteListFragment filterFragment = fragment;
                selectionKey = NoteListFragment.TAG_SELECTION_CHANGED_KEY;
                NoteEditViewModel2 viewModel = filterFragment.getViewModel();
                u8.c1_2 filterJob = viewModel.filterJob;
                // The earlier filterJob, if any, gets d(null) before the field is replaced, so
                // filterJob always refers to the latest launch.
                if (filterJob != null) {
                    filterJob.d(null);
                }
                viewModel.filterJob = u8.v_2.p(androidx.lifecycle.u0_2.f(viewModel), null, null, new NoteSearchCoroutine(viewModel, null, 1), 3);
        }
    }
}
