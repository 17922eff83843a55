/*
 * Supplies a preference summary from a ReminderPresetPref captured at construction. Every kind
 * returns the name of the preset's time unit, so the summary shows that snapshot and not the
 * preference's current value.
 */
package app.settings;

import androidx.preference.ListPreference;
import androidx.preference.Preference;


public final class PresetTypeSummaryProvider implements Preference.SummaryProvider
{
	public final int kind;
	public final ReminderPresetPref preset;


	public PresetTypeSummaryProvider(ReminderPresetPref preset, int kind) {
		this.kind = kind;
		this.preset = preset;
	}

	@Override
	public final CharSequence provideSummary(Preference preference) {
		switch(kind) {
			case 1: {
				// The cast needs a ListPreference; any other preference type throws
				// ClassCastException.
				ListPreference listPreference = (ListPreference) preference;
				return this.preset.type.name();
			}
			case 0: {
				ListPreference listPreference = (ListPreference) preference;
				return this.preset.type.name();
			}
			default: {
				ListPreference listPreference = (ListPreference) preference;
				return this.preset.type.name();
			}
		}
	}
}
