/*
 * Supplies the two menus of the note detail screen, chosen by variant. Variant 0 inflates the
 * bottom menu: pin, apply tags and reminder. Any other variant inflates the top menu: share, send
 * to calendar and delete. Each handler reads the current note from the view model's uiStateFlow at
 * click time. Tags, reminder and delete navigate with directions that carry an observer key, under
 * which the chosen screen's result comes back. Item ids a variant does not know return false, so
 * other menu handlers can take them.
 */
package app.notes.ui2;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.model.Tag;
import app.notes.util.NoteActions;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment;
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Iterator;

public final class NoteDetailMenuProvider implements MenuProvider {

    /**
     * Selects both the inflated menu and the set of items handled; onCreateMenu and
     * onMenuItemSelected must agree on it.
     */
    public final int variant;
    public final NoteDetailFragment fragment;

    public NoteDetailMenuProvider(NoteDetailFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {

        switch(variant) {
            case 0: {

                ViewModelLazy viewModel = fragment.viewModel;
                Intrinsics.checkNotNullParameter(item, "menuItem");
                int itemId = item.getItemId();

                if (itemId == R.id.action_pin_it) {

                    Log.d("NoteDetailFragment", "Pin it clicked note" + "=" + ((NoteDetailUiState)((NoteDetailViewModel)viewModel.getValue()).uiStateFlow.getValue()).note);

                    NoteDetails noteDetails = ((NoteDetailUiState)((NoteDetailViewModel)viewModel.getValue()).uiStateFlow.getValue()).note;

                    // No note has loaded yet, so pinning does nothing.
                    if(noteDetails != null) {
                        Note note = noteDetails.note;
                        if(note != null) {
                            NoteActions.pinNote(fragment.requireContext(), note.id, note.title, note.content);
                        }
                    }

                } else if (itemId == R.id.action_apply_tags) {

                    Log.d("NoteDetailFragment", "Apply tags clicked note" + "=" + ((NoteDetailUiState)((NoteDetailViewModel)viewModel.getValue()).uiStateFlow.getValue()).note);

                    // Grows by one slot per tag through copyOf; tags with rowIds 4 and 9 give []
                    // then [4] then [4, 9]. With no note loaded it stays empty, and the selector
                    // opens with nothing preselected.
                    long[] tagIds = new long[0];
                    NoteDetails noteDetails = ((NoteDetailUiState)((NoteDetailViewModel)viewModel.getValue()).uiStateFlow.getValue()).note;

                    if(noteDetails != null) {
                        Iterable tags = (Iterable<Tag>) noteDetails.tags;
                        Iterator iterator = tags.iterator();

                        while(iterator.hasNext()) {
                            long tagId = ((Tag)(iterator.next())).rowId;
                            int length = tagIds.length;
                            tagIds = Arrays.copyOf(tagIds, length + 1);
                            tagIds[length] = tagId;
                        }

                        Log.d("NoteDetailFragment", "tagList" + "=" + tags);
                    }

                    String tagIdsText = Arrays.toString(tagIds);
                    Intrinsics.checkNotNullExpressionValue(tagIdsText, "toString(...)");
                    Log.d("NoteDetailFragment", "tagSelectionIdArray" + "=" + tagIdsText);
                    NavController navController = fragment.getNavController();
                    String observerKey = NoteDetailFragment.TAG_SELECTION_CHANGED_KEY;
                    Intrinsics.checkNotNullParameter(observerKey, "tagSelectionObserverKey");
                    // The selector gets the preselected ids, the title from action_apply_tags, the
                    // key under which it reports the new selection, and the screen name.
                    navController.navigate(new NoteDetailToTagSelectorAction(tagIds, fragment.getString(R.string.action_apply_tags), observerKey, "SelectTagsForNote"));

                } else if (itemId == R.id.action_reminder) {

                    Log.d("NoteDetailFragment", "Reminder clicked note" + "=" + ((NoteDetailUiState)((NoteDetailViewModel)viewModel.getValue()).uiStateFlow.getValue()).note);

                    NoteDetails noteDetails = ((NoteDetailUiState)((NoteDetailViewModel)viewModel.getValue()).uiStateFlow.getValue()).note;

                    if(noteDetails != null) {
                        Reminder reminder = noteDetails.reminder;
                        // No reminder opens the editor in INSERT mode with no deletion key and no
                        // date. An existing reminder opens it in EDIT mode with
                        // REMINDER_DELETED_KEY, so the editor can report a deletion.
                        if(reminder == null) {
                            NavController navController = fragment.getNavController();
                            String reminderKey = NoteDetailFragment.REMINDER_SELECTION_CHANGED_KEY;
                            navController.navigate(new NoteDetailToReminderEditAction(
                                    "android.intent.action.INSERT", reminderKey, "NewReminderForNote", null, null));
                        } else {
                            ZonedDateTime dateTime = reminder.time;
                            NavController navController = fragment.getNavController();
                            String reminderKey = NoteDetailFragment.REMINDER_SELECTION_CHANGED_KEY;
                            // Only the year, month, day, hour and minute are passed on; a reminder
                            // at 14:30:45 arrives as hour 14, minute 30, and the seconds and time
                            // zone are dropped.
                            navController.navigate(new NoteDetailToReminderEditAction(
                                    "android.intent.action.EDIT", reminderKey, "EditReminderForNote", NoteDetailFragment.REMINDER_DELETED_KEY, new DateTimeParcelable(dateTime.getYear(), dateTime.getMonthValue(), dateTime.getDayOfMonth(), dateTime.getHour(), dateTime.getMinute())));
                        }
                    }

                } else {
                    // Unknown item of the bottom menu; returning false leaves it to other
                    // handlers.
                    return false;
                }
                return true;
            }
            default: {
                ViewModelLazy viewModel = fragment.viewModel;
                Intrinsics.checkNotNullParameter(item, "menuItem");
                int itemId = item.getItemId();

                if (itemId == R.id.action_share) {

                    NoteActions.shareNote(this.fragment.requireActivity(), ((NoteDetailUiState)((NoteDetailViewModel)viewModel.getValue()).uiStateFlow.getValue()).note);

                } else if (itemId == R.id.action_send_to_calendar) {

                    Context context = fragment.requireContext();
                    NoteDetails noteDetails = ((NoteDetailUiState)((NoteDetailViewModel)viewModel.getValue()).uiStateFlow.getValue()).note;
                    if (noteDetails != null) {
                        Note note = noteDetails.note;

                        String title = note.title;
                        String content = note.content;

                        // An INSERT intent on the calendar events URI, with the note's title and
                        // content filled in as the event's title and description.
                        Intent intent = new Intent("android.intent.action.INSERT")
                                .setData(CalendarContract.Events.CONTENT_URI).putExtra("title", title)
                                .putExtra("description", content);
                        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                        // startActivity needs this flag when the context is not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                } else if (itemId == R.id.action_delete) {

                    // Delete does not remove the note here; it opens a confirmation dialog with an
                    // empty title, and the answer comes back under DELETION_CONFIRMATION_KEY.
                    NavController navController = fragment.getNavController();
                    String confirmationKey = NoteDetailFragment.DELETION_CONFIRMATION_KEY;
                    String message = fragment.getString(R.string.dialog_delete_confirm_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    String positiveText = fragment.getString(R.string.button_delete);
                    Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                    String negativeText = fragment.getString(R.string.button_cancel);
                    Intrinsics.checkNotNullExpressionValue(negativeText, "getString(...)");
                    navController.navigate(new NoteDetailToConfirmationDialogAction("", message, positiveText, negativeText, confirmationKey, "ConfirmationDialog-FIXME"));

                } else {
                    // Unknown item of the top menu; returning false leaves it to other handlers.
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {

        // Variant 0 inflates the bottom menu and any other value the top one, matching the
        // branches in onMenuItemSelected.
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(inflater, "menuInflater");
                inflater.inflate(R.menu.menu_note_detail_bottom, menu);
                break;

            default:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(inflater, "menuInflater");
                inflater.inflate(R.menu.menu_note_detail, menu);

        }
    }
}
