/*
 * Gives typed access to the preferences file named by the package name plus "_preferences".
 * Numbers and enum choices are stored as strings and parsed on read, with fallbacks to built-in
 * defaults. Construction first brings stored data up to settings version 1: it repairs invalid
 * sort values, passes preset unit defaults to SettingsDefaultsWriter, widens version codes from
 * int to long, and then records the version. Getters read the store on every call, so their
 * results follow later edits. Besides the migration, setThemeById is the only writer.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;

import app.migration.SettingsDefaultsWriter;
import app.notes.model.SortBy;
import app.notes.model.SortDirection;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AppSettings
{
	public final SharedPreferences prefs;

	public AppSettings(Context context)
	{
		prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

		Log.d("AppSettings", "Creating app settings");

		// A missing version reads as 0, so a store without it runs the step from 0 to 1.
		int currSettingsVersion = prefs.getInt("app_settings_version", 0);
		int appSettingsVersion = 1;

		if(currSettingsVersion != appSettingsVersion)
		{
			Log.d("AppSettings",
					"Migration started currSettingsVersion=" + currSettingsVersion + " appSettingsVersion=" + appSettingsVersion);
			// Steps run one version at a time from the stored version. With a target of 1, only
			// the step from 0 exists; a stored version above 1 runs no step but is still
			// overwritten with 1 below.
			for(int fromVersion = currSettingsVersion; fromVersion < appSettingsVersion; ++fromVersion)
			{
				int toVersion = fromVersion + 1;
				Log.d("AppSettings", "Migrating fromVersion=" + fromVersion + " toVersion=" + toVersion);
				SettingsDefaultsWriter defaultsWriter = new SettingsDefaultsWriter(1, this);
				if(fromVersion >= 0 && toVersion <= 1)
				{
					// Reset sort_by when the stored value is blank or not a known constant
					String sortByStr = prefs.getString("sort_by", SortBy.UPDATE_TIME.name());

					assert sortByStr != null;

					boolean sortByValid = false;
					// valueOf matches names exactly, so a lower-case "update_time" counts as
					// invalid and is replaced like a blank value.
					if(!StringsKt.isBlank(sortByStr))
					{
						try
						{
							SortBy.valueOf(sortByStr);
							sortByValid = true;
						}
						catch(Exception e)
						{
							Log.d("AppSettings", "Exception occurred while executing block name=" + "sort_by", e);
						}
					}
					if(!sortByValid)
					{
						Log.d("AppSettings", "Migrating setting=sort_by");
						// commit writes synchronously, so the repaired value is stored before the
						// constructor returns and any getter runs.
						prefs.edit().putString("sort_by", SortBy.UPDATE_TIME.name()).commit();
					}

					// Reset sort_order when the stored value is blank or not a known constant
					String sortOrderStr = prefs.getString("sort_order", SortDirection.DESC.name());

					assert sortOrderStr != null;

					boolean sortOrderValid = false;
					if(!StringsKt.isBlank(sortOrderStr))
					{
						try
						{
							SortDirection.valueOf(sortOrderStr);
							sortOrderValid = true;
						}
						catch(Exception e)
						{
							Log.d("AppSettings", "Exception occurred while executing block name=" + "sort_order", e);
						}
					}
					if(!sortOrderValid)
					{
						Log.d("AppSettings", "Migrating setting=sort_order");
						prefs.edit().putString("sort_order", SortDirection.DESC.name()).commit();
					}

						// Passes each preset unit key with its default name to
						// SettingsDefaultsWriter; these defaults match the ones the preset getters
						// fall back to.
						defaultsWriter.migrateSetting("remind_preset1_type", ReminderTimeUnit.MINUTES.name());
						defaultsWriter.migrateSetting("remind_preset2_type", ReminderTimeUnit.MINUTES.name());
						defaultsWriter.migrateSetting("remind_preset3_type", ReminderTimeUnit.HOURS.name());

					// getAll exposes the stored type. Only an Integer is rewritten, as a long with
					// the same value; an absent key or an existing Long is left alone.
					Object versionCode = prefs.getAll().get("app_version_code");
					if(versionCode instanceof Integer)
					{
						prefs.edit().putLong("app_version_code", (long) ((Integer) versionCode)).commit();
					}

					Object prevVersionCode = prefs.getAll().get("app_prev_version_code");
					if(prevVersionCode instanceof Integer)
					{
						prefs.edit().putLong("app_prev_version_code", (long) ((Integer) prevVersionCode)).commit();
					}
				}
			}

			// Written last, after every step, so a run interrupted midway keeps the old version
			// and repeats the steps on the next start.
			prefs.edit().putInt("app_settings_version", appSettingsVersion).commit();
		}

	}

	public final boolean isVibrateOnReminder()
	{
		return prefs.getBoolean("remind_vibrate", false);
	}

	public final SortBy getSortBy()
	{
		SortBy defaultSortBy = SortBy.UPDATE_TIME;
		String sortByStrDf = defaultSortBy.name();
		String sortByStr = prefs.getString("sort_by", sortByStrDf);

		assert sortByStr != null;

		try
		{
			return SortBy.valueOf(sortByStr);
		}
		catch(Exception e)
		{
			Log.w("AppSettings", "Unable to parse order by sortBy=" + sortByStr, e);
			return SortBy.UPDATE_TIME;
		}
	}

	public final SortDirection getSortOrder()
	{
		SortDirection defaultSortOrder = SortDirection.DESC;
		String sortOrderStrDf = defaultSortOrder.name();
		String sortOrderStr = prefs.getString("sort_order", sortOrderStrDf);

		assert sortOrderStr != null;

		try
		{
			return SortDirection.valueOf(sortOrderStr);
		}
		catch(Exception e)
		{
			Log.w("AppSettings", "Unable to parse sort order sortOrder=" + sortOrderStr, e);
			return SortDirection.DESC;
		}
	}

	public final boolean isNoteTextUnderline()
	{
		return prefs.getBoolean("nv_note_text_is_underline", true);
	}

	public final float getNoteTextSize()
	{
		// Stored as a string with default "17". Unlike the other numeric getters, nothing here
		// catches NumberFormatException, so a non-numeric value such as "big" throws to the
		// caller.
		String noteTextSizeStrDf;
			noteTextSizeStrDf = "17";
		String noteTextSizeStr = prefs.getString("nv_note_text_size", noteTextSizeStrDf);

		assert noteTextSizeStr != null;

		return Float.parseFloat(noteTextSizeStr);
	}

	/**
	 * Reads an integer kept as a string. A non-numeric string, or a value stored under another
	 * type (which makes getString throw ClassCastException), ends in the catch and returns df; for
	 * example, "abc" with df 15 returns 15.
	 */
	public final int getIntOrDefault(String key, int df)
	{
		try
		{
			String stored = prefs.getString(key, String.valueOf(df));
			
			assert stored != null;
			
			return Integer.parseInt(stored);
		}
		catch(Exception e)
		{
			Log.e("AppSettings", "getParsedIntOrDefault: returning default " + df, e);
			return df;
		}
	}

	/**
	 * Falls back to valueOf(df), so df must itself be a ReminderTimeUnit name, or the catch block
	 * throws IllegalArgumentException.
	 */
	public final ReminderTimeUnit getPresetType(String key, String df)
	{
		try
		{
			String type = prefs.getString(key, df);

			assert type != null;

			return ReminderTimeUnit.valueOf(type);
		}
		catch(Exception e)
		{
			Log.e("AppSettings", "Unable to parse preset key=" + key + "'s type", e);
			return ReminderTimeUnit.valueOf(df);
		}
	}

	public final int getReminderDefaultSnoozeTime()
	{
		try
		{
			// The same default of 5 is returned when the key is absent and when parsing fails.
			String defValue = "5";
			String stored = prefs.getString("remind_def_snooze_time", defValue);
			assert stored != null;
			return Integer.parseInt(stored);
		}
		catch(Exception e)
		{
			Log.e("AppSettings", "getReminderDefaultSnoozeTimeInMins: returning default " + 5, e);
			String defValue = "5";
			return Integer.parseInt(defValue);
		}
	}

	/**
	 * Preset 1 defaults to 15 in MINUTES, preset 2 to 30 in MINUTES and preset 3 to 1 in HOURS;
	 * the amount and the unit fall back independently of each other.
	 */
	public final ReminderPresetPref getPreset1()
	{
		ReminderPreset name = ReminderPreset.PRESET1;
		ReminderTimeUnit type = getPresetType("remind_preset1_type", ReminderTimeUnit.MINUTES.name());
		int time = getIntOrDefault("remind_preset1_time", 15);
		return new ReminderPresetPref(name, type, time);
	}

	public final ReminderPresetPref getPreset2()
	{
		ReminderPreset name = ReminderPreset.PRESET2;
		ReminderTimeUnit type = getPresetType("remind_preset2_type", ReminderTimeUnit.MINUTES.name());
		int time = this.getIntOrDefault("remind_preset2_time", 30);
		return new ReminderPresetPref(name, type, time);
	}

	public final ReminderPresetPref getPreset3()
	{
		ReminderPreset name = ReminderPreset.PRESET3;
		ReminderTimeUnit type = getPresetType("remind_preset3_type", ReminderTimeUnit.HOURS.name());
		int time = this.getIntOrDefault("remind_preset3_time", 1);
		return new ReminderPresetPref(name, type, time);
	}

	public final ReminderPresetPref getPresetByNumber(int number)
	{
		// Numbers are zero-based: 0, 1 and 2 map to presets 1 to 3, and anything else throws
		// IllegalStateException.
		switch(number)
		{
			case 0:
				return getPreset1();
			case 1:
				return getPreset2();
			case 2:
				return getPreset3();
			default:
				throw new IllegalStateException("Invalid preset number: " + number);
		}
	}

	public final List getPresets()
	{
		return CollectionsKt.listOf(new ReminderPresetPref[]{getPresetByNumber(0), getPresetByNumber(1), getPresetByNumber(2)});
	}

	public final String getThemeName()
	{
		String theme = prefs.getString("current_app_theme", "light");

		assert theme != null;

		return theme;
	}

	public final int getThemeId()
	{
		String theme = prefs.getString("current_app_theme", "light");
		assert theme != null;
		// Maps "light" to 1, "dark" to 2, and everything else, "system" included, to -1. A hash
		// test picks the branch before equals confirms the name.
		int hashCode = theme.hashCode();
		if(hashCode != -887328209)
			{
				if(hashCode != 3075958)
				{
					if(hashCode == 102970646)
					{
						if(theme.equals("light"))
						{
							return 1;
						}
					}
				}
				else if(theme.equals("dark"))
				{
					return 2;
				}
			}
		else
		{
			theme.equals("system");
		}

		return -1;
	}

	public final boolean isAnalyticsEnabled()
	{
		return prefs.getBoolean("app_analytics_enabled", true);
	}

	public final void setThemeById(int id)
	{
		SharedPreferences sharedPrefs = prefs;
		// Inverse of getThemeId: -1, 1 and 2 write system, light and dark. Any other id leaves the
		// stored theme unchanged.
		switch(id)
		{
			case -1:
				sharedPrefs.edit().putString("current_app_theme", "system").commit();
				break;
			case 1:
				sharedPrefs.edit().putString("current_app_theme", "light").commit();
				break;
			case 2:
				sharedPrefs.edit().putString("current_app_theme", "dark").commit();
		}

	}

	public final boolean isAutoLinkEmail()
	{
		return prefs.getBoolean("auto_link_email", true);
	}

	public final boolean isAutoLinkMap()
	{
		return prefs.getBoolean("auto_link_map", true);
	}

	public final boolean isAutoLinkPhone()
	{
		return prefs.getBoolean("auto_link_phone", true);
	}

	public final boolean isAutoLinkWeb()
	{
		return prefs.getBoolean("auto_link_web", true);
	}
}
