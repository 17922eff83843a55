/*
 * Drives the tag screens as one ordered flow in which each step relies on the tag row stored by
 * the one before. The manage screen's add action opens the editor, and finishing the editor stores
 * a tag with its own bit in mask1. A tap on the managed list asks to edit that tag. The filter
 * selector and the tag selector then return the checked tags as a long bit mask under FILTER_MASK
 * and TAG_MASK.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeContract;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TagScreensTest extends V2TestBase {

    /**
     * Waits for both the adapter count and the laid-out child count to reach count. The list is
     * filled by a loader off the main thread, and performItemClick needs a laid-out child at the
     * position.
     */
    private ListView loadedTagList(Activity activity, int count) throws Exception {
        ListView list = activity.findViewById(R.id.tagList);
        waitFor(() -> list.getCount() == count && list.getChildCount() == count);
        return list;
    }

    @Test
    public void manageAddEditSelectAndFilter() throws Exception {
        ManageTagsActivity manage = start(ManageTagsActivity.class, new Intent()).get();
        shadowOf(manage).clickMenuItem(R.id.action_add);
        Intent insert = shadowOf(manage).getNextStartedActivity();
        assertEquals(TagEditActivity.class.getName(), insert.getComponent().getClassName());

        ActivityController<TagEditActivity> edit = start(TagEditActivity.class, insert);
        ((EditText) edit.get().findViewById(R.id.tagNameEditText)).setText("Work");
        // The database query below runs only after the editor is finished and driven through
        // pause, stop and destroy. The typed name is expected to be stored by then.
        edit.get().finish();
        edit.pause().stop().destroy();
        try (Cursor c = cr.query(NoteMeContract.Tag.CONTENT_URI, new String[]{"name", "mask1"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Work", c.getString(0));
            // This is the first tag in a fresh database, so it is expected to hold mask 1, which
            // is bit 0.
            assertEquals(1, c.getLong(1));
        }

        // A tap in the managed list opens that tag for editing.
        shadowOf(loadedTagList(manage, 1)).performItemClick(0);
        Intent editIntent = shadowOf(manage).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, editIntent.getAction());
        // The edit intent's data URI is expected to name the tag table as its first path segment.
        assertEquals(NoteMeContract.Tag.PATH, editIntent.getData().getPathSegments().get(0));

        // The filter selector returns the checked tags as FILTER_MASK.
        FilterSelectorActivity filter = start(FilterSelectorActivity.class, new Intent().putExtra("FILTER_MASK", 0L)).get();
        shadowOf(loadedTagList(filter, 1)).performItemClick(0);
        filter.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The selector starts from mask 0, and tapping the only row, whose bit is 1, makes the
        // returned mask 0 | 1 = 1.
        assertEquals(1L, shadowOf(filter).getResultIntent().getLongExtra("FILTER_MASK", -1));

        // The tag selector starts with the given tags checked and returns them as TAG_MASK.
        TagSelectorActivity selector = start(TagSelectorActivity.class, new Intent().putExtra("TAG_MASK", 1L)).get();
        ListView list = loadedTagList(selector, 1);
        // No tap here: TAG_MASK 1 alone should check row 0 once the list has loaded, which is why
        // this is polled rather than asserted at once.
        waitFor(() -> list.isItemChecked(0));
        selector.finish();
        assertEquals(1L, shadowOf(selector).getResultIntent().getLongExtra("TAG_MASK", -1));
    }
}
