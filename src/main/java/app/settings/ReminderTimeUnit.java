package app.settings;

/**
 * Unit of a reminder preset's time. ReminderPresetPref.getTimeInMinutes relies on this order.
 */
public enum ReminderTimeUnit
{
	MINUTES,
	HOURS,
	DAYS
}
