/*
 * Robolectric tests that start MainActivity, open the settings screen from its action_settings
 * menu item and work each preference by its key. Each test then checks what the user would see
 * (summaries, toasts, the action bar title, the page a WebView loaded, the current navigation
 * destination) and what was stored (values read back through a new AppSettings). The nested
 * Analytics class shadows FirebaseAnalytics, so logged events and the collection switch are
 * recorded in its static fields instead of being sent. The @Config line lists the Firebase
 * analytics package as instrumented so that shadow can apply. reset clears those records before
 * each test, and dayMode restores the process-wide default night mode after each test. The
 * activity field is built lazily by openSettings and reused within a test, so a test that builds
 * its own activity first keeps it.
 */
package com.wellenex.notemev3n.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;
import com.wellenex.ui.fragment.HtmlViewerFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs, each from the program's start: MainActivity and its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsJobsTest.Analytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class SettingsJobsTest {
    /** Records what reaches Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class Analytics {
        /**
         * Each entry is the event name, a space and the Bundle's toString, for example
         * "settings_changed Bundle[{...}]". The list is static so every shadowed FirebaseAnalytics
         * instance writes to it, and tests match on its text.
         */
        static final List<String> events = new ArrayList<>();
        /**
         * Null means setAnalyticsCollectionEnabled was never called, so a test can tell "not set"
         * apart from an explicit false.
         */
        static Boolean collection;

        @Implementation
        protected void logEvent(String name, Bundle params) {
            events.add(name + " " + params);
        }

        @Implementation
        protected void setAnalyticsCollectionEnabled(boolean enabled) {
            collection = enabled;
        }
    }

    private MainActivity activity;

    @Before
    public void reset() throws Exception {
        // Runs before any activity is built in the test. The two lines after it empty the shadow's
        // static records, which would otherwise still hold events from earlier tests.
        com.quicknotes.views.StartProgram.startProviders(RuntimeEnvironment.getApplication());
        Analytics.events.clear();
        Analytics.collection = null;
    }

    @After
    public void dayMode() {
        // The default night mode is static state shared by the whole process.
        // settingsShowSummariesAndApplyEachChange switches it to MODE_NIGHT_YES, and later tests
        // expect "Theme in use: Light".
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted fragment transactions and listener
        // work are done before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NavController nav() {
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main)).getNavController();
    }

    private Fragment current() {
        // Idles first, so a navigation triggered just before has committed before the primary
        // navigation fragment is read.
        idle();
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main)).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private PreferenceFragmentCompat openSettings() {
        // The activity is built only on the first call. Later calls, and tests that assign
        // activity themselves, reuse the existing one.
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
        }
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        return (PreferenceFragmentCompat) current();
    }

    private static Preference click(PreferenceFragmentCompat screen, String key) {
        Preference preference = screen.findPreference(key);
        // Throws NullPointerException if no preference has this key. For a two-state preference
        // the click flips its stored value once.
        preference.performClick();
        return preference;
    }

    private static void choose(PreferenceFragmentCompat screen, String key, String value) {
        ListPreference list = screen.findPreference(key);
        // Copies what ListPreference does on a user pick: the value is stored only if the change
        // listener accepts it. Calling setValue directly would skip the listener's checks and side
        // effects.
        if (list.callChangeListener(value)) {
            list.setValue(value);
        }
    }

    private AppSettings settings() {
        return new AppSettings(activity);
    }

    @Test
    public void settingsShowSummariesAndApplyEachChange() {
        PreferenceFragmentCompat screen = openSettings();
        assertTrue(screen instanceof SettingsFragment);
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertEquals("Theme in use: Light", screen.findPreference("current_app_theme").getSummary());
        assertEquals("Minutes a reminder is put off by Snooze (5)", screen.findPreference("remind_def_snooze_time").getSummary().toString());
        assertFalse(screen.findPreference("app_debug_settings").isVisible());
        choose(screen, "nv_note_text_size", "20");
        assertEquals("Text size of a note: Large", screen.findPreference("nv_note_text_size").getSummary());
        // The listener rejects "5m", stores nothing and shows the toast checked on the next line.
        assertFalse(screen.findPreference("remind_def_snooze_time").callChangeListener("5m"));
        assertEquals("Snooze Time: enter a whole number of digits only", ShadowToast.getTextOfLatestToast());
        click(screen, "nv_note_text_is_underline");
        click(screen, "show_note_summary");
        click(screen, "remind_vibrate");
        // A fresh AppSettings reads the values written by the clicks above. Each click flips a
        // switch once, so underline goes from true to false, the summary switch to false, and
        // vibrate to true.
        AppSettings settings = settings();
        assertEquals(20f, settings.getNoteTextSize(), 0f);
        assertFalse(settings.isNoteTextUnderline());
        assertFalse(settings.prefs.getBoolean("show_note_summary", true));
        assertTrue(settings.isVibrateOnReminder());

        click(screen, "auto_link_options");
        PreferenceFragmentCompat autoLinks = (PreferenceFragmentCompat) current();
        assertTrue(autoLinks instanceof AutoLinkFragment);
        click(autoLinks, "auto_link_phone");
        // Only the phone link was clicked, so it is now off while web links stay on.
        assertFalse(settings().isAutoLinkPhone());
        assertTrue(settings().isAutoLinkWeb());
        // Returns to the main settings list, which current() then reads to choose the theme.
        nav().popBackStack();

        choose((PreferenceFragmentCompat) current(), "current_app_theme", "dark");
        // Lets the theme change listener's posted work finish before the night mode is read.
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void reminderPresetsShowTypeAndCheckDigits() {
        click(openSettings(), "reminder_presets");
        PreferenceFragmentCompat presets = (PreferenceFragmentCompat) current();
        assertTrue(presets instanceof ReminderPresetFragment);
        // Each preset summary shows its stored type or time as plain text.
        assertEquals("HOURS", presets.findPreference("remind_preset3_type").getSummary());
        assertEquals("1", presets.findPreference("remind_preset3_time").getSummary());
        assertFalse(presets.findPreference("remind_preset1_time").callChangeListener("2h"));
        assertEquals("Default Preset: enter a whole number of digits only", ShadowToast.getTextOfLatestToast());
        choose(presets, "remind_preset1_type", "HOURS");
        idle();
        assertEquals("HOURS", presets.findPreference("remind_preset1_type").getSummary());
        // Preset 1's time stays 15; with the type now HOURS it becomes 15 × 60 = 900 minutes.
        assertEquals(15 * 60, settings().getPreset1().getTimeInMinutes());
    }

    @Test
    public void helpTopicsPrivacyAndAboutOpenTheirPages() throws Exception {
        click(openSettings(), "help");
        click((PreferenceFragmentCompat) current(), "help_tag_operations");
        assertTrue(current() instanceof HtmlViewerFragment);
        WebView page = current().getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/user_manual/TagOperations.html", shadowOf(page).getLastLoadedUrl());
        // open throws IOException if the asset is not packaged, so this proves the loaded URL
        // points at a real file.
        activity.getAssets().open("user_manual/TagOperations.html").close();
        // Goes straight back to settings from the help page instead of popping through the topic
        // list.
        nav().navigate(R.id.settingsFragment);
        click((PreferenceFragmentCompat) current(), "privacy_policy");
        page = current().getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/privacy/privacy.html", shadowOf(page).getLastLoadedUrl());
        activity.getAssets().open("privacy/privacy.html").close();
        nav().popBackStack();
        click((PreferenceFragmentCompat) current(), "about");
        idle();
        // About opens a dialog destination, not another fragment page.
        assertEquals(R.id.confirmationDialog, nav().getCurrentDestination().getId());
    }

    @Test
    public void shortcutOpensNewNoteAndReviewOpensStore() {
        PreferenceFragmentCompat screen = openSettings();
        click(screen, "create_new_short_cut");
        assertEquals("New note shortcut created", ShadowToast.getTextOfLatestToast());
        // get(0) throws if no shortcut was pinned. The click is expected to pin exactly this
        // "new-note" shortcut.
        ShortcutInfoCompat shortcut = ShortcutManagerCompat.getShortcuts(activity, ShortcutManagerCompat.FLAG_MATCH_PINNED).get(0);
        assertEquals("new-note", shortcut.getId());
        click(screen, "leave_a_review");
        // getNextStartedActivity returns, and removes, the intent recorded by the review click.
        assertEquals(Uri.parse("market://details?id=com.quicknotes.views"), shadowOf(activity).getNextStartedActivity().getData());

        // Replaces the field with a second activity launched by the shortcut's own intent, which
        // should land on the note editor.
        activity = Robolectric.buildActivity(MainActivity.class, shortcut.getIntent()).setup().get();
        idle();
        assertEquals(R.id.noteEditFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void analyticsEventsReachFirebaseAndTheSwitchTurnsCollectionOff() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Expanding the search view is what should log "text_search_view".
        MenuItem search = ((Toolbar) activity.findViewById(R.id.topAppBar)).getMenu().findItem(R.id.action_search_view);
        search.expandActionView();
        assertTrue(Analytics.events.toString().contains("text_search_view"));
        search.collapseActionView();
        PreferenceFragmentCompat screen = openSettings();
        // Opening settings is expected to enable collection and log both "default_setting" and
        // "screen_view".
        assertEquals(Boolean.TRUE, Analytics.collection);
        assertTrue(Analytics.events.toString().contains("default_setting"));
        assertTrue(Analytics.events.toString().contains("screen_view"));
        click(screen, "app_analytics_enabled");
        idle();
        assertEquals(Boolean.FALSE, Analytics.collection);
        // Matching the whole Bundle text checks both the setting's name and its new value.
        assertTrue(Analytics.events.toString().contains("settings_changed Bundle[{settings_value=false, settings_name=app_analytics_enabled}]"));
    }
}
