/*
 * Serves the options menu for several fragment types, chosen by the kind number fixed at
 * construction. onCreateMenu inflates the menu resource that belongs to the kind, and
 * onMenuItemSelected casts the stored fragment to the matching subclass and acts on the chosen
 * item. Item actions either navigate through the fragment's NavController, hand a result back
 * through the previous back stack entry, or pin a note. Each branch casts without checking, so the
 * fragment passed in has to be of the class its kind expects.
 */
package app.notes.ui;

import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.SavedStateHandle;

import androidx.core.view.MenuProvider;
import androidx.navigation.NavController;

import app.notes.util.NoteActions;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.model.Tag;
import app.notes.ui2.NoteEditToTagSelectorArgs;
import app.notes.ui2.NoteEditToReminderEditArgs;
import app.notes.ui2.NoteEditUiState;
import app.tags.ActionTagSelectorToTagEdit;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;
import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment;
import com.wellenex.notemev3n.ui.tags.TagSelectorFragment;

import java.time.ZonedDateTime;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import reminders.edit.ReminderEditUIState;

/**
 * Menu handler shared by several fragments; kind 0 is the base fragment, 1 the note editor,
 * 2 the reminder editor and any other value the tag selector.
 */
public final class MenuClickHandler implements MenuProvider {
    /**
     * Read by both menu callbacks to pick their branch, and never changed after construction.
     */
    public final int kind;
    /**
     * Host fragment; the branches for kinds 1, 2 and the default cast it to the subclass they
     * need.
     */
    public final NoteMeBaseFragment fragment;

