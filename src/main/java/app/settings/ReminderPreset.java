package app.settings;

/**
 * The three reminder presets, in the order of AppSettings.getPresetByNumber.
 */
public enum ReminderPreset
{
	PRESET1,
	PRESET2,
	PRESET3
}
