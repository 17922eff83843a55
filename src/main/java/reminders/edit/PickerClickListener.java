/*
 * Turns a click on the reminder editor's date or time control into navigation to the matching
 * picker dialog. The picker is seeded from the view model's current UI state, or from defaults
 * when no state exists yet. The fragment and the picker kind are fixed at construction, and
 * onClick only forwards to result.
 */
package reminders.edit;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import androidx.navigation.NavController;

import com.wellenex.notemev3n.ui.dialog.DateSelection;
import com.wellenex.notemev3n.ui.dialog.TimeSelection;
import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;
import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.Instant;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

public final class PickerClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime; 0 selects the date path and every other value the time
     * path, so one class can serve both buttons.
     */
    public final int kind;
    public final ReminderEditFragment fragment;

    public PickerClickListener(ReminderEditFragment reminderEditFragment, int kind) {
        this.kind = kind;
        this.fragment = reminderEditFragment;
    }

    // kind 0 opens the date picker, any other value the time picker.
    public final void result(View view) {
        switch (kind) {
            case 0:
                DateSelection dateSelection;
                Log.d("ReminderEditFragment", "showDatePickerDialog clicked");
                // The state value may still be null before the view model has produced a state,
                // which is why each branch has a fallback.
                ReminderEditUIState reminderEditUIState = (ReminderEditUIState) fragment.getViewModel().state.getValue();
                if (reminderEditUIState != null) {
                    DateTimeParcelable dateTimeParcelable = reminderEditUIState.reminder;
                    // Seeds the date picker with the reminder's year, month and day so it opens on
                    // the stored date rather than on a default.
                    dateSelection = new DateSelection(dateTimeParcelable.year, dateTimeParcelable.month, dateTimeParcelable.dayOfMonth);
                } else {
                    // With no state there is no reminder to copy, so the picker gets a selection
                    // built by the no-argument constructor.
                    dateSelection = new DateSelection();
                }
                // The action carries the initial selection plus the fragment's date key, which the
                // picker receives as its dateSelectionObserverKey argument.
                fragment.getNavController().navigate(new ToDatePickerAction(dateSelection, ReminderEditFragment.DATE_SELECTED_KEY));
                break;
            default:
                TimeSelection timeSelection;
                Log.d("ReminderEditFragment", "showTimePickerDialog clicked");
                ReminderEditUIState uiState = (ReminderEditUIState) fragment.getViewModel().state.getValue();
                if (uiState != null) {
                    // The 12- or 24-hour choice follows the device setting; requireContext throws
                    // if the fragment is not attached to a context.
                    boolean is24HourFormat = DateFormat.is24HourFormat(fragment.requireContext());
                    DateTimeParcelable dateTimeParcelable = uiState.reminder;
                    // Hour and minute come from the stored reminder, so reopening the picker shows
                    // the time already chosen.
                    timeSelection = new TimeSelection(dateTimeParcelable.hourOfDay, dateTimeParcelable.minute, is24HourFormat);
                } else {
                    // No reminder yet: start from the current time in the system time zone.
                    Context context = fragment.requireContext();
                    // Hour and minute come from a single read of the current instant.
                    Instant instant = new Instant(java.time.Instant.now());
                    int hour = ConvertersKt.toJavaLocalDateTime(TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault())).getHour();
                    timeSelection = new TimeSelection(hour, ConvertersKt.toJavaLocalDateTime(TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault())).getMinute(), DateFormat.is24HourFormat(context));
                }
                NavController navController = fragment.getNavController();
                String timeObserverKey = ReminderEditFragment.TIME_SELECTED_KEY;
                // Fails fast with a Kotlin null-check exception if the key constant is null,
                // before the action is built.
                Intrinsics.checkNotNullParameter(timeObserverKey, "timeSelectionObserverKey");
                ToTimePickerAction toTimePickerAction = new ToTimePickerAction(timeSelection, timeObserverKey);
                navController.navigate(toTimePickerAction);
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // All click handling lives in result, so the same code can be called directly without
        // going through the view callback.
        result(view);
    }
}
