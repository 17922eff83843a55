/*
 * Runs MainActivity's note list in Robolectric and works it as a user would. Notes are seeded
 * through the repository with store, and start opens the activity once the first-run note is
 * shown. Views are found by their shown text, rows get real MotionEvents, and menu items run from
 * the toolbar or the selection's action mode. idle and waitFor advance the looper's clock and
 * poll, since the list loads asynchronously. Each test checks one list job: search, tag filter,
 * multi-select export and delete, header panels, or the title's count.
 */
package com.wellenex.notemev3n.ui.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppRepository;
import app.di.SingletonComponent;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Tag;

import com.quicknotes.views.R;
import com.quicknotes.views.StartProgram;
import com.wellenex.notemev3n.NoteMeApplication;
import com.wellenex.notemev3n.ui.MainActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.datetime.Clock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The note list's search, tag filter, multi-select and header panels, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NoteListJobsTest {
    /**
     * Kept so tests can send new intents to the activity or recreate it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AppRepository repo;

    @Before
    public void setUp() throws Exception {
        StartProgram.startProviders(RuntimeEnvironment.getApplication());
        repo = (AppRepository) ((SingletonComponent) ((NoteMeApplication) RuntimeEnvironment.getApplication())
                .generatedComponent()).appRepositoryProvider.get();
    }

    /**
     * Calls one of the repository's suspend functions from Java, blocking until it returns.
     */
    private Object run(Function1<kotlin.coroutines.Continuation<Object>, Object> f) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> f.invoke((kotlin.coroutines.Continuation<Object>) c));
    }

    /** Stores a note carrying the named tags (created when missing). */
    private void store(String title, String content, String... tagNames) throws Exception {
        for (String name : tagNames) {
            // A tag is inserted only when no tag of that name exists, with id "t-" plus the name,
            // so notes sharing a tag name share one stored tag.
            if (((List<?>) run(c -> repo.getTagsByNames(Arrays.asList(name), c))).isEmpty()) {
                run(c -> repo.insertTag(new Tag("t-" + name, name, 0xFF2E7D32, 0L), c));
            }
        }
        List<Tag> tags = (List<Tag>) run(c -> repo.getTagsByNames(Arrays.asList(tagNames), c));
        // Note ids are "n-" plus the title, e.g. "n-Trip", which the tests use to look notes up.
        Note note = new Note("n-" + title, title, content, Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), 0L);
        run(c -> repo.insertNote(new NoteDetails(note, tags, null), c));
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The first-run note's title shows once the list has loaded.
        waitFor(() -> shown("Welcome to Quick Notes"));
    }

    private void idle() {
        // Three steps of 600 ms, so each call gives 1.8 s of looper time.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 50 rounds of a 100 ms real sleep and one idle each; the final assert fails if the
        // condition still does not hold.
        for (int i = 0; i < 50 && !condition.call(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.call());
    }

    private View find(View view, String text) {
        // Depth-first search for the first visible TextView whose text equals the string exactly.
        // Hidden views do not count, so a row that is filtered out or a hidden summary reads as
        // not shown.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean shown(String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Picks an item of the title bar's menu, or of the list's action mode while it is on. */
    private void menu(int id) {
        NoteListFragment list = (NoteListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main).getChildFragmentManager().getPrimaryNavigationFragment();
        // While a selection is active its action mode holds the menu; otherwise the toolbar does.
        Menu menu = list.getM_customActionMode() != null ? list.getM_customActionMode().getMenu()
                : ((Toolbar) activity.findViewById(R.id.topAppBar)).getMenu();
        // performIdentifierAction is false when no item with that id ran, which fails the test.
        assertTrue(menu.performIdentifierAction(id, 0));
        idle();
    }

    /** Touches the list row showing this text; a long touch selects it. */
    private void touch(String text, boolean longPress) {
        View row = find(activity.getWindow().getDecorView(), text);
        // Climbs from the text view to the row, the view whose parent is the RecyclerView, so the
        // touch lands on the row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // Touches the row's centre in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 1000 ms of looper time outlasts the long-press timeout; 50 ms makes a plain tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 50));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Presses the positive button of the latest AppCompat dialog.
     */
    private void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void searchViewAndSearchIntentFilterByFullTextAndClearShowsAll() throws Exception {
        store("Groceries", "milk, eggs");
        store("Trip", "pack bags");
        start();
        waitFor(() -> shown("Trip"));
        MenuItem search = ((Toolbar) activity.findViewById(R.id.topAppBar)).getMenu().findItem(R.id.action_search_view);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // Submitting "bag" matches the content "pack bags", so the search covers note text, not
        // only titles.
        searchView.setQuery("bag", true);
        waitFor(() -> !shown("Groceries"));
        assertTrue(shown("Trip"));
        click(R.id.searchTextClearButton);
        waitFor(() -> shown("Groceries") && shown("Trip"));
        assertEquals("", searchView.getQuery().toString());

        // An ACTION_SEARCH intent delivered to the running activity filters the same way, here by
        // "eggs".
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "eggs"));
        waitFor(() -> !shown("Trip") && shown("Groceries"));
        assertTrue(shown("eggs"));
    }

    @Test
    public void tagFilterKeepsNotesCarryingAllChosenTags() throws Exception {
        store("Both", "a", "HOME", "WORK");
        store("Office", "b", "WORK");
        start();
        waitFor(() -> shown("Office"));
        menu(R.id.action_filter);
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.tagSelectorFragment);
        waitFor(() -> shown("HOME"));
        // In the tag selector a tap toggles the tag; both tags are chosen before going back.
        touch("HOME", false);
        touch("WORK", false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Only notes carrying every chosen tag stay: Both has HOME and WORK, Office only WORK, and
        // the first-run note neither.
        waitFor(() -> shown("Both") && !shown("Office"));
        assertFalse(shown("Welcome to Quick Notes"));
        // The bar lists the chosen names in either order.
        assertTrue(shown("HOME, WORK") || shown("WORK, HOME"));
        click(R.id.filterClearButton);
        waitFor(() -> shown("Office") && shown("Welcome to Quick Notes"));
        assertEquals(View.GONE, activity.findViewById(R.id.filterBar).getVisibility());
    }

    @Test
    public void multiSelectSelectsAllExportsAndDeletesAfterConfirmation() throws Exception {
        store("Groceries", "milk, eggs");
        store("Trip", "pack bags");
        start();
        waitFor(() -> shown("Trip"));
        // A long press starts the action mode. Select all then picks all three notes, the
        // first-run one included, and export receives them as three ids.
        touch("Trip", true);
        menu(R.id.action_select_all);
        menu(R.id.action_export);
        assertEquals(R.id.exportNotesFragment, nav().getCurrentDestination().getId());
        assertEquals(3, nav().getCurrentBackStackEntry().getArguments().getLongArray("notesToExport").length);
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> shown("Trip"));

        touch("Trip", true);
        // With the action mode on, a plain tap adds Groceries to the selection.
        touch("Groceries", false);
        menu(R.id.action_delete);
        // Deletion happens only after the dialog's positive button is pressed.
        confirm();
        waitFor(() -> !shown("Trip") && !shown("Groceries"));
        assertTrue(shown("Welcome to Quick Notes"));
        assertNull(run(c -> repo.getNoteById("n-Trip", c)));
    }

    @Test
    public void headerPanelsDismissAndStayDismissed() throws Exception {
        start();
        assertNotNull(activity.findViewById(R.id.whatsNewDismissButton));
        CompoundButton share = activity.findViewById(R.id.helpUsImproveSwitch);
        assertTrue(share.isChecked());
        // Unchecking the switch writes false to app_analytics_enabled. Writing true back checks
        // the switch again, so the switch follows the setting both ways.
        share.setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("app_analytics_enabled", true));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("app_analytics_enabled", true).commit();
        idle();
        assertTrue(share.isChecked());
        click(R.id.whatsNewDismissButton);
        click(R.id.helpUsDismissButton);
        // Dismissed panels leave the view tree, and their show settings turn false.
        assertNull(activity.findViewById(R.id.whatsNewDismissButton));
        assertNull(activity.findViewById(R.id.helpUsDismissButton));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("app_show_whats_new", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("app_show_help_us", true));
        // After recreate the panels stay gone, because the settings persist.
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(shown("Welcome to Quick Notes"));
        assertNull(activity.findViewById(R.id.whatsNewDismissButton));
    }

    /** Cancelling the confirmation deletes nothing, and the title keeps its count. */
    @Test
    public void cancelledDeletionKeepsTheNotes() throws Exception {
        store("Trip", "pack bags");
        start();
        waitFor(() -> shown("Trip"));
        touch("Trip", true);
        menu(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button closes the dialog with nothing deleted.
        idle();
        assertTrue(shown("Trip"));
        // The count is two: Trip and the first-run note.
        assertEquals("Notes (2)", activity.getSupportActionBar().getTitle().toString());
        assertNotNull(run(c -> repo.getNoteById("n-Trip", c)));
    }

    /** A dismissed panel comes back when its setting is turned on again (as a new version does). */
    @Test
    public void panelReturnsWhenItsSettingIsOnAgain() throws Exception {
        start();
        click(R.id.whatsNewDismissButton);
        assertNull(activity.findViewById(R.id.whatsNewDismissButton));
        // Setting app_show_whats_new back to true brings the panel back without a restart.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("app_show_whats_new", true).commit();
        idle();
        assertNotNull(activity.findViewById(R.id.whatsNewDismissButton));
    }
    /** The list's state reaches the rows and the title: the note count, and the summary setting hides the text. */
    @Test
    public void titleCountsNotesAndSummarySettingHidesTheText() throws Exception {
        store("Trip", "Pack the tent");
        start();
        waitFor(() -> shown("Pack the tent"));
        assertEquals("Notes (2)", activity.getSupportActionBar().getTitle().toString());
        // With show_note_summary off, the rows drop the note text but keep the title.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_note_summary", false).commit();
        waitFor(() -> !shown("Pack the tent"));
        assertTrue(shown("Trip"));
    }
}
