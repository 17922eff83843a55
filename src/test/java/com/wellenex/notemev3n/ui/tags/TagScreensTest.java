package com.wellenex.notemev3n.ui.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppRepository;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Tag;
import app.tags.TagsViewModel;
import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowToast;

/** The tag screens, reached from the program's start as a user would. */
@RunWith(RobolectricTestRunner.class)
public class TagScreensTest {
    MainActivity activity;
    NavController nav;
    AppRepository repo;

    static Object run(Function1<Continuation<Object>, Object> f) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> f.invoke((Continuation<Object>) cont));
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Starts the program and opens Manage tags from the main menu, with the given tags stored. */
    ManageTagsFragment openManageTags(Tag... tags) throws Exception {
        com.quicknotes.views.StartProgram.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
        shadowOf(activity).clickMenuItem(R.id.action_manage_tags);
        waitFor(() -> current() instanceof ManageTagsFragment);
        ManageTagsFragment fragment = (ManageTagsFragment) current();
        repo = fragment.getViewModel().getValue().repository;
        List<Tag> old = (List<Tag>) run(c -> FlowKt.first(repo.getAllTags(), c));
        for (Tag tag : old) {
            run(c -> repo.deleteTag(tag, c));
        }
        for (Tag tag : tags) {
            run(c -> repo.insertTag(tag, c));
        }
        waitFor(() -> rows().size() == tags.length);
        return fragment;
    }

    RecyclerView list() {
        return current().requireView().findViewById(R.id.tagListRecyclerView);
    }

    List<View> rows() {
        List<View> rows = new ArrayList<>();
        RecyclerView rv = list();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    View row(String name) {
        for (View row : rows()) {
            if (((TextView) row.findViewById(R.id.tagName)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    void tap(View row) {
        RecyclerView rv = list();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Tag> storedTags() throws Exception {
        return (List<Tag>) run(c -> FlowKt.first(repo.getAllTags(), c));
    }

    void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void manageTagsListsTagsOpensEditorAndRunsMenu() throws Exception {
        openManageTags(new Tag("t1", "HOME", 0xFF00FF00, 0L), new Tag("t2", "WORK", 0xFFFF0000, 0L));
        View work = row("WORK");
        assertEquals(0xFFFF0000, ((GradientDrawable) work.findViewById(R.id.tagColor).getBackground()).getColor().getDefaultColor());
        assertEquals(View.INVISIBLE, work.findViewById(R.id.tagCheckBox).getVisibility());

        activity.findViewById(R.id.fab).performClick();
        waitFor(() -> current() instanceof TagEditFragment);
        assertEquals("android.intent.action.INSERT", nav.getCurrentBackStackEntry().getArguments().getString("action"));
        nav.popBackStack();
        waitFor(() -> current() instanceof ManageTagsFragment && rows().size() == 2);

        tap(row("WORK"));
        waitFor(() -> current() instanceof TagEditFragment);
        Bundle args = nav.getCurrentBackStackEntry().getArguments();
        assertEquals("android.intent.action.EDIT", args.getString("action"));
        assertEquals("t2", args.getString("tagId"));
        waitFor(() -> ((EditText) current().requireView().findViewById(R.id.tagNameEditText)).getText().toString().equals("WORK"));
        nav.popBackStack();
        waitFor(() -> current() instanceof ManageTagsFragment && rows().size() == 2);

        shadowOf(activity).clickMenuItem(R.id.action_add_dummy);
        waitFor(() -> rows().size() == 3);
    }

    /** Opens the editor for a new tag from the add button, types the name and presses back. */
    void insertNamed(String text) throws Exception {
        activity.findViewById(R.id.fab).performClick();
        waitFor(() -> current() instanceof TagEditFragment);
        ((EditText) current().requireView().findViewById(R.id.tagNameEditText)).setText(text);
        back();
        waitFor(() -> current() instanceof ManageTagsFragment);
    }

    @Test
    public void tagEditorInsertsUpdatesRefusesAndDeletes() throws Exception {
        openManageTags(new Tag("t1", "HOME", 0xFF00FF00, 0L));
        insertNamed("");
        assertEquals(activity.getString(R.string.error_msg_cannot_save_empty_tag), ShadowToast.getTextOfLatestToast());
        insertNamed("home");
        assertEquals(activity.getString(R.string.error_msg_cannot_save_tag_already_exists), ShadowToast.getTextOfLatestToast());
        insertNamed("a trip");
        assertEquals(activity.getString(R.string.error_msg_cannot_save_invalid_tag), ShadowToast.getTextOfLatestToast());
        assertEquals(1, storedTags().size());

        activity.findViewById(R.id.fab).performClick();
        waitFor(() -> current() instanceof TagEditFragment);
        View editor = current().requireView();
        ((EditText) editor.findViewById(R.id.tagNameEditText)).setText("trip");
        SeekBar red = editor.findViewById(R.id.redSeekBar);
        int before = ((ColorDrawable) editor.findViewById(R.id.tagColorView).getBackground()).getColor();
        int key = red.getProgress() > 128 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        red.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        shadowOf(Looper.getMainLooper()).idle();
        int color = ((ColorDrawable) editor.findViewById(R.id.tagColorView).getBackground()).getColor();
        assertEquals(red.getProgress(), android.graphics.Color.red(color));
        assertEquals(before & 0xFFFF, color & 0xFFFF);
        back();
        waitFor(() -> current() instanceof ManageTagsFragment && rows().size() == 2);
        Tag trip = storedTags().stream().filter(t -> t.name.equals("TRIP")).findFirst().get();
        assertEquals(color, trip.color);

        tap(row("TRIP"));
        waitFor(() -> current() instanceof TagEditFragment
                && ((EditText) current().requireView().findViewById(R.id.tagNameEditText)).getText().toString().equals("TRIP"));
        ((EditText) current().requireView().findViewById(R.id.tagNameEditText)).setText("travel");
        back();
        waitFor(() -> current() instanceof ManageTagsFragment && rows().size() == 2);
        waitFor(() -> rows().stream().anyMatch(r -> ((TextView) r.findViewById(R.id.tagName)).getText().toString().equals("TRAVEL")));
        Tag travel = storedTags().stream().filter(t -> t.name.equals("TRAVEL")).findFirst().get();
        assertEquals(trip.rowId, travel.rowId);

        Note note = new Note("n1", "title", "body", Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), 0L);
        run(c -> repo.insertNote(new NoteDetails(note, Arrays.asList(travel), null), c));
        tap(row("TRAVEL"));
        waitFor(() -> current() instanceof TagEditFragment);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        waitFor(() -> current() instanceof ManageTagsFragment && rows().size() == 1);
        assertEquals(0, ((NoteDetails) run(c -> repo.getNoteById("n1", c))).tags.size());
    }

    @Test
    public void tagSelectorReturnsTheChoiceToItsCaller() throws Exception {
        openManageTags(new Tag("t1", "HOME", 0xFF00FF00, 0L), new Tag("t2", "WORK", 0xFFFF0000, 0L));
        long home = storedTags().stream().filter(t -> t.name.equals("HOME")).findFirst().get().rowId;
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle args = new Bundle();
        args.putLongArray("tagSelectionList", new long[] {home});
        args.putBoolean("showAddTagMenuItem", true);
        args.putString("tagSelectionObserverKey", "selectedTags");
        nav.navigate(R.id.action_noteListFragment_to_tagSelectorFragment, args);
        waitFor(() -> current() instanceof TagSelectorFragment && rows().size() == 2);
        assertTrue(((CheckBox) row("HOME").findViewById(R.id.tagCheckBox)).isChecked());
        assertFalse(((CheckBox) row("WORK").findViewById(R.id.tagCheckBox)).isChecked());

        tap(row("WORK"));
        assertTrue(((CheckBox) row("WORK").findViewById(R.id.tagCheckBox)).isChecked());
        List<TagSelectionParcelable> result = nav.getPreviousBackStackEntry().getSavedStateHandle().get("selectedTags");
        assertEquals(2, result.size());
        assertTrue(result.stream().anyMatch(t -> t.name.equals("WORK") && t.tagId.equals("t2")));

        shadowOf(activity).clickMenuItem(R.id.action_add_tag);
        waitFor(() -> current() instanceof TagEditFragment);
        assertEquals("android.intent.action.INSERT", nav.getCurrentBackStackEntry().getArguments().getString("action"));
    }
}
