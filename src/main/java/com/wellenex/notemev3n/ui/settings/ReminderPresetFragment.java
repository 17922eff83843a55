package com.wellenex.notemev3n.ui.settings;

import helper.ItemTouchCallback;

import app.work.PresetSummaryProvider;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.u0_2;
import androidx.preference.EditTextPreference;

import com.quicknotes.views.R;

import runtime.Intrinsics;

import text.NoteIdStore;

import coroutines.CoroutineLaunchers;

import app.settings.AppSettings;
import app.settings.HiltFragmentBase;
import app.settings.ReminderPresetLoader;

public final class ReminderPresetFragment extends HiltFragmentBase {

    /* Exposed to others like SettingsFragment */
    public static final NoteIdStore digitsRegex = new NoteIdStore("[0-9]+");

    public AppSettings appSettings;

    @Override
    public final void W(String rootKey) {
        Y(rootKey, R.xml.reminder_preset_preferences);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A key missing from R.xml.reminder_preset_preferences gives null, and that preset is left
        // without a summary provider instead of failing.
        EditTextPreference timeTextOne = findPreference("remind_preset1_time");
        EditTextPreference timeTextTwo = findPreference("remind_preset2_time");
        EditTextPreference timeTextThree = findPreference("remind_preset3_time");

        if (timeTextOne != null) {
            // Only the label differs between the three presets; the first is shown as the default.
            timeTextOne.s =
                    new PresetSummaryProvider(4, P(), "Default Preset");
        }
        if (timeTextTwo != null) {
            timeTextTwo.s =
                    new PresetSummaryProvider(4, P(), "Preset 2");
        }
        if (timeTextThree != null) {
            timeTextThree.s =
                    new PresetSummaryProvider(4, P(), "Preset 3");
        }
    }

    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        CoroutineLaunchers.launch(u0_2.d(this), null, null,
                new ReminderPresetLoader(this, null, 1), 3);
    }

    @Override
    public final void G() {
        mCalled = true;
        ItemTouchCallback.updateActivityUi(O(), false, false);
    }

}
