/*
 * Shows the reminder preset screen, whose three preset time fields each get a
 * PresetSummaryProvider as change listener once the view exists. onCreate also launches a
 * ReminderPresetLoader coroutine, given this fragment, in the lifecycle scope, so it starts before
 * the view is built and is cancelled when the fragment is destroyed.
 */
package com.wellenex.notemev3n.ui.settings;

import common.ActivityUi;

import app.work.PresetSummaryProvider;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.EditTextPreference;

import com.quicknotes.views.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.settings.AppSettings;
import app.settings.HiltFragmentBase;
import app.settings.ReminderPresetLoader;

public final class ReminderPresetFragment extends HiltFragmentBase {

    /* Exposed to others like SettingsFragment */
    public static final Regex digitsRegex = new Regex("[0-9]+");

    public AppSettings appSettings;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.reminder_preset_preferences, rootKey);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // findPreference returns null when the inflated XML has no preference with that key, which
        // the checks below skip; a preference with the key but another type fails the cast with
        // ClassCastException.
        EditTextPreference timeTextOne = findPreference("remind_preset1_time");
        EditTextPreference timeTextTwo = findPreference("remind_preset2_time");
        EditTextPreference timeTextThree = findPreference("remind_preset3_time");

        if (timeTextOne != null) {
            // Each field gets its own provider, differing only in the label string, e.g. "Preset
            // 2" for the second key.
            timeTextOne.setOnPreferenceChangeListener(
                    new PresetSummaryProvider(4, requireContext(), "Default Preset"));
        }
        if (timeTextTwo != null) {
            timeTextTwo.setOnPreferenceChangeListener(
                    new PresetSummaryProvider(4, requireContext(), "Preset 2"));
        }
        if (timeTextThree != null) {
            timeTextThree.setOnPreferenceChangeListener(
                    new PresetSummaryProvider(4, requireContext(), "Preset 3"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ReminderPresetLoader(this, null, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called on every resume, so returning from another screen applies the same bar settings
        // again.
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }

}
