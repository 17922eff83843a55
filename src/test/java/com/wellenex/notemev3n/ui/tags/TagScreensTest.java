/*
 * Robolectric tests that reach the tag screens as a user would: through the main menu, the add
 * button, note screens and touch events dispatched to list rows. start resets the shared
 * AppRepository, obtained from the application's generated singleton component, so it holds only
 * the tags a test passes in. It also fills the activity, nav and repo fields that the other
 * helpers read. The repository's suspend functions are called from Java through run, which blocks
 * on runBlocking. Results can arrive later, so most checks go through waitFor, which idles the
 * main looper and sleeps until a condition holds or about three seconds pass. Assertions read both
 * the views (rows, checkboxes, toasts) and the stored tags and note links.
 */
package com.wellenex.notemev3n.ui.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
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
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.datetime.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tag screens, reached from the program's start as a user would. */
@RunWith(RobolectricTestRunner.class)
public class TagScreensTest {
    MainActivity activity;
    NavController nav;
    AppRepository repo;

    static Object run(Function1<Continuation<Object>, Object> f) throws Exception {
        // runBlocking hands the lambda a scope and a continuation. Passing the continuation to f
        // lets Java call a Kotlin suspend function, and this thread blocks until it returns its
        // value as an Object.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> f.invoke((Continuation<Object>) cont));
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 300 times, idling the looper and sleeping 10 ms each time, for about 3 s
        // of real time. Sleeping gives work on other threads a chance to finish.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check, so a timeout fails as an assertion rather than passing
        // silently.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    Fragment current() {
        // Unlike settings tests, this does not idle first; callers wrap it in waitFor instead.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Starts the program with only the given tags stored. */
    void start(Tag... tags) throws Exception {
        StartProgram.startProviders(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
        // The screens read this same repository instance, so tags stored here show up in the UI.
        repo = (AppRepository) ((SingletonComponent) ((NoteMeApplication) RuntimeEnvironment.getApplication())
                .generatedComponent()).appRepositoryProvider.get();
        // storedTags is read once into a list before the loop, so deleting inside the loop does
        // not change what is iterated.
        for (Tag tag : storedTags()) {
            run(c -> repo.deleteTag(tag, c));
        }
        for (Tag tag : tags) {
            run(c -> repo.insertTag(tag, c));
        }
    }

    /** Starts the program and opens Manage tags from the main menu. */
    void openManageTags(Tag... tags) throws Exception {
        start(tags);
        // As a user would, look at the list a moment (it reloads after the tag changes) before the menu.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(activity).clickMenuItem(R.id.action_manage_tags);
        // Passes only once every given tag has a row on screen. With zero tags it waits for an
        // empty list.
        waitFor(() -> current() instanceof ManageTagsFragment && rowCount() == tags.length);
    }

    int rowCount() {
        // getChildCount counts row views that are laid out, not adapter items, so this equals the
        // tag count only while all rows fit on screen.
        return ((RecyclerView) current().requireView().findViewById(R.id.tagListRecyclerView)).getChildCount();
    }

    /** The shown list row holding this text. */
    View row(String text) {
        // find returns null when no view holds the text, which makes the loop below throw. The
        // climb stops at the view whose parent is the RecyclerView, which is the row itself.
        View view = find(current().requireView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    View find(View view, String text) {
        // The match is exact and case-sensitive on the whole text. The search is depth-first, and
        // the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    boolean shown(String text) {
        // The getView null check stops requireView from throwing while the fragment has no view,
        // for example during a screen change.
        return current().getView() != null && find(current().requireView(), text) != null;
    }

    /** A tap on the row, as the list's selection tracker reads it. */
    void tap(String text) {
        View row = row(text);
        View list = (View) row.getParent();
        // getX and getY are relative to the list, which is where the events are sent, so this is
        // the row's centre in the list's coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the list so its item touch listeners see them. An UP 50 ms after the
        // DOWN at the same point reads as a single tap, not a long press or a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean checked(String name) {
        return ((CheckBox) row(name).findViewById(R.id.tagCheckBox)).isChecked();
    }

    List<Tag> storedTags() throws Exception {
        // Takes the first value the tag flow emits, a snapshot of the stored tags at that moment.
        return (List<Tag>) run(c -> FlowKt.first(repo.getAllTags(), c));
    }

    Tag stored(String name) throws Exception {
        // Names are compared exactly. The tests look up upper-case names, such as "TRIP" after
        // "trip" was typed, because they expect the editor to store them that way.
        return storedTags().stream().filter(t -> t.name.equals(name)).findFirst().orElse(null);
    }

    TreeSet<String> noteTags(String id) throws Exception {
        NoteDetails note = (NoteDetails) run(c -> repo.getNoteById(id, c));
        // A TreeSet makes the comparison with the expected set ignore order.
        return note.tags.stream().map(t -> ((Tag) t).name).collect(Collectors.toCollection(TreeSet::new));
    }

    void storeNote(String id, String title, Tag... tags) throws Exception {
        // Created and modified times are the same instant.
        Note note = new Note(id, title, "body", Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), 0L);
        List<Tag> links = Arrays.asList(tags);
        run(c -> repo.insertNote(new NoteDetails(note, links, null), c));
    }

    void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    EditText nameField() {
        return current().requireView().findViewById(R.id.tagNameEditText);
    }

    /** The editor is open and has read the stored tags it checks names against. */
    boolean editorReady() {
        // Requires at least one stored tag. With none, tagList stays empty and any waitFor on this
        // times out.
        return current() instanceof TagEditFragment && !((TagEditFragment) current()).getViewModel().tagList.isEmpty();
    }

    /** Opens the editor from the add button, types the name and presses back. */
    void insertNamed(String text) throws Exception {
        activity.findViewById(R.id.fab).performClick();
        waitFor(this::editorReady);
        nameField().setText(text);
        back();
        // Waits only for the list screen to return. Callers then read the toast or the stored
        // tags.
        waitFor(() -> current() instanceof ManageTagsFragment);
    }

    @Test
    public void manageTagsListsTagsOpensEditorAndRunsMenu() throws Exception {
        openManageTags(new Tag("t1", "HOME", 0xFF00FF00, 0L), new Tag("t2", "WORK", 0xFFFF0000, 0L));
        assertEquals(activity.getString(R.string.action_manage_tags), activity.getSupportActionBar().getTitle().toString());
        View work = row("WORK");
        // The row's swatch must carry the stored ARGB colour, 0xFFFF0000 for WORK.
        assertEquals(0xFFFF0000, ((GradientDrawable) work.findViewById(R.id.tagColor).getBackground()).getColor().getDefaultColor());
        // On this screen the checkbox is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, work.findViewById(R.id.tagCheckBox).getVisibility());

        activity.findViewById(R.id.fab).performClick();
        waitFor(() -> current() instanceof TagEditFragment);
        // The add button opens the editor with action INSERT and no tagId.
        assertEquals("android.intent.action.INSERT", nav.getCurrentBackStackEntry().getArguments().getString("action"));
        nav.popBackStack();
        waitFor(() -> current() instanceof ManageTagsFragment && rowCount() == 2);

        // With nothing selected, a tap activates the row and opens the editor for that tag.
        tap("WORK");
        waitFor(() -> current() instanceof TagEditFragment && nameField().getText().toString().equals("WORK"));
        assertEquals("t2", nav.getCurrentBackStackEntry().getArguments().getString("tagId"));
        nav.popBackStack();
        waitFor(() -> current() instanceof ManageTagsFragment && rowCount() == 2);

        shadowOf(activity).clickMenuItem(R.id.action_add_dummy);
        // The debug menu item adds one tag, so the list grows from 2 rows to 3.
        waitFor(() -> rowCount() == 3);
    }

    @Test
    public void tagEditorSavesOnBackAsInsertOrUpdate() throws Exception {
        openManageTags(new Tag("t1", "HOME", 0xFF00FF00, 0L));
        activity.findViewById(R.id.fab).performClick();
        waitFor(() -> current() instanceof TagEditFragment);
        View editor = current().requireView();
        nameField().setText("trip");
        SeekBar red = editor.findViewById(R.id.redSeekBar);
        int before = ((ColorDrawable) editor.findViewById(R.id.tagColorView).getBackground()).getColor();
        // Moves away from the nearer end, so a single key press always changes the progress, even
        // when the bar starts at 0.
        int key = red.getProgress() > 128 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        red.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        shadowOf(Looper.getMainLooper()).idle();
        int color = ((ColorDrawable) editor.findViewById(R.id.tagColorView).getBackground()).getColor();
        assertEquals(red.getProgress(), Color.red(color));
        // Only red may change: with a colour of 0xFF112233, green and blue stay 0x2233 whatever
        // red becomes.
        assertEquals(before & 0xFFFF, color & 0xFFFF);
        // Back saves the new tag. The list then shows the name upper-cased.
        back();
        waitFor(() -> current() instanceof ManageTagsFragment && shown("TRIP"));
        Tag trip = stored("TRIP");
        assertEquals(color, trip.color);

        tap("TRIP");
        waitFor(() -> current() instanceof TagEditFragment && nameField().getText().toString().equals("TRIP"));
        nameField().setText("travel");
        back();
        waitFor(() -> current() instanceof ManageTagsFragment && shown("TRAVEL") && rowCount() == 2);
        // The same rowId, and still two rows, shows the rename updated the row instead of
        // inserting a new one.
        assertEquals(trip.rowId, stored("TRAVEL").rowId);
    }

    @Test
    public void tagSelectorFromNoteDetailAndEditorSavesTheNoteTags() throws Exception {
        start(new Tag("t1", "HOME", 0xFF00FF00, 0L), new Tag("t2", "WORK", 0xFFFF0000, 0L));
        // Links the note to the repository's copy of HOME, which carries its stored row id.
        storeNote("n1", "Trip plan", stored("HOME"));
        waitFor(() -> shown("Trip plan"));
        // Tapping the note's title row on the main list opens its detail screen.
        tap("Trip plan");
        waitFor(() -> current() instanceof NoteDetailFragment && shown("Trip plan"));

        shadowOf(activity).clickMenuItem(R.id.action_apply_tags);
        waitFor(() -> current() instanceof TagSelectorFragment && rowCount() == 2);
        assertEquals("Tags", activity.getSupportActionBar().getTitle().toString());
        assertTrue(checked("HOME"));
        assertFalse(checked("WORK"));
        tap("HOME");
        // HOME starts checked, so these two taps should leave only WORK linked.
        tap("WORK");
        back();
        waitFor(() -> current() instanceof NoteDetailFragment);
        // call turns checked exceptions into unchecked ones, because BooleanSupplier cannot throw.
        waitFor(() -> call(() -> noteTags("n1")).equals(new TreeSet<>(Arrays.asList("WORK"))));

        activity.findViewById(R.id.fab).performClick();
        waitFor(() -> current() instanceof NoteEditFragment && shown("Trip plan"));
        shadowOf(activity).clickMenuItem(R.id.action_apply_tags);
        waitFor(() -> current() instanceof TagSelectorFragment && rowCount() == 2 && checked("WORK"));
        assertFalse(checked("HOME"));
        // WORK is already linked, so this adds HOME, giving {HOME, WORK}.
        tap("HOME");
        back();
        waitFor(() -> current() instanceof NoteEditFragment);
        waitFor(() -> call(() -> noteTags("n1")).equals(new TreeSet<>(Arrays.asList("HOME", "WORK"))));

        shadowOf(activity).clickMenuItem(R.id.action_apply_tags);
        waitFor(() -> current() instanceof TagSelectorFragment);
        // Adding a tag from the selector opens the same editor in insert mode.
        shadowOf(activity).clickMenuItem(R.id.action_add_tag);
        waitFor(() -> current() instanceof TagEditFragment);
        assertEquals("android.intent.action.INSERT", nav.getCurrentBackStackEntry().getArguments().getString("action"));
    }

    interface Call<T> {
        T get() throws Exception;
    }

    static <T> T call(Call<T> f) {
        try {
            return f.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void emptyDuplicateAndInvalidNamesAreRefused() throws Exception {
        openManageTags(new Tag("t1", "HOME", 0xFF00FF00, 0L));
        // An empty name, a name equal to HOME apart from case, and a name with a space are each
        // refused with their own toast. Only HOME stays stored.
        insertNamed("");
        assertEquals(activity.getString(R.string.error_msg_cannot_save_empty_tag), ShadowToast.getTextOfLatestToast());
        insertNamed("home");
        assertEquals(activity.getString(R.string.error_msg_cannot_save_tag_already_exists), ShadowToast.getTextOfLatestToast());
        insertNamed("a trip");
        assertEquals(activity.getString(R.string.error_msg_cannot_save_invalid_tag), ShadowToast.getTextOfLatestToast());
        assertEquals(1, storedTags().size());

        // The tag's own name is no duplicate of itself.
        int toasts = ShadowToast.shownToastCount();
        tap("HOME");
        waitFor(() -> editorReady() && nameField().getText().toString().equals("HOME"));
        back();
        waitFor(() -> current() instanceof ManageTagsFragment);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void deleteRemovesTheTagAndItsNoteLinks() throws Exception {
        openManageTags(new Tag("t1", "HOME", 0xFF00FF00, 0L), new Tag("t2", "WORK", 0xFFFF0000, 0L));
        storeNote("n1", "Trip plan", stored("HOME"), stored("WORK"));
        tap("HOME");
        waitFor(() -> current() instanceof TagEditFragment && nameField().getText().toString().equals("HOME"));
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // The editor's delete should return to the list with one row.
        waitFor(() -> current() instanceof ManageTagsFragment && rowCount() == 1);
        assertEquals(null, stored("HOME"));
        // The note keeps WORK and loses only the link to the deleted tag.
        assertEquals(new TreeSet<>(Arrays.asList("WORK")), noteTags("n1"));
    }
}