    public MenuClickHandler(NoteMeBaseFragment noteMeBaseFragment, int kind) {
        this.kind = kind;
        this.fragment = noteMeBaseFragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Returns true only when the item was consumed; kind 0 returns false even after handling
        // home, so the click is not reported as consumed.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                // android.R.id.home is the action bar home button, handed to the fragment's shared
                // back-or-home hook.
                if (menuItem.getItemId() == android.R.id.home) {
                    NoteMeBaseFragment noteMeBaseFragment = this.fragment;
                    Log.d("NoteMeBaseFragment", "onHomePressed: from ".concat(noteMeBaseFragment.getClass().getSimpleName()));
                    noteMeBaseFragment.onBackOrHomePressed();
                }
                return false;
            case 1:
                NoteEditFragment noteEditFragment = (NoteEditFragment) this.fragment;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_apply_tags) {
                    Log.d("NoteEditFragment", "Apply tags clicked note=" + ((NoteEditUiState) noteEditFragment.getViewModel().uiState.getValue()).noteFullEntity);
                    // Starts empty and grows by one slot per tag, so missing details or a note
                    // without tags send an empty array; tags with rowIds 3 and 7 give [3, 7].
                    long[] tagIds = new long[0];
                    NoteDetails noteDetails = ((NoteEditUiState) noteEditFragment.getViewModel().uiState.getValue()).noteFullEntity;
                    // The details stay null until the note is loaded, and then no tag ids are
                    // gathered.
                    if (noteDetails != null) {
                        Iterable tagList = noteDetails.tags;
                        for (Tag tag : (Iterable<Tag>) tagList) {
                            long tagId = tag.rowId;
                            tagIds = Arrays.copyOf(tagIds, tagIds.length + 1);
                            tagIds[tagIds.length - 1] = tagId;
                        }
                        Log.d("NoteEditFragment", "tagList=" + tagList);
                    }
                    String tagSelectionIdArray = Arrays.toString(tagIds);
                    Intrinsics.checkNotNullExpressionValue(tagSelectionIdArray, "toString(...)");
                    Log.d("NoteEditFragment", "tagSelectionIdArray=" + tagSelectionIdArray);
                    NavController navController = noteEditFragment.getNavController();
                    String tagSelectionObserverKey = NoteEditFragment.RESULT_KEY_TAG_SELECTION_CHANGED;
                    Intrinsics.checkNotNullParameter(tagSelectionObserverKey, "tagSelectionObserverKey");
                    // The selector gets the current tag ids, the menu title string, the key for
                    // reporting its result and a request label.
                    navController.navigate(new NoteEditToTagSelectorArgs(tagIds, noteEditFragment.getString(R.string.action_apply_tags), tagSelectionObserverKey, "SelectTagsForNote"));
                    return true;
                } else if (itemId == R.id.action_reminder) {
                    Log.d("NoteEditFragment", "Reminder clicked note=" + ((NoteEditUiState) noteEditFragment.getViewModel().uiState.getValue()).noteFullEntity);
                    NoteDetails noteDetails = ((NoteEditUiState) noteEditFragment.getViewModel().uiState.getValue()).noteFullEntity;
                    // Without loaded details nothing opens, yet the click still counts as handled.
                    if (noteDetails != null) {
                        Reminder reminder = noteDetails.reminder;
                        // No reminder yet, so the editor opens in insert mode with no
                        // deleted-result key and no start time.
                        if (reminder == null) {
                            noteEditFragment.getNavController()
                                    .navigate(new NoteEditToReminderEditArgs("android.intent.action.INSERT", NoteEditFragment.RESULT_KEY_REMINDER_SELECTION_CHANGED,
                                    "NewReminderForNote", null, null));
                        } else {
                            ZonedDateTime reminderTime = reminder.time;
                            // Only year, month, day, hour and minute are carried over; seconds and
                            // the time zone are left out.
                            DateTimeParcelable dateTimeParcelable = new DateTimeParcelable(reminderTime.getYear(), reminderTime.getMonthValue(), reminderTime.getDayOfMonth(), reminderTime.getHour(), reminderTime.getMinute());
                            // An existing reminder opens in edit mode, also passing the
                            // deleted-result key and its current time.
                            noteEditFragment.getNavController()
                                    .navigate(new NoteEditToReminderEditArgs("android.intent.action.EDIT", NoteEditFragment.RESULT_KEY_REMINDER_SELECTION_CHANGED,
                                    "EditReminderForNote", NoteEditFragment.RESULT_KEY_REMINDER_DELETED, dateTimeParcelable));
                        }
                    }
                    return true;
                } else if (itemId == R.id.action_pin_it) {
                    Log.d("NoteEditFragment", "Pin it clicked note=" + ((NoteEditUiState) noteEditFragment.getViewModel().uiState.getValue()).noteFullEntity);
                    NoteDetails noteDetails = ((NoteEditUiState) noteEditFragment.getViewModel().uiState.getValue()).noteFullEntity;
                    if (noteDetails != null) {
                        Note note = noteDetails.note;
                        // Pinning needs both loaded details and a non-null note, whose id, title
                        // and content are passed on.
                        if (note != null) {
                            NoteActions.pinNote(noteEditFragment.requireContext(), note.id, note.title, note.content);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            case 2:
                ReminderEditFragment reminderEditFragment = (ReminderEditFragment) this.fragment;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                if (menuItem.getItemId() == R.id.action_set_reminder) {
                    // Takes the reminder from the view model state as it is at click time.
                    ReminderEditUIState reminderEditUiState = (ReminderEditUIState) reminderEditFragment.getViewModel().state.getValue();
                    // The result is stored in the previous screen's saved state under the key from
                    // this screen's nav args, so that screen can read it; with no previous entry
                    // nothing is stored.
                    androidx.navigation.NavBackStackEntry entry = reminderEditFragment.getNavController().getPreviousBackStackEntry();
                    if (entry != null) {
                        SavedStateHandle savedStateHandle = entry.getSavedStateHandle();
                        if (savedStateHandle != null) {
                            savedStateHandle.set(reminderEditFragment.getNavArgs().reminderSelectionObserverKey, reminderEditUiState.reminder);
                        }
                    }
                    // Navigates up whether or not a result could be stored.
                    reminderEditFragment.getNavController().navigateUp();
                    return true;
                }
                return false;
            default:
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                if (menuItem.getItemId() == R.id.action_add_tag) {
                    TagSelectorFragment tagSelectorFragment = (TagSelectorFragment) this.fragment;
                    // Opens the tag editor with an empty name and the NewTag request label.
                    tagSelectorFragment.getNavController().navigate(new ActionTagSelectorToTagEdit("", "NewTag"));
                    return true;
                }
                return false;
        }
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Kind 0 inflates nothing because its only handled item is the built-in home button; each
        // other kind inflates one resource holding the ids its selection branch checks.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_note_detail_bottom, menu);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_edit_reminder_bottom, menu);
                return;
            default:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_apply_tags, menu);
                return;
        }
    }
}
