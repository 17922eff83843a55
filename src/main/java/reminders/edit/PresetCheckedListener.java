/*
 * Applies a choice in the reminder preset radio group to the editor. The three fixed presets read
 * entries 0, 1 and 2 of the UI state's reminderPresetPrefsOld list, convert each through the
 * fragment's calculateReminderTime and pass the result to the view model's updateReminderDate. The
 * custom choice changes no time and only unlocks the manual date and time buttons.
 */
package reminders.edit;

import android.util.Log;
import android.widget.Button;
import android.widget.RadioGroup;

import app.settings.ReminderPresetPref;
import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.reminders.ReminderEditFragment;

import com.quicknotes.views.databinding.FragmentReminderEditBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PresetCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ReminderEditFragment fragment;

    public PresetCheckedListener(ReminderEditFragment reminderEditFragment) {
        this.fragment = reminderEditFragment;
    }
    public final void result(RadioGroup radioGroup, int checkedId) {
        Intrinsics.checkNotNullParameter(radioGroup, "group");
        Log.d("ReminderEditFragment", "onCheckChanged group=" + radioGroup + " checkId=" + checkedId);
        // Both buttons are disabled first, so every choice except custom leaves them off; only the
        // custom branch turns them back on.
        FragmentReminderEditBinding binding = fragment.binding;
        // checkNotNull throws if the fragment's view binding has been cleared, so this callback
        // must run while the view exists.
        Intrinsics.checkNotNull(binding);
        ((Button) binding.dateButton).setEnabled(false);
        FragmentReminderEditBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        ((Button) binding2.timeButton).setEnabled(false);
        // Example: checking the second preset skips this test, matches the next one, reads entry 1
        // and stores the time that calculateReminderTime derives from it.
        if (checkedId == R.id.preset1RadioButton) {
            ReminderEditViewModel viewModel = fragment.getViewModel();
            // Requires a non-null state whose preset list has at least one entry; the second and
            // third presets need two and three entries.
            viewModel.updateReminderDate(fragment.calculateReminderTime((ReminderPresetPref) ((ReminderEditUIState) fragment.getViewModel().state.getValue()).reminderPresetPrefsOld.get(0)));
        }
        if (checkedId == R.id.preset2RadioButton) {
            ReminderEditViewModel viewModel = fragment.getViewModel();
            viewModel.updateReminderDate(fragment.calculateReminderTime((ReminderPresetPref) ((ReminderEditUIState) fragment.getViewModel().state.getValue()).reminderPresetPrefsOld.get(1)));
        }
        if (checkedId == R.id.preset3RadioButton) {
            ReminderEditViewModel viewModel = fragment.getViewModel();
            viewModel.updateReminderDate(fragment.calculateReminderTime((ReminderPresetPref) ((ReminderEditUIState) fragment.getViewModel().state.getValue()).reminderPresetPrefsOld.get(2)));
        }
        // An id matching none of the four tests leaves both buttons disabled and the reminder
        // unchanged.
        if (checkedId == R.id.presetCustomRadioButton) {
            FragmentReminderEditBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            ((Button) binding3.dateButton).setEnabled(true);
            FragmentReminderEditBinding binding4 = fragment.binding;
            Intrinsics.checkNotNull(binding4);
            ((Button) binding4.timeButton).setEnabled(true);
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        result(radioGroup, checkedId);
    }
}
