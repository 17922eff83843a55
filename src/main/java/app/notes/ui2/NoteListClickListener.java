/*
 * Handles three clicks on the note list screen, chosen by action. 0 hides the what's-new header by
 * storing false under app_show_whats_new. 1 clears the search and collapses the menu item's action
 * view. Any other value launches a new filtering coroutine and cancels the one before it.
 */
package app.notes.ui2;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class NoteListClickListener implements View.OnClickListener {

    public final int action;
    public final NoteListFragment fragment;

    public NoteListClickListener(NoteListFragment fragment, int variant) {
        this.action = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch(action) {

            case 0:
                SharedPreferences.Editor editor = this.fragment.getAppSettings().prefs.edit();
                editor.putBoolean("app_show_whats_new", false);
                // commit writes synchronously on the calling thread; its boolean result is not
                // checked.
                editor.commit();
                break;
                
            case 1:
                NoteEditViewModel2 searchViewModel = fragment.getViewModel();
                // An empty query resets the search.
                searchViewModel.search("");
                MenuItem menuItem = fragment.getM_deleteMenuItem();
                // The menu item is null until the menu exists; in that case only the query is
                // cleared.
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                break;

            default:
                NoteEditViewModel2 viewModel = fragment.getViewModel();
                Job filterJob = viewModel.filterJob;
                // The earlier filterJob, if any, is cancelled before the field is replaced, so
                // filterJob always refers to the latest launch.
                if (filterJob != null) {
                    filterJob.cancel((CancellationException) null);
                }
                // Launched in the view model's scope with NoteSearchCoroutine selector 1; the
                // returned job is kept so the next click can cancel it.
                viewModel.filterJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoteSearchCoroutine(viewModel, null, 1));
        }
    }
}
