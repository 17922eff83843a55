/*
 * Supplies the options menus of five screens through one MenuProvider. menuId picks the screen: 0
 * is note edit, 1 is note list, 2 is reminder edit, 3 is tag management, and any other value is
 * tag edit. All three callbacks switch on the same menuId: onCreateMenu inflates the screen's
 * menu, onPrepareMenu sets the visibility of its delete item, and onMenuItemSelected handles its
 * items. Each branch casts the shared fragment field to that screen's fragment class, so the
 * fragment passed in must match menuId or the cast throws ClassCastException. Handled items return
 * true and unknown ids return false.
 */
package app.notes.ui2;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelLazy;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;
import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment;
import com.wellenex.notemev3n.ui.tags.ManageTagsFragment;
import com.wellenex.notemev3n.ui.tags.TagEditFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.coroutines.LoadNoteAction;
import app.model.Note;
import app.model.NoteDetails;
import app.notes.ui.NoteMeBaseFragment;
import app.settings.AppSettings;
import app.notes.util.NoteActions;
import app.tags.TagEditFragmentArgs;
import app.tags.TagEditInitializer;
import app.tags.TagEditSaveTask;
import app.tags.TagEditViewModel;
import app.tags.TagsViewModel;
import androidx.recyclerview.widget.ListAdapter;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import androidx.core.view.MenuProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import kotlin.collections.IntIterator;

public final class FragmentMenuProvider implements MenuProvider {
    /**
     * Screen selector read by every callback. Values other than 0 to 3 all go to the tag edit
     * branches.
     */
    public final int menuId;
    /**
     * The fragment the handlers act on. Each branch casts it again on every call, so it is never
     * converted ahead of use.
     */
    public final NoteMeBaseFragment fragment;

    /**
     * mode is stored unchanged as menuId. Nothing here checks it against the fragment's class, so
     * a mismatch only shows when a menu callback first runs its cast.
     */
    public FragmentMenuProvider(NoteMeBaseFragment fragment, int mode) {
        this.menuId = mode;
        this.fragment = fragment;
    }

