package summary;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Summary of a list preference: the given format string filled with the chosen entry's label.
 */
public final class SummaryFormatter implements Preference.SummaryProvider<ListPreference>
{
	public final int formatId;
	public final Fragment fragment;

	public SummaryFormatter(int formatId, Fragment fragment)
	{
		this.formatId = formatId;
		this.fragment = fragment;
	}

	@Override
	public final CharSequence provideSummary(ListPreference preference)
	{
		CharSequence entry = preference.getEntry();
		return fragment.getString(formatId, entry == null ? "" : entry);
	}
}
