package reminders.edit;

import android.util.Log;
import android.widget.Button;
import android.widget.RadioButton;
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

/**
 * FlowCollector for the reminder editor's flows. No branch suspends, and every branch returns
 * Unit.
 */
public final class ReminderEditCollector implements FlowCollector {
    public final int kind;
    public final ReminderEditFragment fragment;

    public ReminderEditCollector(ReminderEditFragment reminderEditFragment, int kind) {
        this.kind = kind;
        this.fragment = reminderEditFragment;
    }

    // kind 0 collects the UI state, 1 the date selection, any other value the time selection.
    public final Object result(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // The cast assumes the state flow never emits null. The radio labels below also
                // need at least three preset prefs.
                ReminderEditUIState reminderEditUIState = (ReminderEditUIState) obj;
                Log.d("ReminderEditFragment", "onCreate: reminder=" + reminderEditUIState);
                String dateSelectedKey = ReminderEditFragment.DATE_SELECTED_KEY;
                DateTimeParcelable dateTimeParcelable = reminderEditUIState.reminder;
                List presetPrefs = reminderEditUIState.reminderPresetPrefsOld;
                // All four text views below are filled from this one value, so they always show
                // the same reminder.
                kotlinx.datetime.LocalDateTime reminderTime = new kotlinx.datetime.LocalDateTime(dateTimeParcelable.year, dateTimeParcelable.month, dateTimeParcelable.dayOfMonth, dateTimeParcelable.hourOfDay, dateTimeParcelable.minute, 0, 0);
                Log.d("ReminderEditFragment", "updateViews reminder=" + reminderTime);
                FragmentReminderEditBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                TextView summaryTextView = binding.summaryTextView;
                DateTimeDisplayFormatter formatter = fragment.dateTimeFormatter;
                // dateTimeFormatter must be set before the first state is collected. Otherwise
                // this throws UninitializedPropertyAccessException, and so do the checks below.
                if (formatter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeFormatter");
                    throw null;
                }
                summaryTextView.setText(formatter.formatDateTime(reminderTime));
                FragmentReminderEditBinding binding2 = fragment.binding;
                Intrinsics.checkNotNull(binding2);
                TextView dateButton = (Button) binding2.dateButton;
                DateTimeDisplayFormatter formatter2 = fragment.dateTimeFormatter;
                if (formatter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeFormatter");
                    throw null;
                }
                dateButton.setText(formatter2.formatDate(reminderTime));
                FragmentReminderEditBinding binding3 = fragment.binding;
                Intrinsics.checkNotNull(binding3);
                TextView timeButton = (Button) binding3.timeButton;
                DateTimeDisplayFormatter formatter3 = fragment.dateTimeFormatter;
                if (formatter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeFormatter");
                    throw null;
                }
                timeButton.setText(formatter3.formatTime(reminderTime));
                FragmentReminderEditBinding binding4 = fragment.binding;
                Intrinsics.checkNotNull(binding4);
                TextView detailTextView = binding4.detailTextView;
                // The fragment's formatter is only null-checked here; the detail text uses the
                // shared DETAIL_FORMATTER on reminderTime.o.
                if (fragment.dateTimeFormatter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeFormatter");
                    throw null;
                }
                String detailText = DateTimeDisplayFormats.DETAIL_FORMATTER.format(kotlinx.datetime.ConvertersKt.toJavaLocalDateTime(reminderTime));
                Intrinsics.checkNotNullExpressionValue(detailText, "format(...)");
                detailTextView.setText(detailText);
                FragmentReminderEditBinding binding5 = fragment.binding;
                Intrinsics.checkNotNull(binding5);
                ((RadioButton) binding5.preset1RadioButton).setText(fragment.formatOffsetLabel((ReminderPresetPref) presetPrefs.get(0)));
                FragmentReminderEditBinding binding6 = fragment.binding;
                Intrinsics.checkNotNull(binding6);
                ((RadioButton) binding6.preset2RadioButton).setText(fragment.formatOffsetLabel((ReminderPresetPref) presetPrefs.get(1)));
                FragmentReminderEditBinding binding7 = fragment.binding;
                Intrinsics.checkNotNull(binding7);
                ((RadioButton) binding7.preset3RadioButton).setText(fragment.formatOffsetLabel((ReminderPresetPref) presetPrefs.get(2)));
                return unit;
            case 1:
                String dateSelectedKey2 = ReminderEditFragment.DATE_SELECTED_KEY;
                DateSelection dateSelection = (DateSelection) obj;
                Log.d("ReminderEditFragment", "date selection result=" + dateSelection);
                // A null selection leaves the reminder unchanged.
                if (dateSelection != null) {
                    ReminderEditViewModel viewModel = fragment.getViewModel();
                    int year = dateSelection.year;
                    int month = dateSelection.month;
                    int dayOfMonth = dateSelection.dayOfMonth;
                    Log.d("ReminderEditViewModel", "Date updated year=" + year + " month=" + month + " dayOfMonth=" + dayOfMonth);
                    MutableStateFlow mutableState = viewModel.mutableState;
                    // Only the date is replaced, and the hour and minute come from the latest
                    // state. For example, 10:30 on the 5th with the 12th picked becomes 10:30 on
                    // the 12th.
                    viewModel.updateReminderDate(new kotlinx.datetime.LocalDateTime(year, month, dayOfMonth, ((ReminderEditUIState) mutableState.getValue()).reminder.hourOfDay, ((ReminderEditUIState) mutableState.getValue()).reminder.minute, 0, 0));
                }
                return unit;
            default:
                String timeSelectedKey = ReminderEditFragment.TIME_SELECTED_KEY;
                TimeSelection timeSelection = (TimeSelection) obj;
                Log.d("ReminderEditFragment", "time selection result=" + timeSelection);
                // A null selection leaves the reminder unchanged.
                if (timeSelection != null) {
                    ReminderEditViewModel viewModel2 = fragment.getViewModel();
                    int hourOfDay = timeSelection.hourOfDay;
                    int minute = timeSelection.minute;
                    Log.d("ReminderEditViewModel", "Time updated hourOfDay=" + hourOfDay + " minute=" + minute);
                    MutableStateFlow mutableState2 = viewModel2.mutableState;
                    // Only the time is replaced, and the date comes from the latest state. For
                    // example, the 12th at 10:30 with 18:05 picked becomes 18:05 on the 12th.
                    viewModel2.updateReminderDate(new kotlinx.datetime.LocalDateTime(((ReminderEditUIState) mutableState2.getValue()).reminder.year, ((ReminderEditUIState) mutableState2.getValue()).reminder.month, ((ReminderEditUIState) mutableState2.getValue()).reminder.dayOfMonth, hourOfDay, minute, 0, 0));
                }
                return unit;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        return result(obj, continuation);
    }
}
