package app.settings;

import android.content.SharedPreferences;
import android.util.Log;

import kotlin.Pair;
import w8.r_2;
import w8.s_2;

/**
 * One listener type serves several preference subscriptions. kind picks which keys it reacts to
 * and what value it forwards to consumer.
 */
public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public final int kind;
	public final s_2 consumer;
	public final AppSettings settings;


	/**
	 * This constructor fixes kind to 1, which forwards every changed key with its value as text.
	 */
	public SettingsChangeListener(AppSettings settings, s_2 consumer)
	{
		kind = 1;
		this.settings = settings;
		this.consumer = consumer;
	}

	public SettingsChangeListener(s_2 consumer, AppSettings settings, int kind)
	{
		this.kind = kind;
		this.consumer = consumer;
		this.settings = settings;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		switch(kind)
		{
			case 0:
				// The hashCode test only pre-filters before equals. It must stay the literal's
				// hash, or the branch never fires. The default true matches isAnalyticsEnabled.
				if(key != null && key.hashCode() == 1714250986 && key.equals("app_analytics_enabled"))
					((r_2) consumer).j(settings.prefs.getBoolean("app_analytics_enabled", true));
				break;
			case 1:
				Log.d("AppSettings", "Setting changed key=" + key);
				// A removed key reads back as null here, so nothing is forwarded for it. A null
				// key is skipped too.
				Object value = settings.prefs.getAll().get(key);
				if(key != null)
				{
					if(value != null)
					{
						Pair pair = new Pair(key, value.toString());
						((r_2) consumer).j(pair);
					}
				}

				break;
			case 2:
				if(key != null)
				{
					switch(key)
					{
						// Either sort key re-sends both current values, so the consumer always
						// gets the full pair.
						case "sort_by":
						case "sort_order":
							((r_2) this.consumer).j(new Pair(settings.getSortBy(), settings.getSortOrder()));
							break;
					}
				}
				break;
			case 3:
				if(key != null)
				{
					switch(key)
					{
						case "remind_preset1_type":
						case "remind_preset1_time":
							((r_2) consumer).j(settings.getPreset1());
							break;
						case "remind_preset2_type":
						case "remind_preset2_time":
							((r_2) consumer).j(settings.getPreset2());
							break;
						case "remind_preset3_type":
						case "remind_preset3_time":
							((r_2) consumer).j(settings.getPreset3());
					}
				}
				break;
			case 4:
				if(key != null && key.hashCode() == -2113405349 && key.equals("show_note_summary"))
					((r_2) consumer).j(settings.prefs.getBoolean("show_note_summary", true));
				break;
			case 5:
				if(key != null && key.hashCode() == -1579142536 && key.equals("app_show_help_us"))
					((r_2) consumer).j(settings.prefs.getBoolean("app_show_help_us", true));
				break;
			case 6:
				if(key != null && key.hashCode() == 1413620396 && key.equals("app_show_whats_new"))
					((r_2) consumer).j(settings.prefs.getBoolean("app_show_whats_new", true));
				break;
			default:
				if(key != null && key.hashCode() == -694654235 && key.equals("current_app_theme"))
					((r_2) consumer).j(settings.getThemeId());
		}

	}
}
