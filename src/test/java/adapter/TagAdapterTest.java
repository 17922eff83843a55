/*
 * Robolectric tests drive a real RecyclerView with TagAdapter and a tracker from
 * TagAdapter.Companion.createSelectionTracker. Each call to show builds a fresh activity and list
 * and replaces the list field, so tap targets the latest list. With checkable false,
 * activated::add is the activation callback; with checkable true, null is passed. tap sends a down
 * and an up at a row's centre, then idles the main looper so that selection and rebinding finish
 * before the asserts.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Tag;
import com.quicknotes.views.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tag rows: each swatch in its tag's colour; a tap opens a row, or toggles it once a selection exists. */
@RunWith(RobolectricTestRunner.class)
public class TagAdapterTest {
    RecyclerView list;

    TagAdapter show(boolean checkable, List<Tag> activated) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        TagAdapter adapter = new TagAdapter(checkable);
        list.setAdapter(adapter);
        adapter.setSelection(TagAdapter.Companion.createSelectionTracker(adapter, list,
                androidx.recyclerview.selection.SelectionPredicates.createSelectAnything(),
                checkable ? null : activated::add, false).build());
        // HOME ends up at position 0 and WORK at position 1, each with its own colour.
        adapter.submitList(Arrays.asList(new Tag("a", "HOME", 0xFF00FF00, 1L), new Tag("b", "WORK", 0xFFFF0000, 2L)));
        // Idling lets submitList and layout run, so both rows exist as children when show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    void tap(int position) {
        View row = list.getChildAt(position);
        // getLeft and getTop are relative to the RecyclerView, so this is the row centre in the
        // list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, which is short enough to count as a tap and not a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swatchesKeepTheirOwnColours() {
        show(false, new ArrayList<>());
        for (int i = 0; i < 2; i++) {
            GradientDrawable swatch = (GradientDrawable) list.getChildAt(i).findViewById(R.id.tagColor).getBackground();
            assertEquals(i == 0 ? 0xFF00FF00 : 0xFFFF0000, swatch.getColor().getDefaultColor());
        }
    }

    @Test
    public void tapActivatesInTheListAndChecksInTheSelector() {
        List<Tag> activated = new ArrayList<>();
        TagAdapter manage = show(false, activated);
        // With nothing selected, a tap on WORK activates it without selecting it, so the selection
        // stays empty.
        tap(1);
        assertEquals("WORK", activated.get(0).name);
        assertTrue(manage.getSelectedItems().isEmpty());

        TagAdapter selector = show(true, activated);
        // Selecting key 1 first makes later taps toggle. Tapping row 1 adds it (size 2, box
        // checked), and tapping it again removes it, leaving HOME.
        selector.getSelection().select(1L);
        tap(1);
        assertEquals(2, selector.getSelectedItems().size());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.tagCheckBox)).isChecked());
        tap(1);
        assertEquals("HOME", selector.getSelectedItems().get(0).name);
        // Only the WORK activation from the first list is recorded; the selector list, built with
        // null, adds none.
        assertEquals(1, activated.size());
    }
}
