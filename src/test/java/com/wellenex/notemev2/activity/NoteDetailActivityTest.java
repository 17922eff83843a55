/*
 * Runs NoteDetailActivity against notes written into the content provider through NoteHelper,
 * using the base class's start, waitFor, app and cr. One test checks the read-only texts, the
 * colour of the ruled lines under the text and the intent sent by the edit menu. The other opens a
 * URI that has no row and expects the activity to finish at once.
 */
package com.wellenex.notemev2.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteHelper;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.widget.UnderLineTextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteDetailActivityTest extends V2TestBase {

    @Test
    public void showsNoteReadOnlyAndOpensEditor() throws Exception {
        // GregorianCalendar months are zero-based, so 2 is March, which matches the "5 Mar 24, "
        // prefix asserted below.
        Uri uri = NoteHelper.addNote(cr, "Recipe", "flour, water", 0,
                new GregorianCalendar(2024, 2, 5, 14, 30), null);
        NoteDetailActivity activity = start(NoteDetailActivity.class,
                NoteDetailActivity.createIntentForStart(app, uri, false)).get();
        TextView title = activity.findViewById(R.id.titleTextView);
        // The title appears only after the note has loaded, so the test waits instead of reading
        // it right after start.
        waitFor(() -> "Recipe".equals(title.getText().toString()));
        assertEquals("flour, water", ((TextView) activity.findViewById(R.id.detailTextView)).getText().toString());
        String created = ((TextView) activity.findViewById(R.id.createdOnTextView)).getText().toString();
        // Only the date prefix is fixed; the text after it is not checked.
        assertTrue(created, created.startsWith("5 Mar 24, "));

        // A colour set on the shown text is the colour its rules are drawn in.
        UnderLineTextView detail = activity.findViewById(R.id.detailTextView);
        detail.setUnderLineColor(Color.RED);
        List<Integer> ruleColors = new ArrayList<>();
        // This Canvas subclass records the paint colour of each line instead of drawing it.
        detail.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                ruleColors.add(paint.getColor());
            }
        });
        // The first recorded line must carry the colour that was just set.
        assertEquals(Color.RED, (int) ruleColors.get(0));

        // Choosing edit starts an ACTION_EDIT intent on the same note URI.
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(uri, edit.getData());
    }

    @Test
    public void deletedNoteClosesAtOnce() {
        // Id 99 has no row in the fresh provider.
        Uri gone = ContentUris.withAppendedId(NoteMeContract.Note.CONTENT_URI, 99);
        NoteDetailActivity activity = start(NoteDetailActivity.class,
                NoteDetailActivity.createIntentForStart(app, gone, true)).get();
        assertTrue(activity.isFinishing());
    }
}
