/*
 * Drives the app's note screens end to end under Robolectric. Each test seeds notes through the
 * repository taken from the application's generated singleton component, launches MainActivity,
 * and then clicks, types and taps rows in the real view tree. It then checks the navigation
 * destination, the view text and what the repository holds. Repository calls are suspending
 * functions run synchronously through runBlocking, and database work finishes off the main thread,
 * so the helpers alternate real sleeps with idling the paused main looper until a condition holds.
 * start() has to run before any view helper, because they all read the activity field it sets.
 */
package com.wellenex.notemev3n.ui.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.data.AppRepository;
import app.di.SingletonComponent;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.model.Tag;

import com.quicknotes.views.R;
import com.quicknotes.views.StartProgram;
import com.wellenex.notemev3n.NoteMeApplication;
import com.wellenex.notemev3n.ui.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.datetime.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The note screens run from MainActivity, on notes stored through the app's repository. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotesProgramTest {
    /**
     * Set by start(); null until the first start, so view helpers must not be called before it.
     */
    private MainActivity activity;
    /**
     * Null until the first start(), which start() uses to tell a first launch, which starts the
     * providers, from a relaunch, which tears the current activity down.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Fetched afresh from the application's generated component on each call, so it stays the same
     * instance that the running activity uses.
     */
    private AppRepository repository() {
        Application app = RuntimeEnvironment.getApplication();
        return (AppRepository) ((SingletonComponent) ((NoteMeApplication) app).generatedComponent()).appRepositoryProvider.get();
    }

    /**
     * Runs a suspending repository call to completion: the lambda hands the continuation that
     * runBlocking gives its block to the call, which either returns at once or suspends while
     * runBlocking waits. The result comes back as Object, so callers cast it.
     */
    private Object run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Object>, Object> f) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> f.invoke((kotlin.coroutines.Continuation<Object>) c));
    }

    /** Stores a note with one tag and a reminder tomorrow; returns its id. */
    private String storeNote(String title, String content) throws Exception {
        AppRepository repo = repository();
        // Ids are derived from the title, e.g. "Groceries" gives note "n-Groceries" and tag
        // "t-Groceries", so each test uses its own title.
        String id = "n-" + title;
        // The tag name carries the title's length: "Groceries" has 9 letters, so the tag is
        // "WORK9", which tappedNoteShowsItsDetail expects.
        Tag tag = new Tag("t-" + title, "WORK" + title.length(), 0xFFCC0000, 0L);
        run(c -> repo.insertTag(tag, c));
        // The tag is read back by name, so the note links to the tag as it was stored rather than
        // to the object built here.
        Tag stored = ((java.util.List<Tag>) run(c -> repo.getTagsByNames(Arrays.asList(tag.name), c))).get(0);
        Note note = new Note(id, title, content, Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), 0L);
        // A reminder one day ahead is in the future, which the detail screen reflects by showing
        // its reminder layout.
        Reminder reminder = new Reminder("r-" + title, id, ZonedDateTime.now().plusDays(1), 0L);
        run(c -> repo.insertNote(new NoteDetails(note, Arrays.asList(stored), reminder), c));
        return id;
    }

    /**
     * Tests treat a null result as a deleted note and poll for it after deletes.
     */
    private NoteDetails load(String id) throws Exception {
        AppRepository repo = repository();
        return (NoteDetails) run(c -> repo.getNoteById(id, c));
    }

    /** Titles of the stored notes. */
    private java.util.List<String> titles() throws Exception {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Asks for numeric ids 1 to 19 (range excludes 20), which covers the few notes any one
        // test creates; a blank note made by the add button shows up with the title "".
        for (Object n : (java.util.List<?>) run(c -> repository().getNotesByIds(java.util.stream.LongStream.range(1, 20).boxed().toList(), c))) {
            titles.add(((NoteDetails) n).note.title);
        }
        return titles;
    }

    private void start() throws Exception {
        start(null);
    }

    private void start(Intent intent) throws Exception {
        // Only the first launch starts the providers; later launches drive the current activity
        // through pause, stop and destroy first, so one MainActivity is live at a time.
        if (controller == null) {
            StartProgram.startProviders(RuntimeEnvironment.getApplication());
        } else {
            controller.pause().stop().destroy();
        }
        // setup() takes the activity through create, start and resume; a null intent is a plain
        // launcher start.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        // Five rounds of 600 ms move the paused main looper's clock 3 s ahead and run every task
        // posted for up to that time.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    /** Lets the main looper and the database threads run until the condition holds (at most ~15 s). */
    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls up to 150 times, sleeping 100 ms of real time so database threads progress and
        // idling the looper so their results reach the UI. The final check makes a timeout fail
        // the test.
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.call());
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
    }

    private View find(View view, String text) {
        // Depth-first search for the first shown TextView whose text equals the given string;
        // contentEquals also matches styled text, and isShown skips views that sit in the tree but
        // are hidden.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /** The list row showing this title. */
    private View row(String title) {
        View row = find(root(), title);
        assertNotNull("row " + title + " in the list", row);
        // Climbs from the matched text up to the RecyclerView's direct child, which is the row's
        // item view.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Stores a note, starts the program and opens the note's detail from the list. */
    private String openStoredNote(String title, String content) throws Exception {
        String id = storeNote(title, content);
        start();
        // The list fills asynchronously, so the row is awaited before it is tapped, and the detail
        // text is awaited after it.
        waitFor(() -> find(root(), title) != null);
        openFromList(title);
        waitFor(() -> shows(R.id.detailTextView, content));
        return id;
    }

    /** A tap on the row, as the list's selection tracker reads it (down and up on the list). */
    private void openFromList(String title) {
        View row = row(title);
        View list = (View) row.getParent();
        // getX and getY are relative to the parent, so this is the row's centre in the list's own
        // coordinates, which is where the list expects the events.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Both events go to the list rather than to the row; the up event comes 50 ms after the
        // down at the same point, so it reads as a short tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void menu(int id) {
        // clickMenuItem returns false when no item with this id is on the menu, which fails the
        // test here.
        assertTrue(shadowOf(activity).clickMenuItem(id));
        idle();
    }

    private androidx.appcompat.app.AlertDialog latestAppCompatDialog() {
        // The app's confirmation dialogs are the appcompat kind, whose buttons the helpers below
        // reach through getButton.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirmDialog() {
        // The positive button confirms the pending discard or delete.
        latestAppCompatDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void screenshot(String name) throws Exception {
        View view = root();
        // Renders the whole window into a bitmap of its current size; the NATIVE graphics mode
        // draws real pixels. The file goes under target/ relative to the working directory.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private boolean shows(int id, String text) {
        TextView view = activity.findViewById(id);
        // A view missing from the current screen gives false rather than an exception, so this can
        // be polled by waitFor while screens change.
        return view != null && text.contentEquals(view.getText());
    }

    /**
     * Back, giving the editor's save or delete the time that a real screen's exit transition gives
     * it before the editor's view model is cleared (Robolectric runs the transition at once).
     */
    private void back(java.util.concurrent.Callable<Boolean> stored) throws Exception {
        // Back runs through the dispatcher, as a system back press would, so the fragments' back
        // callbacks see it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Sleeps up to 50 × 100 ms without idling the looper, so the screen does not move on
        // before the save or delete lands. Unlike waitFor, a timeout does not fail here.
        for (int i = 0; i < 50 && !stored.call(); i++) {
            Thread.sleep(100);
        }
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    @Test
    public void tappedNoteShowsItsDetail() throws Exception {
        // The 9-letter title yields the tag "WORK9" checked below.
        storeNote("Groceries", "milk, eggs");
        start();
        waitFor(() -> find(root(), "Groceries") != null);
        openFromList("Groceries");
        waitFor(() -> shows(R.id.detailTextView, "milk, eggs"));
        assertEquals(R.id.noteDetailFragment, nav().getCurrentDestination().getId());
        assertEquals("milk, eggs", ((TextView) activity.findViewById(R.id.detailTextView)).getText().toString());
        CharSequence tags = ((TextView) activity.findViewById(R.id.tagListTextView)).getText();
        assertEquals("WORK9", tags.toString());
        // The first 5 characters are exactly "WORK9", and the span on them carries the tag's
        // stored colour.
        assertEquals(0xFFCC0000, ((android.text.Spanned) tags).getSpans(0, 5, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reminderLayout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.createdOnTextView)).getText().length() > 0);
        screenshot("note-detail");
    }

    @Test
    public void addButtonCreatesNoteAndEmptyOneIsNotKept() throws Exception {
        // The add button stores a blank note at once, seen as the title "". Leaving it unedited
        // removes it, while a typed one is kept.
        start();
        activity.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(R.id.noteEditFragment, nav().getCurrentDestination().getId());
        waitFor(() -> titles().contains(""));
        // One more idle gives the editor time to pick up the stored blank note before back is
        // pressed.
        idle(); // the editor takes the stored note
        back(() -> !titles().contains(""));
        assertEquals(R.id.noteListFragment, nav().getCurrentDestination().getId());
        waitFor(() -> !titles().contains(""));
        activity.findViewById(R.id.fab).performClick();
        idle();
        waitFor(() -> titles().contains(""));
        idle(); // the editor takes the stored note
        type(R.id.titleEditText, "Plan");
        type(R.id.detailEditText, "call the bank");
        screenshot("note-editor");
        // Back waits until "Plan" is stored before the list is checked.
        back(() -> titles().contains("Plan"));
        waitFor(() -> find(root(), "Plan") != null);
        waitFor(() -> titles().contains("Plan"));
        assertFalse(titles().contains(""));
    }

    @Test
    public void editSavesDiscardRestoresDeleteRemoves() throws Exception {
        String id = openStoredNote("Trip", "pack bags");
        activity.findViewById(R.id.fab).performClick();
        idle();
        waitFor(() -> shows(R.id.detailEditText, "pack bags"));
        type(R.id.detailEditText, "pack bags and tent");
        // Typing saves to the repository while the editor stays open, and discard then restores
        // the content as it was before editing.
        waitFor(() -> "pack bags and tent".equals(load(id).note.content));
        menu(R.id.action_discard);
        confirmDialog();
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.noteDetailFragment);
        assertEquals("pack bags", load(id).note.content);
        activity.findViewById(R.id.fab).performClick();
        idle();
        waitFor(() -> shows(R.id.detailEditText, "pack bags"));
        menu(R.id.action_delete);
        confirmDialog();
        // Delete from the editor removes the note and returns to the list.
        waitFor(() -> load(id) == null);
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.noteListFragment);
        assertEquals(R.id.noteListFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void detailMenuSharesSendsToCalendarAndDeletes() throws Exception {
        String id = openStoredNote("Party", "saturday 8pm");
        // Share starts a chooser that wraps an ACTION_SEND carrying the note content as its text.
        menu(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("saturday 8pm", send.getStringExtra(Intent.EXTRA_TEXT));
        // Send to calendar starts an ACTION_INSERT with the note title in the "title" extra.
        menu(R.id.action_send_to_calendar);
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Party", event.getStringExtra("title"));
        menu(R.id.action_delete);
        // The first delete is cancelled with the negative button; only the repeated, confirmed one
        // removes the note.
        latestAppCompatDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        menu(R.id.action_delete);
        confirmDialog();
        waitFor(() -> load(id) == null);
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.noteListFragment);
        assertEquals(R.id.noteListFragment, nav().getCurrentDestination().getId());
    }

    /** How often the list's Manage tags item is in the bar's menu. */
    private int manageTagsItems() {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.topAppBar)).getMenu();
        int n = 0;
        for (int i = 0; i < menu.size(); i++) {
            n += menu.getItem(i).getItemId() == R.id.action_manage_tags ? 1 : 0;
        }
        return n;
    }

    @Test
    public void sharedTextOpensANewNoteWithSubjectAndText() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Link").putExtra(Intent.EXTRA_TEXT, "https://example.org");
        // A shared-text intent opens the editor directly, with the subject as the title and the
        // text as the content.
        start(send);
        assertEquals(R.id.noteEditFragment, nav().getCurrentDestination().getId());
        waitFor(() -> "Link".equals(((EditText) activity.findViewById(R.id.titleEditText)).getText().toString()));
        assertEquals("https://example.org", ((EditText) activity.findViewById(R.id.detailEditText)).getText().toString());
        // The editor's bar has no Manage tags item, and after back to the list it has exactly one.
        assertEquals(0, manageTagsItems());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(1, manageTagsItems());
        // The same intent, with a changed subject, is delivered to the running activity; it opens
        // a new editor, and the first shared note stays stored as "Link".
        controller.newIntent(send.putExtra(Intent.EXTRA_SUBJECT, "Second"));
        idle();
        waitFor(() -> "Second".equals(((EditText) activity.findViewById(R.id.titleEditText)).getText().toString()));
        waitFor(() -> titles().contains("Link"));
    }

    @Test
    public void detailFollowsTextSizeUnderlineAndLinkSettings() throws Exception {
        // Stores the settings directly in the preference file the app reads: text size 24 as a
        // string, underline off and web links off.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.quicknotes.views_preferences", 0).edit()
                .putString("nv_note_text_size", "24").putBoolean("nv_note_text_is_underline", false)
                .putBoolean("auto_link_web", false).commit();
        storeNote("Links", "see https://example.org or write to a@example.org");
        start();
        waitFor(() -> find(root(), "Links") != null);
        openFromList("Links");
        waitFor(() -> ((TextView) activity.findViewById(R.id.detailTextView)).getText().length() > 0);
        com.wellenex.ui.widget.UnderlineTextView content = activity.findViewById(R.id.detailTextView);
        // Robolectric's default font scale is 1, so 24 sp at the xhdpi qualifier (scale 2) is 48
        // px.
        assertEquals(24 * activity.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.5f);
        assertFalse(content.underlineEnabled);
        android.text.style.URLSpan[] links = ((android.text.Spanned) content.getText()).getSpans(0, content.length(), android.text.style.URLSpan.class);
        // With web links off, only the mail address becomes a link, so there is one URLSpan with a
        // mailto URL.
        assertEquals(1, links.length);
        assertEquals("mailto:a@example.org", links[0].getURL());
    }

    @Test
    public void pinnedNoteOpensItsDetailAndADeletedOneIsNotFound() throws Exception {
        String id = openStoredNote("Keys", "under the mat");
        // Pinning adds a launcher shortcut, and its intent is read back as the first pinned
        // shortcut.
        menu(R.id.action_pin_it);
        // The launcher starts the shortcut's intent in a new, cleared task.
        Intent pinned = activity.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().get(0)
                .getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(pinned);
        waitFor(() -> shows(R.id.detailTextView, "under the mat"));
        Note stored = load(id).note;
        // The note is deleted through the DAO, bypassing the screens; relaunching the same
        // shortcut then falls back to the list with a toast.
        run(c -> repository().getNoteDao().deleteNote(stored, c));
        start(pinned);
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.noteListFragment);
        assertEquals("Note not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discardedNewNoteIsNotKept() throws Exception {
        start();
        activity.findViewById(R.id.fab).performClick();
        idle();
        waitFor(() -> titles().contains(""));
        type(R.id.titleEditText, "Draft");
        waitFor(() -> titles().contains("Draft"));
        menu(R.id.action_discard);
        confirmDialog();
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.noteListFragment);
        waitFor(() -> !titles().contains("Draft"));
        assertFalse(titles().contains(""));
    }

    @Test
    public void reminderSetInEditorWhileNotificationsAreBlockedShowsTheSnackbar() throws Exception {
        String id = storeNote("Call", "Bob");
        // The permission is granted, but the reminder channel is muted after start(), once the
        // channel exists, so the app sees reminders as blocked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        start();
        android.app.NotificationManager notifications = activity.getSystemService(android.app.NotificationManager.class);
        android.app.NotificationChannel channel = notifications.getNotificationChannel("com.quicknotes.channel.reminders");
        channel.setImportance(android.app.NotificationManager.IMPORTANCE_NONE);
        notifications.createNotificationChannel(channel);
        waitFor(() -> find(root(), "Call") != null);
        openFromList("Call");
        waitFor(() -> shows(R.id.detailTextView, "Bob"));
        activity.findViewById(R.id.fab).performClick();
        idle();
        waitFor(() -> shows(R.id.detailEditText, "Bob"));
        menu(R.id.action_reminder);
        // A preset is chosen and the reminder is set; the app shows a snackbar, but it still
        // stores the reminder and shows its layout.
        activity.findViewById(R.id.preset2RadioButton).performClick();
        menu(R.id.action_set_reminder);
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.noteEditFragment);
        waitFor(() -> find(root(), "Notifications are blocked for reminders") != null);
        waitFor(() -> load(id).reminder != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reminderLayout).getVisibility());
    }
}
