/*
 * Bridges SharedPreferences change callbacks into a coroutine producer channel, with kind choosing
 * which keys are watched and what is sent. Kinds 0 and 4 to 6 send a boolean flag, kind 1 sends
 * every change as a key and string pair, kind 2 sends the current sort pair, kind 3 sends the
 * affected reminder preset, and any other kind sends the theme id. Each value is re-read through
 * AppSettings when the callback runs, and offer sends without suspending.
 */
package app.settings;

import android.content.SharedPreferences;
import android.util.Log;

import kotlin.Pair;
import kotlinx.coroutines.channels.ProducerScope;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public final int kind;
	public final ProducerScope consumer;
	public final AppSettings settings;


	/**
	 * This constructor fixes kind 1; the other constructor takes its arguments in a different
	 * order plus an explicit kind.
	 */
	public SettingsChangeListener(AppSettings settings, ProducerScope consumer)
	{
		kind = 1;
		this.settings = settings;
		this.consumer = consumer;
	}

	public SettingsChangeListener(ProducerScope consumer, AppSettings settings, int kind)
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
				// The hash test is a quick filter, and equals confirms the key before the flag is
				// re-read.
				if(key != null && key.hashCode() == 1714250986 && key.equals("app_analytics_enabled"))
					consumer.offer(settings.prefs.getBoolean("app_analytics_enabled", true));
				break;
			case 1:
				Log.d("AppSettings", "Setting changed key=" + key);
				// A removed key reads back as a null value, and a null key or value sends nothing.
				Object value = settings.prefs.getAll().get(key);
				if(key != null)
				{
					if(value != null)
					{
						Pair pair = new Pair(key, value.toString());
						consumer.offer(pair);
					}
				}

				break;
			case 2:
				if(key != null)
				{
					switch(key)
					{
						case "sort_by":
						case "sort_order":
							// A change to either key sends both current values, already parsed
							// with their fallbacks.
							this.consumer.offer(new Pair(settings.getSortBy(), settings.getSortOrder()));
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
							consumer.offer(settings.getPreset1());
							break;
						case "remind_preset2_type":
						case "remind_preset2_time":
							consumer.offer(settings.getPreset2());
							break;
						case "remind_preset3_type":
						case "remind_preset3_time":
							consumer.offer(settings.getPreset3());
					}
				}
				break;
			case 4:
				if(key != null && key.hashCode() == -2113405349 && key.equals("show_note_summary"))
					consumer.offer(settings.prefs.getBoolean("show_note_summary", true));
				break;
			case 5:
				if(key != null && key.hashCode() == -1579142536 && key.equals("app_show_help_us"))
					consumer.offer(settings.prefs.getBoolean("app_show_help_us", true));
				break;
			case 6:
				if(key != null && key.hashCode() == 1413620396 && key.equals("app_show_whats_new"))
					consumer.offer(settings.prefs.getBoolean("app_show_whats_new", true));
				break;
			default:
				// Sends -1, 1 or 2, as computed by getThemeId.
				if(key != null && key.hashCode() == -694654235 && key.equals("current_app_theme"))
					consumer.offer(settings.getThemeId());
		}

	}
}
