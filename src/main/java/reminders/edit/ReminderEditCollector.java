/*
 * Receives values from the reminder editor's flows and applies them. Kind 0 redraws the screen
 * from a UI state: summary, date and time buttons, detail text and the three preset labels. Kinds
 * 1 and 2 take a picked date or time, merge it with the other half of the reminder held in the
 * view model's mutableState, and send the merged value to updateReminderDate. The new state then
 * comes back through the kind 0 path and is redrawn.
 */
package reminders.edit;

import android.util.Log;
import android.widget.TextView;

import app.settings.ReminderPresetPref;
import com.wellenex.notemev3n.ui.dialog.DateSelection;
import com.wellenex.notemev3n.ui.dialog.TimeSelection;
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;
import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment;

import com.quicknotes.views.databinding.FragmentReminderEditBinding;
import datetime.DateTimeDisplayFormats;
import datetime.DateTimeDisplayFormatter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReminderEditCollector implements FlowCollector {
    /**
     * Chosen at construction and never changed; it decides which value type emit expects, so the
     * collector must be attached to the matching flow or the casts below throw ClassCastException.
     */
    public final int kind;
    public final ReminderEditFragment fragment;

    public ReminderEditCollector(ReminderEditFragment reminderEditFragment, int kind) {
        this.kind = kind;
        this.fragment = reminderEditFragment;
    }

    // kind 0 collects the UI state, 1 the date selection, any other value the time selection.
    public final Object result(Object value, Continuation continuation) {
        // Every branch returns Unit at once; nothing here suspends, so the continuation is never
        // used.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ReminderEditUIState reminderEditUIState = (ReminderEditUIState) value;
                Log.d("ReminderEditFragment", "onCreate: reminder=" + reminderEditUIState);
                DateTimeParcelable dateTimeParcelable = reminderEditUIState.reminder;
                List presetPrefs = reminderEditUIState.reminderPresetPrefsOld;
                // Seconds and nanoseconds are always zero, so the reminder carries minute
                // precision. Example: fields 14 and 30 give a value at 14:30:00.
                kotlinx.datetime.LocalDateTime reminderTime = new kotlinx.datetime.LocalDateTime(dateTimeParcelable.year, dateTimeParcelable.month, dateTimeParcelable.dayOfMonth, dateTimeParcelable.hourOfDay, dateTimeParcelable.minute, 0, 0);
                Log.d("ReminderEditFragment", "updateViews reminder=" + reminderTime);
                FragmentReminderEditBinding summaryBinding = fragment.binding;
                Intrinsics.checkNotNull(summaryBinding);
                TextView summaryTextView = summaryBinding.summaryTextView;
                DateTimeDisplayFormatter summaryFormatter = fragment.dateTimeFormatter;
                // A null formatter means the fragment's lateinit field was never set; this throws
                // UninitializedPropertyAccessException, and the following throw only ends the
                // branch.
                if (summaryFormatter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeFormatter");
                    throw null;
                }
                // Each of the summary, date and time views gets its own formatter call on the same
                // value, so all three always agree.
                summaryTextView.setText(summaryFormatter.formatDateTime(reminderTime));
                FragmentReminderEditBinding dateBinding = fragment.binding;
                Intrinsics.checkNotNull(dateBinding);
                TextView dateButton = dateBinding.dateButton;
                DateTimeDisplayFormatter dateFormatter = fragment.dateTimeFormatter;
                if (dateFormatter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeFormatter");
                    throw null;
                }
                dateButton.setText(dateFormatter.formatDate(reminderTime));
                FragmentReminderEditBinding timeBinding = fragment.binding;
                Intrinsics.checkNotNull(timeBinding);
                TextView timeButton = timeBinding.timeButton;
                DateTimeDisplayFormatter timeFormatter = fragment.dateTimeFormatter;
                if (timeFormatter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeFormatter");
                    throw null;
                }
                timeButton.setText(timeFormatter.formatTime(reminderTime));
                FragmentReminderEditBinding detailBinding = fragment.binding;
                Intrinsics.checkNotNull(detailBinding);
                TextView detailTextView = detailBinding.detailTextView;
                // The detail text uses the static DETAIL_FORMATTER, yet this still fails when the
                // fragment's formatter is unset, matching the checks above.
                if (fragment.dateTimeFormatter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeFormatter");
                    throw null;
                }
                // DETAIL_FORMATTER is a java.time formatter, so the kotlinx value is converted to
                // java.time.LocalDateTime before formatting.
                String detailText = DateTimeDisplayFormats.DETAIL_FORMATTER.format(kotlinx.datetime.ConvertersKt.toJavaLocalDateTime(reminderTime));
                Intrinsics.checkNotNullExpressionValue(detailText, "format(...)");
                detailTextView.setText(detailText);
                // The three preset labels read list indices 0 to 2, so a state whose list has
                // fewer than three entries throws IndexOutOfBoundsException here.
                FragmentReminderEditBinding preset1Binding = fragment.binding;
                Intrinsics.checkNotNull(preset1Binding);
                preset1Binding.preset1RadioButton.setText(fragment.formatOffsetLabel((ReminderPresetPref) presetPrefs.get(0)));
                FragmentReminderEditBinding preset2Binding = fragment.binding;
                Intrinsics.checkNotNull(preset2Binding);
                preset2Binding.preset2RadioButton.setText(fragment.formatOffsetLabel((ReminderPresetPref) presetPrefs.get(1)));
                FragmentReminderEditBinding preset3Binding = fragment.binding;
                Intrinsics.checkNotNull(preset3Binding);
                preset3Binding.preset3RadioButton.setText(fragment.formatOffsetLabel((ReminderPresetPref) presetPrefs.get(2)));
                return unit;
            case 1:
                DateSelection dateSelection = (DateSelection) value;
                Log.d("ReminderEditFragment", "date selection result=" + dateSelection);
                // A null selection leaves the reminder untouched and produces no view model
                // update.
                if (dateSelection != null) {
                    ReminderEditViewModel viewModel = fragment.getViewModel();
                    int year = dateSelection.year;
                    int month = dateSelection.month;
                    int dayOfMonth = dateSelection.dayOfMonth;
                    Log.d("ReminderEditViewModel", "Date updated year=" + year + " month=" + month + " dayOfMonth=" + dayOfMonth);
                    MutableStateFlow mutableState = viewModel.mutableState;
                    // The stored hour and minute are kept and only the date is replaced. Example:
                    // a stored time of 09:45 and a newly picked date give that date at 09:45:00.
                    viewModel.updateReminderDate(new kotlinx.datetime.LocalDateTime(year, month, dayOfMonth, ((ReminderEditUIState) mutableState.getValue()).reminder.hourOfDay, ((ReminderEditUIState) mutableState.getValue()).reminder.minute, 0, 0));
                }
                return unit;
            default:
                TimeSelection timeSelection = (TimeSelection) value;
                Log.d("ReminderEditFragment", "time selection result=" + timeSelection);
                if (timeSelection != null) {
                    ReminderEditViewModel viewModel = fragment.getViewModel();
                    int hourOfDay = timeSelection.hourOfDay;
                    int minute = timeSelection.minute;
                    Log.d("ReminderEditViewModel", "Time updated hourOfDay=" + hourOfDay + " minute=" + minute);
                    MutableStateFlow mutableState = viewModel.mutableState;
                    // The mirror of the date case: the stored year, month and day are kept and
                    // only hour and minute come from the picker, again with zero seconds.
                    viewModel.updateReminderDate(new kotlinx.datetime.LocalDateTime(((ReminderEditUIState) mutableState.getValue()).reminder.year, ((ReminderEditUIState) mutableState.getValue()).reminder.month, ((ReminderEditUIState) mutableState.getValue()).reminder.dayOfMonth, hourOfDay, minute, 0, 0));
                }
                return unit;
        }
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return result(value, continuation);
    }
}
