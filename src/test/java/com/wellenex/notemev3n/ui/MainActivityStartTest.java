/*
 * Starts the application in Robolectric through StartProgram.startProviders and drives
 * MainActivity. One test waits for the note list to load, then checks the first-run note's title
 * and the action bar title. The other opens settings and clicks preferences. It then reads
 * Firebase Analytics' on-device SQLite store to see which screen names were logged before and
 * after the usage-data preference was clicked. Both poll the main looper with real sleeps, because
 * the list and the store fill asynchronously.
 */
package com.wellenex.notemev3n.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quicknotes.views.R;
import com.quicknotes.views.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** The launcher starts through the application's DI chain, lists the first-run note and sends usage data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startShowsFirstRunNote() throws Exception {
        StartProgram.startProviders(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.noteListRecyclerView);
        // The two panel rows, then the one first-run note, once the list has loaded it.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One more idle so the RecyclerView lays out its rows, since findViewByPosition only
        // returns laid-out views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        TextView title = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.title);
        assertEquals("Welcome to Quick Notes", title.getText().toString());
        assertTrue(activity.getSupportActionBar().getTitle().toString().startsWith("Notes"));
    }

    @Test
    @Config(instrumentedPackages = "com.google.firebase.provider") // a sandbox of its own: Firebase starts afresh
    public void usageDataReachesFirebaseOnlyWhileSendUsageDataIsOn() throws Exception {
        StartProgram.startProviders(RuntimeEnvironment.getApplication());
        StartProgram.grantNetwork();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        // Clicking the preference toggles it, which is expected to log a settings_changed event
        // while usage data is still on.
        screen(main).findPreference("show_note_summary").performClick();
        // screen_view (stored as _vs) and every later event carry the screen's name
        assertTrue(storedEvents("settings_changed", 40).contains("settingsFragment"));
        // This click flips the usage-data preference; events logged after it must not reach the
        // store.
        screen(main).findPreference("app_analytics_enabled").performClick();
        screen(main).findPreference("auto_link_options").performClick();
        screen(main).findPreference("auto_link_phone").performClick();
        // Waits 7 tries, about 2.1 s, and passes only if no stored event names the auto-link
        // screen.
        assertFalse(storedEvents("autoLinkFragment", 7).contains("autoLinkFragment"));
    }

    /**
     * Idles first so the navigation to the new screen is committed; the NavHost's primary
     * navigation fragment is then the preference screen on show.
     */
    private static PreferenceFragmentCompat screen(ActivityController<MainActivity> main) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Firebase Analytics' local store on the device (see README), once it holds awaited or after tries × 0.3 s. */
    private static String storedEvents(String awaited, int tries) throws Exception {
        // Polls up to tries times, 300 ms apart, rebuilding events from every row of the messages
        // table each round. It returns as soon as awaited appears; otherwise it returns the last
        // read, which stays empty if the file never appeared.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("google_app_measurement_local.db");
        String events = "";
        for (int i = 0; i < tries && !events.contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
            events = "";
            if (file.exists()) {
                try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                     Cursor rows = db.rawQuery("SELECT entry FROM messages", null)) {
                    while (rows.moveToNext()) {
                        // ISO_8859_1 maps each byte to exactly one char, so ASCII names inside the
                        // binary entries survive for contains.
                        events += new String(rows.getBlob(0), StandardCharsets.ISO_8859_1);
                    }
                }
            }
        }
        return events;
    }
}
