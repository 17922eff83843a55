/*
 * Checks that the help topic for tag operations opens its bundled HTML page. The app's navigation
 * graph runs in a NavHostFragment on a bare AppCompatActivity, starting at the help fragment. The
 * test clicks the tag-operations preference and checks that an HtmlViewerFragment loads the asset
 * in its WebView, that the asset exists and that the title matches.
 */
package com.wellenex.notemev3n.ui.settings;

import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.quicknotes.views.R;
import com.wellenex.ui.fragment.HtmlViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    @Test
    public void eachHelpTopicOpensItsBundledPage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host at once, so its NavController exists before the graph is
        // set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_graph);
        // The start destination is changed before setGraph, so navigation opens on the help screen
        // instead of the graph's own start.
        graph.setStartDestination(R.id.helpFragment);
        nav.setGraph(graph);
        // Idling runs the fragment transactions that navigation posts.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat help = (PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment();
        help.findPreference("help_tag_operations").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page instanceof HtmlViewerFragment);
        WebView web = page.requireView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/user_manual/TagOperations.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws if the bundled page is missing; the stream is closed right
        // away.
        activity.getAssets().open("user_manual/TagOperations.html").close();
        // The title is read from the action bar when there is one, otherwise from the activity.
        assertEquals("Tag operations", activity.getSupportActionBar() == null ? activity.getTitle() : activity.getSupportActionBar().getTitle());
    }
}
