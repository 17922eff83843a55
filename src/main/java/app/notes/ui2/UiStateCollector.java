/*
 * Routes each value emitted by a Kotlin flow to one handler, chosen by the switchId fixed at
 * construction, and applies it to the receiver object that the handler casts to. Fragment handlers
 * take a UI state and write it into that fragment's view binding: export and import progress, note
 * detail and note edit views, reminder and tag lists, tag edit fields and reminder preset
 * summaries. View-model handlers take loaded data, build a new UI state and publish it into a
 * MutableStateFlow through a getValue/compareAndSet retry loop, so a concurrent writer forces a
 * rebuild instead of a lost update. The emitted value and the receiver must both match the casts
 * in the branch that switchId selects, or emit throws ClassCastException on the first value.
 */
package app.notes.ui2;

import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.ListAdapter;

import app.data.ImportProgress;
import app.data.ProgressInfo;
import com.quicknotes.views.databinding.FragmentExportNotesBinding;
import com.quicknotes.views.databinding.FragmentImportNotesBinding;
import com.quicknotes.views.databinding.FragmentNoteDetailBinding;
import com.quicknotes.views.databinding.FragmentNoteEditBinding;
import app.functions.ExceptionTextTransform;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.model.Tag;
import app.settings.PresetTypeSummaryProvider;
import app.settings.ReminderPresetPref;
import app.tags.TagEditUiState;
import app.tags.TagEditViewModel;
import app.tags.TagListCommitCallback;
import app.tags.TagListUiState;
import app.tags.TagsViewModel;
import androidx.navigation.NavArgsLazy;
import kotlin.collections.CollectionsKt;
import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.ExportNotesFragment;
import com.wellenex.notemev3n.ui.notes.ImportNotesFragment;
import com.wellenex.notemev3n.ui.notes.NoteDetailFragment;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;
import com.wellenex.notemev3n.ui.reminders.ReminderListFragment;
import com.wellenex.notemev3n.ui.settings.ReminderPresetFragment;
import com.wellenex.notemev3n.ui.tags.ManageTagsFragment;
import com.wellenex.notemev3n.ui.tags.TagEditFragment;
import com.wellenex.notemev3n.ui.tags.TagSelectorFragment;
import com.wellenex.ui.widget.UnderlineTextView;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import reminders.edit.ReminderListUiState;
import reminders.edit.ReminderListViewModel;
import reminders.edit.ReminderStyleProvider;
import reminders.edit.ReminderViewProperty;
import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.TimeZoneKt;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * One collector class serves many different flows, so both the emitted value and the receiver are
 * untyped and every branch casts them; raw List and ListAdapter types are used for the same
 * reason, hence the suppressed warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class UiStateCollector implements FlowCollector {
    // Picks the branch of emit. It is final, so one instance always runs the same branch. Values 0
    // to 7 and 9 to 13 have their own cases, and any other value, 8 included, runs the default
    // tag-list branch.
    public final int switchId;
    // Target of the selected branch: a fragment for the view-updating branches, or a view model
    // for the state-publishing ones. It is cast anew on each emission and never checked
    // beforehand.
    public final Object receiver;

    // Stores both values with no validation; a switchId paired with the wrong kind of receiver
    // only fails on the first emission, as a ClassCastException inside emit.
    public UiStateCollector(int switchId, Object receiver) {
        this.switchId = switchId;
        this.receiver = receiver;
    }
    
    // Every branch returns Unit.INSTANCE.
    @Override
    public final Object emit(Object it, Continuation continuation) {
        // The continuation is never used. No branch calls a suspending function, so each emission
        // is handled synchronously before emit returns.
        switch (switchId) {
            // Export screen: renders an ExportNotesUiState onto the export fragment's binding,
            // covering folder choice, single-file option, counts and the progress or result area.
            case 0: {
                    ExportNotesUiState state = (ExportNotesUiState) it;
                    Log.d("ExportNotesFragment", "onCreate: note=" + state);
                    ExportNotesFragment fragment = (ExportNotesFragment) receiver;
                    // The lazy navigation arguments are read through getValue at each use. Their
                    // notesToExport array length is the total that the count labels and the
                    // remaining figure are based on.
                    NavArgsLazy args = fragment.argsLazy;
                    Uri fileName = state.exportFolder;
                    String fileId = state.exportToSingleFile;
                    ProgressInfo progressInfo = state.exportProgress;
                    // Running total of exported notes, read once here and shown by both the
                    // IN_PROGRESS and COMPLETED branches.
                    long exportedCount = progressInfo.totalNotesExported;
                    
                    // Without a chosen folder the export button is disabled, so an export cannot
                    // be started. With one, both path labels show only the Uri's last path
                    // segment, not the full Uri.
                    if (fileName != null) {
                        FragmentExportNotesBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.selectedPath.setText(fileName.getLastPathSegment());
                        
                        // The binding is re-read from the fragment and checked before every use.
                        // checkNotNull throws NullPointerException if the fragment's view binding
                        // has been cleared.
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.exportPath.setText(fileName.getLastPathSegment());
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.exportButton.setEnabled(true);
                    } else {
                        FragmentExportNotesBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.exportButton.setEnabled(false);
                    }
                    // A non-null exportToSingleFile both ticks the single-file option and is shown
                    // as the preview file name. A null value unticks the option and shows the
                    // note-id naming hint string instead.
                    if (fileId != null) {
                        FragmentExportNotesBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.singleFileCheck.setChecked(true);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.previewFileName.setText(fileId);
                    } else {
                        FragmentExportNotesBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.singleFileCheck.setChecked(false);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.previewFileName.setText(fragment.getString(R.string.note_id_will_be_file_name));
                    }
                    
                    // The count comes from the screen's arguments, not from the state: the number of
                    // notes handed to the screen.
                    FragmentExportNotesBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.notesToExportCount.setText(String.valueOf(((ExportNotesFragmentArgs) args.getValue()).notesToExport.length));
    
                    // Only the three named states change the progress area; any other state value
                    // falls to the default case and leaves the views as they are.
                    switch (state.exportState) {
                        // Start of a run: the button and option panel are hidden and the progress
                        // panel is shown. Cancel is relabeled OK but stays disabled until the
                        // COMPLETED branch enables it again.
                        case STARTED:
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // progressValue1 shows the total to export, taken from the arguments
                            // and not from the progress info.
                            binding.progressValue1.setText(String.valueOf(((ExportNotesFragmentArgs) args.getValue()).notesToExport.length));
    
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.exportButton.setVisibility(View.GONE);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.cancelButton.setText(fragment.getString(R.string.button_ok));
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.cancelButton.setEnabled(false);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.exportOptions.setVisibility(View.GONE);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.exportProgress.setVisibility(View.VISIBLE);
                            break;
                        // Per-step update: only the bar and the exported count change. progress is
                        // passed to setProgress unchanged, so it is measured against whatever
                        // maximum the bar has.
                        case IN_PROGRESS:
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressBar.setProgress(progressInfo.progress);
    
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressValue2.setText(String.valueOf(exportedCount));
                            break;
                        case COMPLETED:
                            // A non-empty exception list turns the completion icon into a
                            // red-tinted warning and shows the messages and the help button. An
                            // empty list only makes the message INVISIBLE, so it keeps its space
                            // in the layout.
                            if(!progressInfo.allExceptionList.isEmpty()) {
        
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.errorMessage.setText(R.string.error_msg_error_occurred_during_import);
        
                                // joinToString is called with a newline separator, empty prefix
                                // and postfix, limit -1 (no limit) and "..." as the truncation
                                // marker, so every exception is listed on its own line. Each one
                                // is turned into text by an ExceptionTextTransform built with 4.
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.errorMessage.setText(
                                                         fragment.getString(R.string.error_msg_error_occurred_during_export) + "\n" + CollectionsKt.joinToString(progressInfo.allExceptionList, "\n", "", "", -1, "...", new ExceptionTextTransform(4))
                                );
        
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.errorMessage.setVisibility(View.VISIBLE);
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.askHelpButton.setVisibility(View.VISIBLE);
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.progressCompletionStatus.setImageResource(R.drawable.ic_warning_24);
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.progressCompletionStatus.setColorFilter(fragment.requireContext().getColor(android.R.color.holo_red_light));
    
                            } else {
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.errorMessage.setVisibility(View.INVISIBLE);
                            }
    
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // Flips the switcher to its child at index 1 once the run completes,
                            // whether or not exceptions were reported.
                            binding.progressSwitcher.setDisplayedChild(1);
    
    
                            // The final exported count is written again here, so the label holds
                            // the finished total even when no IN_PROGRESS emission carried it.
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressValue2.setText(String.valueOf(exportedCount));
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // Remaining is the argument's note count minus the notes exported.
                            // Example: 10 notes with 7 exported shows 3. The int length is widened
                            // to long before the subtraction.
                            binding.progressValue3.setText(String.valueOf(((ExportNotesFragmentArgs) args.getValue()).notesToExport.length - exportedCount));
    
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            // The bar is hidden and the cancel button, now labeled OK, is enabled
                            // again, which lets the user leave the screen.
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.cancelButton.setEnabled(true);
                            break;
                        default:
                            break;
                    }
                    return Unit.INSTANCE;
                }
            // Import screen: the same option, progress and result flow as the export branch,
            // except that every count comes from ImportProgress and none from navigation
            // arguments.
            case 1: {
                    ImportNotesUiState state = (ImportNotesUiState) it;
                    Log.d("ImportNotesFragment", "onCreate: note=" + state);
                    ImportNotesFragment fragment = (ImportNotesFragment) receiver;
                    Uri fileName = state.importFile;
                    ImportProgress progressInfo = state.importProgress;
                    int newTagsCount = progressInfo.totalNewTags;
                    long skippedCount = progressInfo.totalNotesSkipped;
                    long importedCount = progressInfo.totalNotesImported;
                    
                    FragmentImportNotesBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // The override-notes checkbox mirrors the state on every emission, whatever
                    // the import state is.
                    boolean overrideSameId = state.overrideNotesWithSameId;
                    binding.overrideNotes.setChecked(overrideSameId);
                    
                    // As in the export branch, a chosen file enables the import button and fills
                    // both path labels with the Uri's last path segment. Without one, the button
                    // is disabled.
                    if (fileName != null) {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.selectedPath.setText(fileName.getLastPathSegment());
                        
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.importPath.setText(fileName.getLastPathSegment());
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.importButton.setEnabled(true);
                    } else {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.importButton.setEnabled(false);
                    }
                    
                    switch (state.importState) {
                        // Start of import: the button and options are hidden and the progress
                        // panel is shown. Cancel becomes OK and stays disabled until completion.
                        case STARTED:
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.importButton.setVisibility(View.GONE);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.cancelButton.setText(fragment.getString(R.string.button_ok));
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.cancelButton.setEnabled(false);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.importOptions.setVisibility(View.GONE);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.importProgress.setVisibility(View.VISIBLE);
                            break;
                        case IN_PROGRESS:
                            // Three counters are refreshed on each step: imported notes in
                            // progressValue1, skipped notes in progressValue2 and new tags in
                            // progressValue4.
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressValue1.setText(String.valueOf(importedCount));
    
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressValue2.setText(String.valueOf(skippedCount));
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressValue4.setText(String.valueOf(newTagsCount));
                            break;
                        case COMPLETED:
                            // Completion first enables the OK button, before the result area is
                            // filled.
                            fragment.binding.cancelButton.setEnabled(true);
                            
                            // Non-empty exceptions show the joined messages, the help button and a
                            // red warning icon. Otherwise the message becomes INVISIBLE. The list
                            // is joined like the export case, but each exception goes through an
                            // ExceptionTextTransform built with 6.
                            if(!progressInfo.allExceptionList.isEmpty()) {
    
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.errorMessage.setText(R.string.error_msg_error_occurred_during_import);
                                
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.errorMessage.setText(
                                                         fragment.getString(R.string.error_msg_error_occurred_during_import) + "\n" + CollectionsKt.joinToString(progressInfo.allExceptionList, "\n", "", "", -1, "...", new ExceptionTextTransform(6))
                                );
    
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.errorMessage.setVisibility(View.VISIBLE);
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.askHelpButton.setVisibility(View.VISIBLE);
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.progressCompletionStatus.setImageResource(R.drawable.ic_warning_24);
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.progressCompletionStatus.setColorFilter(fragment.requireContext().getColor(android.R.color.holo_red_light));
    
                            } else {
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.errorMessage.setVisibility(View.INVISIBLE);
                            }

                            // The switcher moves to child index 1 on completion, as on the export
                            // screen.
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressSwitcher.setDisplayedChild(1);
    
    
                            // The counters are written once more on completion, so the final
                            // totals match the last ImportProgress even if the last step update
                            // was skipped.
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressValue1.setText(String.valueOf(importedCount));
    
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressValue2.setText(String.valueOf(skippedCount));
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.progressValue4.setText(String.valueOf(newTagsCount));
                            
                            break;
                        default:
                            break;
                    }
                    return Unit.INSTANCE;
                }
            // Note detail screen: renders a NoteDetailUiState into the detail fragment's binding,
            // or leaves the screen when the state carries a message or a deletion.
            case 2: {
                    NoteDetailUiState state = (NoteDetailUiState) it;
                    NoteDetailFragment fragment = (NoteDetailFragment) receiver;
                    // The back stack entry is fetched only to be logged next to the state.
                    androidx.navigation.NavBackStackEntry entry = fragment.getNavController().getCurrentBackStackEntry();
                    Log.d("NoteDetailFragment", "onCreate: note=" + state + " entry=" + entry);
    
                    // userMessages holds a string resource id. It is shown as a long toast and the
                    // screen is popped. Rendering does not stop there, so a note present in the
                    // same state is still bound below.
                    if (state.userMessages != null) {
                        Toast.makeText(fragment.requireContext(), state.userMessages.intValue(), Toast.LENGTH_LONG).show();
                        fragment.getNavController().popBackStack();
                    }
    
                    // A deleted note pops the screen; the views are still bound below if
                    // state.note is set.
                    if (state.isDeleted) {
                        Log.d("NoteDetailFragment", "onCreate: deleted note=" + state);
                        fragment.getNavController().popBackStack();
                    }
    
                    NoteDetails note = state.note;
                    if (note != null) {
                        Note noteEntity = note.note;
                        
                        // Builds the Linkify mask by OR-ing one bit per enabled setting. Example:
                        // email and web enabled gives EMAIL_ADDRESSES | WEB_URLS. With all four
                        // disabled the mask is 0, which turns auto-linking off for both text
                        // views.
                        int autoLinks = 0;
                        if (fragment.getAppSettings().isAutoLinkEmail()) {
                            autoLinks |= Linkify.EMAIL_ADDRESSES;
                        }
                        if (fragment.getAppSettings().isAutoLinkPhone()) {
                            autoLinks |= Linkify.PHONE_NUMBERS;
                        }
                        if (fragment.getAppSettings().isAutoLinkWeb()) {
                            autoLinks |= Linkify.WEB_URLS;
                        }
                        if (fragment.getAppSettings().isAutoLinkMap()) {
                            autoLinks |= Linkify.MAP_ADDRESSES;
                        }
    
                        FragmentNoteDetailBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        // The mask is applied before any text is set, because a TextView runs link
                        // detection when its text is set.
                        binding.titleTextView.setAutoLinkMask(autoLinks);
                        
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((UnderlineTextView) binding.detailTextView).setAutoLinkMask(autoLinks);
    
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        String existingTitleText = binding.titleTextView.getText()
                                                                   .toString();
                        String newTitleText = noteEntity.title;
                        // Title text is replaced only when it differs from what is shown, so an
                        // emission with the same title does not reset the view or rerun link
                        // detection.
                        if (!Intrinsics.areEqual(existingTitleText, newTitleText)) {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.titleTextView.setText(noteEntity.title);
                        }
    
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        String existingContentText = ((UnderlineTextView) binding.detailTextView).getText()
                                                                                              .toString();
                        String newContentText = noteEntity.content;
                        // The same only-if-changed rule applies to the body text in the
                        // UnderlineTextView.
                        if (!Intrinsics.areEqual(existingContentText, newContentText)) {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((UnderlineTextView) binding.detailTextView).setText(noteEntity.content);
                        }
                        // The underline setting is applied on every emission, whether or not the
                        // text changed.
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((UnderlineTextView) binding.detailTextView).setUnderLine(fragment.getAppSettings()
                                                                                       .isNoteTextUnderline());
    
                        // The body size is set in sp units from the settings value. Example: 18
                        // gives 18sp, which the platform also scales by the user's font scale.
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((UnderlineTextView) binding.detailTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                                                              fragment.getAppSettings()
                                                                                      .getNoteTextSize()
                        );
            
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        // Both timestamps are converted to a local date-time in the formatter's
                        // own zone before formatting, so the created and modified labels use the
                        // same zone.
                        binding.createdOnTextView.setText(
                                                   fragment.dateTimeFormatter.formatDateTime(
                                                           TimeZoneKt.toLocalDateTime(noteEntity.createTime, ConvertersKt.toKotlinTimeZone(fragment.dateTimeFormatter.zone)))
                        );
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.modifiedOnTextView.setText(
                                                   fragment.dateTimeFormatter.formatDateTime(
                                                           TimeZoneKt.toLocalDateTime(noteEntity.updateTime, ConvertersKt.toKotlinTimeZone(fragment.dateTimeFormatter.zone)))
                        );
    
                        ///////////////////////////// START TAGS ///////////////////////////
                        List tagList = note.tags;
    
                        // No tags: the label is emptied and removed from the layout with GONE.
                        if (tagList.isEmpty()) {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.tagListTextView.setText("");
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.tagListTextView.setVisibility(View.GONE);
                        } else {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            TextView createTagListText = binding.tagListTextView;
        
                            // Each tag name gets a ForegroundColorSpan in its own color.
                            // EXCLUSIVE_EXCLUSIVE spans stop at the name's end, so the space
                            // appended after it stays uncolored. Example: tags "A" (red) and "Bc"
                            // (blue) give "A Bc", red over 0..1 and blue over 2..4.
                            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                            int length = tagList.size();
                            for (int i = 0; i < length; i++) {
                                Tag tag = (Tag) tagList.get(i);
                                int start = spannableBuilder.length();
                                spannableBuilder.append(tag.name);
                                int end = spannableBuilder.length();
                                spannableBuilder.setSpan(new ForegroundColorSpan(tag.color),
                                                         start,
                                                         end,
                                                         Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // The space goes only between names, so the text has no trailing
                                // space. A single tag yields just its name.
                                if (i < length - 1) {
                                    spannableBuilder.append(' ');
                                }
                            }
        
                            createTagListText.setText(spannableBuilder);
        
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.tagListTextView.setVisibility(View.VISIBLE);
                        }
                        ///////////////////////////// END TAGS ///////////////////////////
    
    
                        Reminder reminder = note.reminder;
                        // Without a reminder the whole reminder row is removed with GONE.
                        if (reminder == null) {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((RelativeLayout) binding.reminderLayout).setVisibility(View.GONE);
                        } else {
                            ZonedDateTime remindAt = reminder.time;
        
                            ReminderStyleProvider reminderStyleProvider = fragment.dateLabelFormatter;

                            // Icon and color are chosen against the current time only when a state
                            // is rendered, so they do not change later unless a new state is
                            // emitted.
                            ZonedDateTime now = ZonedDateTime.now();
                            ReminderViewProperty reminderViewProperty = reminderStyleProvider.propertyFor(
                                                                               now, remindAt
                            );
        
                            // The style provider's icon and text color are applied, and the time
                            // label is formatted by the fragment's date-time formatter before the
                            // row is shown.
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((ImageView)binding.reminderImageView).setImageDrawable(reminderViewProperty.displayIcon);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.reminderTimeTextView.setTextColor(reminderViewProperty.textColor);
                            FragmentNoteDetailBinding noteDetailBinding = fragment.binding;
                            Intrinsics.checkNotNull(noteDetailBinding);
                            noteDetailBinding.reminderTimeTextView.setText(
                                                                  fragment.dateTimeFormatter.formatReminderTime(remindAt)
                            );
                            noteDetailBinding = fragment.binding;
                            Intrinsics.checkNotNull(noteDetailBinding);
                            ((RelativeLayout) noteDetailBinding.reminderLayout).setVisibility(View.VISIBLE);
        
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Detail view model: turns each NoteDetails emission, possibly null, into a new UI
            // state. The initialized flag separates "never loaded" from "loaded once, now gone".
            case 3: {
                    NoteDetails details = (NoteDetails) it;
                    Log.d("NoteDetailViewModel", "fetchNote: nf=" + details);
                    NoteDetailViewModel viewModel = (NoteDetailViewModel) receiver;
                    MutableStateFlow _uiState = viewModel.uiStateFlow;
                    MutableStateFlow uiState = viewModel.uiState;
                    // Once the current state is marked deleted, every later emission is ignored,
                    // so a late reload cannot bring the note back onto the screen.
                    if (((NoteDetailUiState) _uiState.getValue()).isDeleted) {
                        Log.d("NoteDetailViewModel", "fetchNote: return due to is deleted");
                        return Unit.INSTANCE;
                    }
    
                    if (details == null && viewModel.initialized) {
                        // If loaded successfully before and now it is null then it means we
                        // have deleted the note
                        Log.d("NoteDetailViewModel",
                              "fetchNote: If loaded successfully before and now it is null " +
                                      "then it means we have deleted the note elsewhere"
                        );
    
                        Object previous;
                        NoteDetailUiState deletedState;
                        // compareAndSet retry loop: the new state is rebuilt from the latest value
                        // until no other writer has changed the flow in between. The other
                        // view-model branches publish through the same kind of loop.
                        do {
                            previous = uiState.getValue();
                            deletedState = NoteDetailUiState.copy(
                                                     (NoteDetailUiState) previous);
    
                        } while (!uiState.compareAndSet(previous, deletedState));
    
                    } else if (details == null) {
                        // if first time loading fails
                        Object previous;
                        // First load returned nothing: a fresh state with no note and the
                        // not-found message resource id. initialized stays false, so a later
                        // non-null load is still handled as a first success.
                        NoteDetailUiState notFoundState;
                        do {
                            previous = uiState.getValue();
                            notFoundState = new NoteDetailUiState(null,
                                                              R.string.error_msg_note_not_found,
                                                              5
                            );
                        } while (!uiState.compareAndSet(previous, notFoundState));
    
                        Log.d("NoteDetailViewModel", "fetchNote: return due to is null");
                        return Unit.INSTANCE;
                    } else {
                        // Set before publishing, so from now on a null emission takes the deleted
                        // path rather than the not-found path.
                        viewModel.initialized = true;
    
                        Object previous;
                        NoteDetailUiState loadedState;
                        do {
                            previous = uiState.getValue();
                            // Loaded state: the details as the note and no user message.
                            loadedState = new NoteDetailUiState(
                                           details, null, 6
                            );
                        } while (!uiState.compareAndSet(previous, loadedState));
                    }
                    return Unit.INSTANCE;
                }
            // Note edit screen: shows any message, leaves on deletion or discard, and otherwise
            // syncs title, body, tags and reminder from NoteEditUiState into the edit fragment's
            // views.
            case 4: {
                    NoteEditUiState state = (NoteEditUiState) it;
                    NoteEditFragment fragment = (NoteEditFragment) receiver;
                    Log.d("NoteEditFragment", "onCreate: state=" + state);
    
                    String noteTitleText = state.noteTitle;
                    // A user message is shown as a long toast, then a copy of the current state
                    // built by copy$default is written back to the view model's flow through the
                    // retry loop. Rendering continues after that.
                    if (state.userMessages != null) {
                        Toast.makeText(fragment.getContext(),
                                       fragment.getString(state.userMessages.intValue()),
                                       Toast.LENGTH_LONG
                        ).show();
                        MutableStateFlow uiState = fragment.getViewModel().mutableUiState;
                        Object previous;
                        NoteEditUiState updated;
                        do {
                            previous = uiState.getValue();
                            NoteEditUiState current = (NoteEditUiState) previous;
                            updated = NoteEditUiState.copy$default(current,
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          false,
                                                          895
                            );
                        } while (!uiState.compareAndSet(previous, updated));
                    }
                    // A deleted or discarded note pops the screen and returns at once; no field,
                    // tag or reminder view is touched for that emission.
                    if (state.isDeleted || state.isDiscarded) {
                        NoteDetails original = state.noteFullOrgEntity;
                        Log.d("NoteEditFragment",
                              "onCreate: deleted/discarded note=" + (original != null && original.note != null ? original.note.id : null)
                        );
                        fragment.getNavController().popBackStack();
                        return Unit.INSTANCE;
                    }
                    FragmentNoteEditBinding titleBinding = fragment.getBinding();
                    Intrinsics.checkNotNull(titleBinding);
                    // Both text watchers are detached before the fields are written and attached
                    // again afterwards, so writing state into the fields does not fire the
                    // watchers and feed the same text back into the view model.
                    EditText titleEdit = (EditText) titleBinding.titleEditText;
                    NoteContentTextWatcher titleWatcher = fragment.getTitleWatcher();
                    titleEdit.removeTextChangedListener(titleWatcher);
                    FragmentNoteEditBinding contentBinding = fragment.getBinding();
                    Intrinsics.checkNotNull(contentBinding);
                    EditText contentEdit = (EditText) contentBinding.detailEditText;
                    NoteContentTextWatcher contentWatcher = fragment.getContentWatcher();
                    contentEdit.removeTextChangedListener(contentWatcher);
                    String existingTitleText = ((EditText) fragment.getBinding().titleEditText).getText()
                                                                                               .toString();
                    String noteContentText = state.noteContent;
                    // The title is replaced only when it differs. The existing Editable is cleared
                    // and appended to rather than swapped, so text the user just typed, and the
                    // state then echoed back, leaves the field alone.
                    if (!Intrinsics.areEqual(existingTitleText, noteTitleText)) {
                        ((EditText) fragment.getBinding().titleEditText).getText().clear();
                        ((EditText) fragment.getBinding().titleEditText).getText().append(noteTitleText);
                    }
                    ((EditText) fragment.getBinding().detailEditText).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                                                          fragment.getAppSettings()
                                                                                  .getNoteTextSize()
                    );
                    // Same rule for the body. The Editable is re-fetched and null-checked before
                    // clear and before append.
                    String existingContentText = ((EditText) fragment.getBinding().detailEditText).getText()
                                                                                                   .toString();
                    if (!Intrinsics.areEqual(existingContentText, noteContentText)) {
                        Editable textToClear = ((EditText) fragment.getBinding().detailEditText).getText();
                        if (textToClear != null) {
                            textToClear.clear();
                        }
                        Editable textToAppend = ((EditText) fragment.getBinding().detailEditText).getText();
                        if (textToAppend != null) {
                            textToAppend.append(noteContentText);
                        }
                    }
                    ((EditText) fragment.getBinding().titleEditText).addTextChangedListener(titleWatcher);
                    ((EditText) fragment.getBinding().detailEditText).addTextChangedListener(contentWatcher);
                    // Tag label built the same way as on the detail screen: colored names joined
                    // by single spaces, or hidden with GONE when the list is empty.
                    List tagList = state.tagList;
                    if (tagList.isEmpty()) {
                        fragment.getBinding().tagListTextView.setText("");
                        fragment.getBinding().tagListTextView.setVisibility(View.GONE);
                    } else {
                        TextView createTagListText = fragment.getBinding().tagListTextView;
                         SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                        int length = tagList.size();
                        for (int i = 0; i < length; i++) {
                            Tag tag = (Tag) tagList.get(i);
                            int start = spannableBuilder.length();
                            spannableBuilder.append(tag.name);
                            int end = spannableBuilder.length();
                            spannableBuilder.setSpan(
                                                    new ForegroundColorSpan(tag.color),
                                                    start,
                                                    end,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            if (i < length - 1) {
                                spannableBuilder.append(' ');
                            }
                        }
                        createTagListText.setText(spannableBuilder);
                        fragment.getBinding().tagListTextView.setVisibility(View.VISIBLE);
                    }
                    // The reminder row is hidden when remindAt is null. Otherwise its icon, color
                    // and formatted time are computed against the current time.
                    ZonedDateTime remindAt = state.remindAt;
                    if (remindAt == null) {
                        ((RelativeLayout) fragment.getBinding().reminderLayout).setVisibility(View.GONE);
                    } else {
                        ReminderStyleProvider reminderStyleProvider = fragment.getDateLabelFormatter();
    
                        ZonedDateTime now = ZonedDateTime.now();
                        ReminderViewProperty styleProperty = reminderStyleProvider.propertyFor(
                                now, remindAt
                        );
                        ((ImageView)fragment.getBinding().reminderImageView).setImageDrawable(styleProperty.displayIcon);
                        fragment.getBinding().reminderTimeTextView.setTextColor(styleProperty.textColor);
                        fragment.getBinding().reminderTimeTextView.setText(
                                fragment.getDateTimeFormatter().formatReminderTime(remindAt)
                        );
                        ((RelativeLayout) fragment.getBinding().reminderLayout).setVisibility(View.VISIBLE);
    
                    }
                    return Unit.INSTANCE;
                }
            // Edit view model: merges each loaded note into the edit state. A null emission leaves
            // the state unchanged.
            case 5: {
                    NoteDetails details = (NoteDetails) it;
                    if (details != null) {
                        MutableStateFlow _uiState = ((NoteEditViewModel) receiver).mutableUiState;
                        Object _uiStateValue;
                        NoteEditUiState newState;
                        do {
                            _uiStateValue = _uiState.getValue();
                            NoteEditUiState currentState = (NoteEditUiState) _uiStateValue;
                            NoteDetails original = currentState.noteFullOrgEntity;
                            // The first non-null details becomes the original entity. Later
                            // emissions keep whatever original the state already holds, while the
                            // second slot takes each new load.
                            if (original == null) {
                                original = details;
                            }
                            NoteDetails noteFullBackgroundEntity = original;
                            Note noteEntity = details.note;
                            String title = noteEntity.title;
                            String content = noteEntity.content;
                            List tagList = details.tags;
                            Reminder reminder = details.reminder;
                            // Reminder id and time are both null when the note has no reminder,
                            // and both come from the same reminder object otherwise.
                            String reminderId = reminder != null ? reminder.id : null;
                            Reminder timeReminder = details.reminder;
                            ZonedDateTime remindAt = timeReminder != null ? timeReminder.time : null;
                            newState = NoteEditUiState.copy$default(currentState,
                                                             noteFullBackgroundEntity,
                                                             details,
                                                             title,
                                                             content,
                                                             tagList,
                                                             reminderId,
                                                             remindAt,
                                                             null,
                                                             false,
                                                             896
                            );
                        } while (!_uiState.compareAndSet(_uiStateValue, newState));
                    }
                    return Unit.INSTANCE;
                }
            // Reminder list screen: logs the size of the list and each note's title and reminder
            // time, then hands the list to the fragment's adapter.
            case 6: {
                    ReminderListUiState state = (ReminderListUiState) it;
                    Log.d("ReminderListFragment", "onCreate: updated noteList.size=" + state.notes.size());
                    List<NoteDetails> reminderList = state.notes;
                    for (NoteDetails details : reminderList) {
                        String title = details.note.title;
                        Reminder reminder = details.reminder;
                        Log.d("ReminderListFragment",
                              "onCreate: updated note.title=" + title + " n.reminder=" + (reminder != null ? reminder.time : null)
                        );
                    }
                    // adapter is a late-initialized property. If it was never set,
                    // throwUninitializedPropertyAccessException throws an
                    // UninitializedPropertyAccessException that names it, and the throw null that
                    // follows is never reached.
                    ListAdapter listAdapter = ((ReminderListFragment) receiver).adapter;
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // submitList is called without a commit callback; ListAdapter compares the new
                    // list with the previous one and updates only the rows that changed.
                    listAdapter.submitList(reminderList, null);
                    return Unit.INSTANCE;
                }
            // Each emitted list replaces the reminder list state as a whole. The previous value is
            // read only for compareAndSet and never merged into the new state.
            case 7: {
                    List notes = (List) it;
                    MutableStateFlow _uiState = ((ReminderListViewModel) receiver).mutableUiState;
                    Object _uiStateValue;
                    ReminderListUiState newState;
                    do {
                        _uiStateValue = _uiState.getValue();
                        newState = new ReminderListUiState(
                                notes, null, 2
                        );
                    } while (!_uiState.compareAndSet(_uiStateValue, newState));
                    return Unit.INSTANCE;
                }
            // Preset settings screen: when a preset's value is emitted, its list preference gets a
            // summary provider built from that value.
            case 9: {
                    ReminderPresetPref reminderPresetPreference = (ReminderPresetPref) it;
                    PreferenceFragmentCompat fragment = (ReminderPresetFragment) receiver;
                    Log.d("ReminderPresetFragment", "reminderPreset1AsFlow: " + reminderPresetPreference);
    
                    // Each preset has its own preference key and summary index: PRESET1 uses
                    // "remind_preset1_type" and 0, PRESET2 uses 1, and PRESET3 uses 2. Any other
                    // preset throws NoWhenBranchMatchedException.
                    switch (reminderPresetPreference.preset) {
                        case PRESET1: {
                            // findPreference returns null if the key is not on this screen. The
                            // summary provider is then not set, and the branch ends without error.
                            Preference preference = (ListPreference) fragment.findPreference("remind_preset1_type");
                            if (preference != null) {
                                preference.setSummaryProvider(new PresetTypeSummaryProvider(reminderPresetPreference, 0));
                            }
                            break;
                        }
                        case PRESET2: {
                            Preference preference = (ListPreference) fragment.findPreference("remind_preset2_type");
                            if (preference != null) {
                                preference.setSummaryProvider(new PresetTypeSummaryProvider(reminderPresetPreference, 1));
                            }
                            break;
                        }
                        case PRESET3: {
                            Preference preference = (ListPreference) fragment.findPreference("remind_preset3_type");
                            if (preference != null) {
                                preference.setSummaryProvider(new PresetTypeSummaryProvider(reminderPresetPreference, 2));
                            }
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    return Unit.INSTANCE;
                }
            // Manage-tags screen: logs the state, records that tags were loaded through the
            // fragment's LOGGER, and submits the tag list with a TagListCommitCallback to run once
            // the list is committed.
            case 10: {
                    TagListUiState tagListUiState = (TagListUiState) it;
                    Log.d("ManageTagsFragment", "onCreate: tagList=" + tagListUiState);
                    ManageTagsFragment.LOGGER.logTagsLoaded();
                    ListAdapter listAdapter = ((ManageTagsFragment) receiver).adapter;
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    listAdapter.submitList(tagListUiState.tags, new TagListCommitCallback());
                    return Unit.INSTANCE;
                }
            // Tag edit screen: shows an error message or syncs the name field, its error and the
            // color controls from TagEditUiState.
            case 11: {
                    TagEditUiState state = (TagEditUiState) it;
                    TagEditFragment fragment = (TagEditFragment) receiver;
                    Log.d("TagEditFragment", "onCreate: REMOVE update uiState=" + state);
    
                    String tagNameSync = state.tagName;
                    // An error is shown as a long toast, then a copy of the current state built by
                    // copy$default is written back through the retry loop. The branch returns
                    // early, so the fields are not synced for that emission.
                    if (state.userErrorMessage != null) {
                        Toast.makeText(fragment.getContext(),
                                       fragment.getString(state.userErrorMessage.intValue()),
                                       Toast.LENGTH_LONG
                        ).show();
                        MutableStateFlow uiState = fragment.getViewModel().mutableUiState;
                        Object previous;
                        TagEditUiState updated;
                        do {
                            previous = uiState.getValue();
                            TagEditUiState current = (TagEditUiState) previous;
                            updated = TagEditUiState.copy$default(current,
                                                         null,
                                                         null,
                                                         0,
                                                         null,
                                                         null,
                                                         23
                            );
                        } while (!uiState.compareAndSet(previous, updated));
                        return Unit.INSTANCE;
                    }
    
                    String existingTagName = ((EditText) fragment.binding.tagNameEditText).getText()
                                                                                   .toString();
                    String newTagName = tagNameSync;
                    Integer tagNameError = state.tagNameError;
                    int tagColor = state.tagColor;
                    // The name is replaced only when it differs from the field's text, keeping the
                    // existing Editable, as in the note editor.
                    if (!Intrinsics.areEqual(existingTagName, newTagName)) {
                        ((EditText) fragment.binding.tagNameEditText).getText().clear();
                        ((EditText) fragment.binding.tagNameEditText).getText().append(newTagName);
                    }
    
                    // A non-null tagNameError is a string resource id shown as the field's error.
                    // null clears any error shown before.
                    if (tagNameError != null) {
                        ((EditText) fragment.binding.tagNameEditText).setError(fragment.getString(tagNameError.intValue()));
                    } else {
                        ((EditText) fragment.binding.tagNameEditText).setError(null);
                    }
    
                    ((View) fragment.binding.tagColorView).setBackgroundColor(tagColor);
                    ((SeekBar) fragment.binding.redSeekBar).setProgress(Color.red(tagColor));
                    ((SeekBar) fragment.binding.greenSeekBar).setProgress(Color.green(tagColor));
                    ((SeekBar) fragment.binding.blueSeekBar).setProgress(Color.blue(tagColor));
    
                    return Unit.INSTANCE;
                }
            // Stores the emitted tag-name list on the view model, replacing the previous one; no
            // state flow is updated.
            case 12: {
                     List tagNames = (List) it;
                     Log.d("TagEditViewModel", "loadAllTagNames: it");
                     ((TagEditViewModel) receiver).tagList = tagNames;
                     return Unit.INSTANCE;               
                 }
            // Tag selector screen: submits the emitted tags to the adapter with no commit
            // callback, failing the same way if the adapter was never set.
            case 13: {
                    TagListUiState tagListUiState = (TagListUiState) it;
                    Log.d("TagSelectorFragment", "onCreate: tagList=" + tagListUiState);
                    ListAdapter listAdapter = ((TagSelectorFragment) receiver).adapter;
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    listAdapter.submitList(tagListUiState.tags, null);
                    return Unit.INSTANCE;
                } 
            // Runs for any switchId that has no case of its own. Each tag list emission becomes a
            // new TagListUiState, paired with an empty second list, and is published through the
            // retry loop.
            default: {
                    List tags = (List) it;
                    MutableStateFlow _tags = ((TagsViewModel) receiver).mutableTags;
                    Object _tagsValue;
                    TagListUiState newState;
                    do {
                        _tagsValue = _tags.getValue();
                        newState = new TagListUiState(
                                tags, kotlin.collections.EmptyList.INSTANCE
                        );
                    } while (!_tags.compareAndSet(_tagsValue, newState));
                    return Unit.INSTANCE;
                }
        }
    }
}
