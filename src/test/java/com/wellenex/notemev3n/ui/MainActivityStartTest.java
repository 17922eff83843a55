package com.wellenex.notemev3n.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quicknotes.views.R;
import com.quicknotes.views.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher starts through the application's DI chain and lists the first-run note. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startShowsFirstRunNote() throws Exception {
        StartProgram.startProviders(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.noteListRecyclerView);
        // The two panel rows, then the one first-run note.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView title = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.title);
        assertEquals("Welcome to Quick Notes", title.getText().toString());
        assertTrue(activity.getSupportActionBar().getTitle().toString().startsWith("Notes"));
    }
}
