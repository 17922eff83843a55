package app.migration;

import android.util.Log;

import app.settings.AppSettings;
import app.settings.ReminderTimeUnit;

/**
 * Settings migration step: resets a reminder preset type that is blank or not a ReminderTimeUnit
 * name to its default, the same way AppSettings checks the sort keys. version is the settings
 * version the step migrates to.
 */
public final class SettingsDefaultsWriter {
    public final int version;
    public final AppSettings settings;

    public SettingsDefaultsWriter(int version, AppSettings settings) {
        this.version = version;
        this.settings = settings;
    }

    public final void migrateSetting(String key, String defaultName) {
        String value = settings.prefs.getString(key, defaultName);
        boolean valid = false;
        if (value != null && !value.trim().isEmpty()) {
            try {
                ReminderTimeUnit.valueOf(value);
                valid = true;
            } catch (Exception e) {
                Log.d("AppSettings", "Exception occurred while executing block name=" + key, e);
            }
        }
        if (!valid) {
            Log.d("AppSettings", "Migrating setting=" + key);
            settings.prefs.edit().putString(key, defaultName).commit();
        }
    }
}
