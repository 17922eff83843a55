/*
 * Holds the editable date and time of one reminder for the edit screen, together with the preset
 * list read from app settings. The constructor checks the navigation arguments in the
 * SavedStateHandle, picks the starting date and time, and seeds a state flow. The screen observes
 * state, and updateReminderDate swaps in a new value with the chosen date and the same presets.
 * mutableState and state are the same flow object, so observers see each update.
 */
package reminders.edit;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcelable;
import android.util.Log;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.wellenex.notemev3n.ui.reminders.DateTimeParcelable;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.Instant;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import app.settings.AppSettings;

public final class ReminderEditViewModel extends ViewModel {

    /**
     * Holds a ReminderEditUIState, which updateReminderDate replaces as a whole rather than
     * editing.
     */
    public final MutableStateFlow mutableState;

    public final MutableStateFlow state;

    public ReminderEditViewModel(SavedStateHandle savedStateHandle, AppSettings appSettings) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(appSettings, "appSettings");
        // action and reminderSelectionObserverKey must be present and non-null, or construction
        // fails with IllegalArgumentException. analyticsScreenName may be absent, but it must not
        // be null when present.
        if (!savedStateHandle.contains("action")) {
            throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
        }
        if ((String) savedStateHandle.get("action") == null) {
            throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value");
        }
        if (!savedStateHandle.contains("reminderSelectionObserverKey")) {
            throw new IllegalArgumentException("Required argument \"reminderSelectionObserverKey\" is missing and does not have an android:defaultValue");
        }
        if ((String) savedStateHandle.get("reminderSelectionObserverKey") == null) {
            throw new IllegalArgumentException("Argument \"reminderSelectionObserverKey\" is marked as non-null but was passed a null value");
        }
        if (savedStateHandle.contains("analyticsScreenName") && (String) savedStateHandle.get("analyticsScreenName") == null) {
            throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value");
        }
        if (savedStateHandle.contains("reminderDeletionObserverKey")) {
            String deletionObserverKey = (String) savedStateHandle.get("reminderDeletionObserverKey");
        }
        DateTimeParcelable dateTimeParcelable;
        if (savedStateHandle.contains("initialReminder")) {
            // The check is made on the class itself, so it gives the same result on every call. It
            // passes only when DateTimeParcelable is Parcelable or Serializable.
            if (!Parcelable.class.isAssignableFrom(DateTimeParcelable.class)
                    && !Serializable.class.isAssignableFrom(DateTimeParcelable.class)) {
                throw new UnsupportedOperationException(DateTimeParcelable.class.getName()
                        .concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            // If the key is present but holds null, dateTimeParcelable stays null and the
            // current-time branch below is taken.
            dateTimeParcelable = (DateTimeParcelable) savedStateHandle.get("initialReminder");
        } else {
            dateTimeParcelable = null;
        }
        if (savedStateHandle.contains("now")) {
            if (!Parcelable.class.isAssignableFrom(DateTimeParcelable.class)
                    && !Serializable.class.isAssignableFrom(DateTimeParcelable.class)) {
                throw new UnsupportedOperationException(DateTimeParcelable.class.getName()
                        .concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            DateTimeParcelable now = (DateTimeParcelable) savedStateHandle.get("now");
        }
        // Without an initial reminder, the current instant is turned into local wall time in the
        // system default zone and cut to the minute. For example, 14:37:52 becomes hour 14, minute
        // 37. Both branches build the state with the same presets, which are read once here.
        if (dateTimeParcelable == null) {
            Log.d("ReminderEditViewModel", "Initial reminder is null");
            Instant instant = new Instant(java.time.Instant.now());
            LocalDateTime currentTimeInLocalDateTime = ConvertersKt.toJavaLocalDateTime(TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault()));
            dateTimeParcelable = new DateTimeParcelable(currentTimeInLocalDateTime.getYear(), currentTimeInLocalDateTime.getMonthValue(), currentTimeInLocalDateTime.getDayOfMonth(), currentTimeInLocalDateTime.getHour(), currentTimeInLocalDateTime.getMinute());
            this.mutableState = StateFlowKt.MutableStateFlow(new ReminderEditUIState(dateTimeParcelable, appSettings.getPresets()));
        } else {
            Log.d("ReminderEditViewModel", "Initial reminder is " + dateTimeParcelable);
            this.mutableState = StateFlowKt.MutableStateFlow(new ReminderEditUIState(dateTimeParcelable, appSettings.getPresets()));
        }
        this.state = this.mutableState;
    }

    /**
     * Replaces the date and time in the state and keeps the current presets. Seconds and smaller
     * units of reminder are dropped, because only year to minute are copied into the
     * DateTimeParcelable.
     */
    public final void updateReminderDate(kotlinx.datetime.LocalDateTime reminder) {
        LocalDateTime dateTime = ConvertersKt.toJavaLocalDateTime(reminder);
        Log.d("ReminderEditViewModel", "Date updated reminder=" + reminder);
        MutableStateFlow mutableStateFlow;
        Object currentValue;
        DateTimeParcelable dateTimeParcelable;
        List presets;
        // Retry until the state flow accepts the update (compare-and-set)
        do {
            mutableStateFlow = this.mutableState;
            currentValue = mutableStateFlow.getValue();
            ReminderEditUIState reminderEditUiState = (ReminderEditUIState) currentValue;
            dateTimeParcelable = new DateTimeParcelable(dateTime.getYear(), dateTime.getMonthValue(), dateTime.getDayOfMonth(), dateTime.getHour(), dateTime.getMinute());
            // Presets are read again on each pass. If another writer replaced the value after it
            // was read, the retry keeps that writer's presets instead of overwriting them with
            // stale ones.
            presets = reminderEditUiState.reminderPresetPrefsOld;
        } while (!mutableStateFlow.compareAndSet(currentValue, new ReminderEditUIState(dateTimeParcelable, presets)));
    }
}
