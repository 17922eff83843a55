/*
 * Opens the settings screen, finds the preference row whose title is the tag-operations string,
 * and clicks it. It then checks that the next started activity carries the manual page as its
 * "url" extra. It starts the HTML viewer with that same intent and checks that the viewer's title
 * is that string and that its WebView loaded that page.
 */
package com.wellenex.notemev2.activity;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.webkit.WebView;

import com.wellenex.notemev2.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends V2TestBase {

    @Test
    public void helpPageOpensInViewer() {
        SettingsActivity settings = start(SettingsActivity.class, new Intent()).get();
        // The preference fragment is expected to fill android.R.id.content. Finding "sort_by"
        // shows the preferences are inflated before the rows are searched.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        assertNotNull(fragment.findPreference("sort_by"));
        String title = settings.getString(R.string.title_tag_operations);
        Preference help = null;
        // Rows are matched by title, not by key, and the last match wins. If none matches, help
        // stays null and the click below receives null.
        android.widget.ListAdapter rows = fragment.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Preference p = (Preference) rows.getItem(i);
            if (title.contentEquals(p.getTitle())) help = p;
        }
        fragment.onPreferenceTreeClick(fragment.getPreferenceScreen(), help);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals("file:///android_asset/gen/user_manual/TagOperations.html", page.getStringExtra("url"));

        // The captured intent is reused as it is, so the viewer gets exactly the extras the
        // settings screen put in it.
        HtmlViewerActivity viewer = start(HtmlViewerActivity.class, page).get();
        assertEquals(title, viewer.getTitle().toString());
        // The WebView is expected to be the first child of the viewer's content view.
        assertEquals("file:///android_asset/gen/user_manual/TagOperations.html",
                shadowOf((WebView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content))
                        .getChildAt(0)).getLastLoadedUrl());
    }
}
