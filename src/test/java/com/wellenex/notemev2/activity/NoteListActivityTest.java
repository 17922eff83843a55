/*
 * Runs NoteListActivity on a fresh provider and follows one first-run session. It checks the
 * seeded tags and welcome note, then search through new ACTION_SEARCH intents, a select-all
 * delete, the settings menu and the width of the toolbar's search field. List contents are counted
 * as total rows minus header views, because the list carries header rows. The test uses native
 * graphics mode, so the last check measures real text against a real layout.
 */
package com.wellenex.notemev2.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.fragment.NoteListFragment;
import com.wellenex.notemev2.service.UtilityService;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteListActivityTest extends V2TestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstRunListSearchDeleteAndMenus() throws Exception {
        ActivityController<NoteListActivity> controller = start(NoteListActivity.class, new Intent());
        NoteListActivity activity = controller.get();

        // Four tags with distinct bits, and a welcome note carrying all of them.
        long combined = 0;
        try (Cursor tags = cr.query(NoteMeContract.Tag.CONTENT_URI, new String[]{"mask1"}, null, null, null)) {
            assertEquals(4, tags.getCount());
            while (tags.moveToNext()) combined |= tags.getLong(0);
        }
        // With exactly four tags, a combined value of 15 means that together the masks cover bits
        // 0 to 3.
        assertEquals(15, combined);
        long noteId;
        try (Cursor notes = cr.query(NoteMeContract.Note.CONTENT_URI, new String[]{"_id", "tag_mask1"}, null, null, null)) {
            assertEquals(1, notes.getCount());
            notes.moveToFirst();
            noteId = notes.getLong(0);
            // The only note's mask equals the combined value, so it carries every tag.
            assertEquals(15, notes.getLong(1));
        }
        ListView list = activity.findViewById(R.id.noteList);
        // The list fills in asynchronously, so the test waits until it shows exactly one
        // non-header row.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 1);

        // newIntent delivers the search to the running activity; a query that matches nothing
        // leaves only header rows.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "no such text"));
        waitFor(() -> list.getCount() == list.getHeaderViewsCount());
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Welcome"));
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 1);
        // The active query is shown in searchTextView.
        assertEquals("Welcome", ((TextView) activity.findViewById(R.id.searchTextView)).getText().toString());

        // Select all checks only the note rows; confirming deletes them through the service.
        NoteListFragment fragment = (NoteListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentNoteList);
        fragment.selectAll();
        activity.onConfirmationDialogPositiveAction(0, null);
        // Confirmation action 0 starts UtilityService with the selected ids in note_id_list, here
        // only the welcome note.
        Intent delete = shadowOf(app).getNextStartedService();
        assertEquals(UtilityService.class.getName(), delete.getComponent().getClassName());
        assertArrayEquals(new long[]{noteId}, delete.getLongArrayExtra("note_id_list"));

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The bottom bar's search field is wide enough to show what is typed.
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search_view);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("shopping list", false);
        // The query is set without submitting, and idling lets layout run before the width is
        // read.
        idle();
        TextView field = search.getActionView().findViewById(R.id.search_src_text);
        // The field's width without its total left and right padding must be at least the measured
        // width of the typed text.
        assertTrue(field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight() >= field.getPaint().measureText("shopping list"));
    }
}
