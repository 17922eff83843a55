/*
 * Inflates the auto-link preference screen from XML and, on each resume, calls
 * ActivityUi.setBarsVisibility with both flags false.
 */
package com.wellenex.notemev3n.ui.settings;

import common.ActivityUi;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.quicknotes.views.R;

public final class AutoLinkFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.autolink_preferences, rootKey);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after super.onResume on every return to this screen.
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }

}
