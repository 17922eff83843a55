/*
 * Runs NoteEditActivity for a new note and for an existing one, and reads the results back through
 * the content resolver. Loading counts as finished once the private tagMask field is non-null;
 * open and newNoteSaves poll it by reflection before touching the views. Rows are compared as
 * "title|text|tag_mask1" strings. The tests cover creating a row on open, tag selection, the
 * reminder and calendar intents, discarding changes and deleting.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class NoteEditActivityTest extends V2TestBase {

    /**
     * Starts the activity and waits until its tagMask field is set, after which the note's data is
     * on screen.
     */
    private NoteEditActivity open(Intent intent) throws Exception {
        NoteEditActivity activity = start(NoteEditActivity.class, intent).get();
        waitFor(() -> ReflectionHelpers.getField(activity, "tagMask") != null);
        return activity;
    }

    /**
     * Reads title, text and tag_mask1 as strings, in that order; the row must exist for the reads
     * to succeed.
     */
    private String[] row(Uri uri) {
        try (Cursor c = cr.query(uri, new String[]{"title", "text", "tag_mask1"}, null, null, null)) {
            c.moveToFirst();
            return new String[]{c.getString(0), c.getString(1), c.getString(2)};
        }
    }

    private static void type(Activity activity, String title, String text) {
        ((EditText) activity.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) activity.findViewById(R.id.detailEditText)).setText(text);
    }

    @Test
    public void newNoteSaves() throws Exception {
        // An ACTION_INSERT without data makes the activity create a row at once; the next lines
        // find that row's URI on the activity's intent.
        ActivityController<NoteEditActivity> controller = start(NoteEditActivity.class, new Intent(Intent.ACTION_INSERT));
        waitFor(() -> ReflectionHelpers.getField(controller.get(), "tagMask") != null);
        NoteEditActivity activity = controller.get();
        Uri uri = activity.getIntent().getData();
        assertNotNull(uri);
        type(activity, "Groceries", "milk");
        // Finishing and then pausing, stopping and destroying runs the lifecycle. Only after that
        // is the typed text expected in the row.
        activity.finish();
        controller.pause().stop().destroy();
        // The trailing 0 is the tag mask, since no tag was chosen.
        assertEquals("Groceries|milk|0", String.join("|", row(uri)));
    }

    @Test
    public void existingNoteTagsReminderCalendarAndDiscard() throws Exception {
        Uri uri = NoteHelper.addNote(cr, "Trip", "pack", 0);
        NoteEditActivity activity = open(new Intent(Intent.ACTION_EDIT, uri));
        EditText title = activity.findViewById(R.id.titleEditText);
        waitFor(() -> "Trip".equals(title.getText().toString()));
        ShadowActivity shadow = shadowOf(activity);

        // Tags chosen in TagSelectorActivity are written at once.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_apply_tag, 0);
        Intent selector = shadow.getNextStartedActivity();
        assertEquals(TagSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // Returning TAG_MASK 5 from the selector writes tag_mask1 = 5 to the row at once, without
        // any save.
        shadow.receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("TAG_MASK", 5L));
        assertEquals("5", row(uri)[2]);

        toolbar.getMenu().performIdentifierAction(R.id.menu_reminder, 0);
        Intent reminder = shadow.getNextStartedActivity();
        assertEquals(ReminderOptionsActivity.class.getName(), reminder.getComponent().getClassName());
        // The reminder screen gets the note's URI as its data.
        assertEquals(uri, reminder.getData());

        type(activity, "Trip to the sea", "pack towels");
        shadow.clickMenuItem(R.id.menu_send_to_calendar);
        // The calendar intent is started through the application, so it is read from the
        // application's shadow. It carries the title just typed, not the stored one.
        Intent calendar = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Trip to the sea", calendar.getStringExtra("title"));

        // Discard writes the note back as it was loaded, tags included.
        activity.onConfirmationDialogPositiveAction(2, null);
        // Confirmation action 2 discards: the row is back to mask 0 although mask 5 had already
        // been written, and the activity finishes.
        assertEquals("Trip|pack|0", String.join("|", row(uri)));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void deleteReturnsDeleteResult() throws Exception {
        Uri uri = NoteHelper.addNote(cr, "Old", "", 0);
        NoteEditActivity activity = open(new Intent(Intent.ACTION_EDIT, uri));
        // Confirmation action 1 deletes and sets the DELETE result code.
        activity.onConfirmationDialogPositiveAction(1, null);
        assertEquals(NoteEditActivity.ResultCode.DELETE, shadowOf(activity).getResultCode());
        Intent service;
        // Other services may have been started first, so they are skipped until the UtilityService
        // intent, whose data must be the note's URI.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !"com.wellenex.notemev2.service.UtilityService".equals(service.getComponent().getClassName()));
        assertEquals(uri, service.getData());
    }
}
