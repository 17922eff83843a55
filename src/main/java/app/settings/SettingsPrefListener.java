/*
 * Serves a settings screen as both a change listener and a summary provider. Any accepted change
 * recreates the host activity, and the summary shows a fixed snooze label followed by the edit
 * text in parentheses.
 */
package app.settings;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.settings.SettingsFragment;


public final class SettingsPrefListener implements Preference.OnPreferenceChangeListener, Preference.SummaryProvider
{
	public final SettingsFragment fragment;

	public SettingsPrefListener(SettingsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object value)
	{
		// Returning true lets the preference store the new value. requireActivity throws if the
		// fragment is not attached.
		this.fragment.requireActivity().recreate();
		return true;
	}

	@Override
	public CharSequence provideSummary(Preference preference)
	{
			// Works only for an EditTextPreference. For text "5" the result is the label followed
			// by " (5)", and a null text appears as "null".
			EditTextPreference editTextPreference = (EditTextPreference) preference;
			StringBuilder builder = new StringBuilder();
			builder.append(this.fragment.getString(R.string.summary_default_snooze));
			builder.append(" (");
			builder.append(editTextPreference.getText());
			builder.append(')');
			return builder.toString();
	}
}
