package app.settings;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.settings.SettingsFragment;

import x1.l_2;
import x1.n_2;

public final class SettingsPrefListener implements l_2, n_2
{
	public final SettingsFragment fragment;

	public SettingsPrefListener(SettingsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean a(Preference pref, Object value)
	{
		// Every change recreates the host activity, and true is returned for any value.
		this.fragment.O().recreate();
		return true;
	}

	@Override
	public CharSequence e(Preference preference)
	{
			// Builds the snooze summary text followed by the preference's current value in
			// parentheses, e.g. "… (5)".
			EditTextPreference editTextPreference = (EditTextPreference) preference;
			StringBuilder builder = new StringBuilder();
			builder.append(this.fragment.o(R.string.summary_default_snooze));
			builder.append(" (");
			builder.append(editTextPreference.h0_3);
			builder.append(')');
			return builder.toString();
	}
}
