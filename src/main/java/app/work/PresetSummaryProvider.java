package app.work;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.settings.ReminderPresetFragment;

/**
 * Accepts a new value for a minutes field only when it is all digits; otherwise it shows a toast
 * that names the field and keeps the old value.
 */
public final class PresetSummaryProvider implements Preference.OnPreferenceChangeListener
{
	public final int kind;
	public final Context context;
	public final String label;

	public PresetSummaryProvider(int kind, Context context, String label)
	{
		this.kind = kind;
		this.context = context;
		this.label = label;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		if(ReminderPresetFragment.digitsRegex.matches(String.valueOf(newValue)))
		{
			return true;
		}
		Toast.makeText(context, context.getString(R.string.error_msg_only_digits, label), Toast.LENGTH_SHORT).show();
		return false;
	}
}