    /**
     * Returns true when the item belongs to the current screen's menu and was acted on, and false
     * otherwise. Most branches return straight from their own code. The reminder and tag edit
     * branches set booleanValue first and return it at the end.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        boolean booleanValue;
        switch (this.menuId) {
            case 0:
                // Note edit screen. Delete and discard only open a confirmation dialog, while
                // share and send to calendar act at once on the note held in the view model's
                // current UI state.
                NoteEditFragment noteEditFragment = (NoteEditFragment) this.fragment;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_delete) {
                    Log.d("NoteEditFragment", "Menu selected " + menuItem);
                    NavController navController = noteEditFragment.getNavController();
                    String message = noteEditFragment.getString(R.string.dialog_delete_confirm_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String positiveText = noteEditFragment.getString(R.string.button_delete);
                    Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                    String negativeText = noteEditFragment.getString(R.string.button_cancel);
                    Intrinsics.checkNotNullExpressionValue(negativeText, "getString(...)");
                    // Delete only opens a confirm dialog. Its answer comes back under the deletion key,
                    // apart from the discard dialog's, which uses the discard key.
                    navController.navigate(new NoteEditToConfirmationDialogArgs("", message, positiveText, negativeText, NoteEditFragment.RESULT_KEY_DELETION_CONFIRMATION, "ConfirmationDialog-FIXME"));
                } else if (itemId == R.id.action_discard) {
                    Log.d("NoteEditFragment", "Menu selected " + menuItem);
                    NavController navController = noteEditFragment.getNavController();
                    String message = noteEditFragment.getString(R.string.dialog_discard_confirm_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String positiveText = noteEditFragment.getString(R.string.button_discard);
                    Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                    String negativeText = noteEditFragment.getString(R.string.button_cancel);
                    Intrinsics.checkNotNullExpressionValue(negativeText, "getString(...)");
                    navController.navigate(new NoteEditToConfirmationDialogArgs("", message, positiveText, negativeText, NoteEditFragment.RESULT_KEY_DISCARD_CONFIRMATION, "ConfirmationDialog-FIXME"));
                } else if (itemId == R.id.action_share) {
                    Log.d("NoteEditFragment", "Menu selected " + menuItem);
                    // The note comes from the UI state at the moment of the tap, so the share uses
                    // whatever the view model holds then.
                    NoteActions.shareNote(noteEditFragment.requireActivity(), ((NoteEditUiState) noteEditFragment.getViewModel().uiState.getValue()).noteFullEntity);
                } else if (itemId == R.id.action_send_to_calendar) {
                    Log.d("NoteEditFragment", "Menu selected " + menuItem);
                    Context context = noteEditFragment.requireContext();
                    NoteDetails noteFull = ((NoteEditUiState) noteEditFragment.getViewModel().uiState.getValue()).noteFullEntity;
                    // With no note loaded, no intent is sent. The branch still ends at return
                    // true, so the item counts as handled.
                    if (noteFull != null) {
                        Note note = noteFull.note;
                        String title = note.title;
                        String content = note.content;
                        // Opens the calendar's new-event screen. The extras keys "title" and
                        // "description" are the CalendarContract event columns, so the note's
                        // title and content arrive prefilled.
                        Intent intent = new Intent("android.intent.action.INSERT")
                                .setData(CalendarContract.Events.CONTENT_URI).putExtra("title", title)
                                .putExtra("description", content);
                        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                        // Android needs this flag to start an activity from a context that is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // Every matched note edit item falls through to the shared return true below.
                    return false;
                }
                return true;
            case 1:
                // Note list screen. Settings and import only navigate, and the other items launch
                // work in the list view model or change the theme.
                NoteListFragment noteListFragment = (NoteListFragment) this.fragment;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                int itemId2 = menuItem.getItemId();
                if (itemId2 == R.id.action_settings) {
                    noteListFragment.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_noteListFragment_to_settingsFragment));
                } else if (itemId2 == R.id.action_import) {
                    noteListFragment.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_noteListFragment_to_importNotesFragment));
                    return true;
                } else if (itemId2 == R.id.action_add_dummy_note) {
                    // The closed range 1..1 with step 1 yields one value, so the body runs exactly
                    // once and launches a single SyncNotesTask. The index it reads is thrown away.
                    Iterator iterator = IntProgression.Companion.fromClosedRange(1, 1, 1).iterator();
                    while (iterator.hasNext()) {
                        ((IntIterator) iterator).nextInt();
                        // The task is launched in the list view model's viewModelScope, so it is
                        // cancelled if that view model is cleared.
                        NoteEditViewModel2 viewModel = noteListFragment.getViewModel();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncNotesTask(viewModel, null, 2));
                    }
                } else if (itemId2 == R.id.action_delete_all_notes) {
                    // The notes handed to LoadNoteAction are the ones the adapter currently shows,
                    // not a fresh query. Each NoteDetails in the adapter's current list is mapped
                    // to its Note.
                    NoteEditViewModel2 viewModel = noteListFragment.getViewModel();
                    ListAdapter listAdapter = noteListFragment.noteAdapter;
                    // A null noteAdapter means it was never assigned. That case throws
                    // UninitializedPropertyAccessException instead of passing on an empty list.
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                        throw null;
                    }
                    Iterable currentList = listAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                    // The initial capacity is the list's size when it is a Collection, and 10
                    // otherwise.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentList, 10));
                    Iterator it = currentList.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((NoteDetails) it.next()).note);
                    }
                    // toList builds a separate list, so the coroutine gets its own copy apart from
                    // arrayList.
                    List list = CollectionsKt.toList(arrayList);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new LoadNoteAction(16, list, viewModel));
                    return true;
                } else if (itemId2 == R.id.action_toggle_theme) {
                    // Flips between theme ids 1 and 2. A stored 1 becomes 2, while a stored 2 or
                    // any other id becomes 1, so an unknown id such as 0 resets to 1.
                    AppSettings appSettings = noteListFragment.getAppSettings();
                    int themeId = appSettings.getThemeId();
                    if (themeId == 1) {
                        appSettings.setThemeById(2);
                    } else if (themeId != 2) {
                        appSettings.setThemeById(1);
                    } else {
                        appSettings.setThemeById(1);
                    }
                } else {
                    return false;
                }
                return true;
            case 2:
                // Reminder edit screen. Delete reports the deletion to the screen underneath and
                // then closes this one.
                ReminderEditFragment reminderEditFragment = (ReminderEditFragment) this.fragment;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                if (menuItem.getItemId() == R.id.action_delete) {
                    // The flag is written into the previous back stack entry's SavedStateHandle
                    // before popping, so the screen underneath can read it under the key it passed
                    // in. With no key, no previous entry or no handle, the screen just closes
                    // without a flag.
                    String deletionKey = reminderEditFragment.getNavArgs().reminderDeletionObserverKey;
                    if (deletionKey != null) {
                        androidx.navigation.NavBackStackEntry backStackEntry = reminderEditFragment.getNavController().getPreviousBackStackEntry();
                        if (backStackEntry != null) {
                            androidx.lifecycle.SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
                            if (savedStateHandle != null) {
                                savedStateHandle.set(deletionKey, Boolean.TRUE);
                            }
                        }
                    }
                    reminderEditFragment.getNavController().popBackStack();
                    booleanValue = true;
                } else {
                    booleanValue = false;
                }
                return booleanValue;
            case 3:
                // getViewModel returns the Lazy itself. The TagsViewModel is only resolved inside
                // a branch that matches an item.
                kotlin.Lazy viewModelLazy = ((ManageTagsFragment) this.fragment).getViewModel();
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                int itemId3 = menuItem.getItemId();
                if (itemId3 == R.id.action_delete_all_tags) {
                    TagsViewModel tagsViewModel = (TagsViewModel) viewModelLazy.getValue();
                    // TagEditInitializer mode 1 re-syncs the tags and mode 0 adds a dummy. Both run with
                    // TagsViewModel.logger.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(tagsViewModel), TagsViewModel.logger, kotlinx.coroutines.CoroutineStart.DEFAULT, new TagEditInitializer(tagsViewModel, null, 1));
                } else if (itemId3 == R.id.action_add_dummy) {
                    TagsViewModel tagsViewModel = (TagsViewModel) viewModelLazy.getValue();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(tagsViewModel), TagsViewModel.logger, kotlinx.coroutines.CoroutineStart.DEFAULT, new TagEditInitializer(tagsViewModel, null, 0));
                } else {
                    return false;
                }
                return true;
            default:
                // Tag edit screen. Any menuId other than 0 to 3 lands here.
                TagEditFragment tagEditFragment = (TagEditFragment) this.fragment;
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                if (menuItem.getItemId() == R.id.action_delete) {
                    TagEditViewModel tagEditViewModel = tagEditFragment.getViewModel();
                    // TagEditSaveTask in mode 1 is launched only when the screen was opened with
                    // the EDIT action. With any other action the screen just closes, and it closes
                    // in both cases.
                    if (tagEditViewModel.args.action.equals("android.intent.action.EDIT")) {
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(tagEditViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TagEditSaveTask(tagEditViewModel, null, 1));
                    }
                    tagEditFragment.getNavController().popBackStack();
                    booleanValue = true;
                } else {
                    booleanValue = false;
                }
                return booleanValue;
        }
    }

    /**
     * Inflates one menu resource per screen, chosen by the same menuId as onMenuItemSelected. The
     * item ids handled there must therefore exist in these menu files.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (this.menuId) {
            case 0:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_note_edit, menu);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_main, menu);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_edit_reminder, menu);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_manage_tags, menu);
                return;
            default:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_tag_edit, menu);
                return;
        }
    }

    /**
     * Only the delete item is adjusted. It is hidden when note edit or tag edit was opened with
     * INSERT, and shown for reminders only with EDIT. The list and tag management menus stay as
     * inflated.
     */
    @Override
    public final void onPrepareMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        switch (this.menuId) {
            case 0:
                NoteEditFragment noteEditFragment = (NoteEditFragment) this.fragment;
                // Only a new note loses the delete item. Any other action leaves the visibility
                // the menu file gave it.
                if (noteEditFragment.getNavArgs().action.equals("android.intent.action.INSERT")) {
                    menu.findItem(R.id.action_delete).setVisible(false);
                }
                return;
            case 1:
                break;
            case 2:
                // For reminders, visibility is set both ways: true for EDIT and false for any
                // other action. A null action also gives false, because equals is called on the
                // constant.
                MenuItem deleteItem = menu.findItem(R.id.action_delete);
                if (deleteItem != null) {
                    ReminderEditFragment reminderEditFragment = (ReminderEditFragment) this.fragment;
                    deleteItem.setVisible("android.intent.action.EDIT".equals(reminderEditFragment.getNavArgs().action));
                }
                break;
            default:
                // This default branch falls through into case 3, whose return ends the method. Tag
                // management has nothing to adjust.
                if (((TagEditFragmentArgs) ((TagEditFragment) this.fragment).argsLazy.getValue()).action.equals("android.intent.action.INSERT")) {
                    menu.findItem(R.id.action_delete).setVisible(false);
                }
            case 3:
                return;
        }
    }
}
