/*
 * Wraps the app's default SharedPreferences in one lazily created instance and offers each setting
 * as a typed getter, with setters for some of them. Each getter returns a built-in default when
 * its key is absent. Many numeric settings are kept as strings and parsed on read, so a stored
 * non-numeric value makes those getters throw NumberFormatException. Each setter opens an editor,
 * writes one key and calls commit(), which writes synchronously before returning.
 * isAppAnalyticsEnabled and isShowAnaPrompt can also write stored flags while being read.
 */
package com.wellenex.notemev2.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.util.OSInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteMeSettings 
{
    private static final String TAG = "NoteMeSettings";
	
	/**
	 * Set once in the constructor from the context given to the first getInstance call; every
	 * getter and setter reads and writes through it.
	 */
	SharedPreferences mSettings = null;
	
	/**
	 * Stays null until the first getInstance call, then holds that one instance for the rest of
	 * the process.
	 */
	private static NoteMeSettings INSTANCE = null;
	
	// sort by settings
    private static final String SETTINGS_NV_NOTE_TITLE_TYPEFACE = "nv_note_title_typeface";
    private static final String SETTINGS_NV_NOTE_TITLE_SIZE = "nv_note_title_size";
    private static final String SETTINGS_SORT_BY = "sort_by";
    private static final String SETTINGS_NV_NOTE_TEXT_COLOR = "nv_note_text_color";
    private static final String SETTINGS_NV_NOTE_TITLE_STYLE = "nv_note_title_style";
    private static final String SETTINGS_NV_NOTE_TEXT_SIZE = "nv_note_text_size";
    private static final String SETTINGS_SORT_ORDER = "sort_order";
    private static final String SETTINGS_NV_NOTE_TEXT_TYPEFACE = "nv_note_text_typeface";
    private static final String SETINGS_NUM_OF_CHARS_TO_QUERY_FOR_PREV_TEXT = "numberOfCharsToQueryForPrevText";
    private static final String SETTINGS_APP_VERSION_CODE = "app_version_code";
    private static final String SETTINGS_APP_DB_VERSION = "app_db_version";

    private static final String SETTINGS_NV_NOTE_TITLE_COLOR = "nv_note_title_color";
    /**
     * Unlike the other keys it is public, so code outside this class can refer to the underline
     * key by name.
     */
    public static final String SETTINGS_NV_NOTE_IS_UNDERLINE = "nv_note_text_is_underline";
    private static final String SETTINGS_NV_NOTE_TEXT_STYLE = "nv_note_text_style";
    private static final String SETTINGS_SHOW_TAGS = "show_tags";
    private static final String SETTINGS_FILTER_MASK = "filter_mask";

	
	private static final String SETTINGS_EXPORT_WIN_COMPATIBLE = "export_win_compatible";
	

    private static final String SETTINGS_REMIND_PRESET1_TIME = "remind_preset1_time";
    private static final String SETTINGS_REMIND_PRESET2_TIME = "remind_preset2_time";
    private static final String SETTINGS_REMIND_PRESET3_TIME = "remind_preset3_time";
    private static final String SETTINGS_REMIND_PRESET1_TYPE = "remind_preset1_type";
    private static final String SETTINGS_REMIND_PRESET2_TYPE = "remind_preset2_type";
    private static final String SETTINGS_REMIND_PRESET3_TYPE = "remind_preset3_type";
    private static final String SETTINGS_REMIND_DEF_SNOOZE_TIME = "remind_def_snooze_time";
    private static final String SETTINGS_REMIND_VIBRATE = "remind_vibrate";
    private static final String SETTINGS_FLASHING_LED = "remind_flashing_led";
    private static final String SETTINGS_SHOW_NOTE_SUMMARY = "show_note_summary";
    private static final String SETTINGS_AUTO_LINK_EMAIL = "auto_link_email";
    private static final String SETTINGS_AUTO_LINK_PHONE = "auto_link_phone";
    private static final String SETTINGS_AUTO_LINK_WEB = "auto_link_web";
    private static final String SETTINGS_AUTO_LINK_MAP = "auto_link_map";
    private static final String SETTINGS_COLORED_TAG_TEXT = "show_colored_tag_text";
    private static final String SETTINGS_HIDE_TOOLBARS = "hide_toolbars";

    private static final String SETTINGS_SEND_TITLE_IN_TEXT = "send_title_in_text";

    private static final String SETTINGS_REMIND_PRESET4_TYPE = "remind_preset4_type";
    private static final String SETTINGS_REMIND_PRESET5_TIME = "remind_preset5_time";
    private static final String SETTINGS_REMIND_PRESET5_TYPE = "remind_preset5_type";
    private static final String SETTINGS_REMIND_PRESET4_TIME = "remind_preset4_time";
    private static final String SETTINGS_TAG_DISP_SHOW_COL_TXT = "tag_disp_show_colored_text";
    private static final String SETTINGS_TAG_DISP_SHOW_COL = "tag_disp_show_color";
    private static final String SETTINGS_TAG_DISP_SHOW_TXT = "tag_disp_show_text";
    private static final String SETTINGS_IMPORT_TITLE_FILE_NAME = "import_title_file_name";
    private static final String SETTINGS_IMPORT_MOVE_ORGINAL = "import_move_orginal";
    private static final String SETTINGS_APP_PREV_VERSION_CODE = "app_prev_version_code";
    private static final String SETTINGS_APP_VERSION_NAME = "app_version_name";
    private static final String SETTINGS_APP_PREV_VERSION_NAME = "app_prev_version_name";
    private static final String SETTINGS_APP_PREV_DB_VERSION = "app_prev_db_version";
    private static final String SETTINGS_AP_USER_SELECTION = "ap_user_selection";
    private static final String SETTINGS_APP_ANALYTICS = "app_analytics";
    private static final String SETTINGS_AP_SHOW_PROMPT = "ap_show_prompt";
    private static final String SETTINGS_AP_SHOWN_PROMPT_TIME = "ap_shown_prompt_time";
    private static final String SETTINGS_CURRENT_APP_THEME = "current_app_theme";
    /**
     * getCurrentAppTheme matches only THEME_DARK; THEME_LIGHT is the value returned when no theme
     * is stored.
     */
    private static final String THEME_DARK = "dark";
    private static final String THEME_LIGHT = "light";
    private static final String SETTINGS_EXPORT_SINGLE_FILE = "export_single_file";


	
	private static final String SETTINGS_AD_SUPPORT = "ad_support";
	
	private static final String LUO_EXPORT_DIR = "luo_export_dir";
	private static final String LUO_IMPORT_DIR = "luo_import_dir";
	private static final String LUO_EXPORT_SINGLE_FILE = "luo_export_single_file";


    private static final String SETTINGS_IMPORT_DIR = "import_dir";


	

	/**
	 * getNoteSortBy maps the stored codes 1, 2 and 3 onto these values.
	 */
	public enum NoteSortOrderBy
	{
		CREATION_DATE,
		MODIFICATION_DATE,
		TITLE
	}
	
	private NoteMeSettings(Context context)
	{
		mSettings = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Synchronized so two threads making the first call together cannot build two instances. The
	 * context is used only on that first call, and later calls ignore their argument.
	 */
	public synchronized static NoteMeSettings getInstance(Context context)
	{
		if (INSTANCE == null)
			INSTANCE = new NoteMeSettings(context);
		
		return INSTANCE;
	}

    /**
     * The four auto-link flags and the underline flag all default to true when never stored.
     */
    public boolean isAutoLinkEmail()
	{
		return mSettings.getBoolean(SETTINGS_AUTO_LINK_EMAIL,true);
	}

    public boolean isAutoLinkMap()
	{
		return mSettings.getBoolean(SETTINGS_AUTO_LINK_MAP,true);
	}

    public boolean isAutoLinkPhone()
	{
		return mSettings.getBoolean(SETTINGS_AUTO_LINK_PHONE,true);
	}

    public boolean isAutoLinkWeb()
	{
		return mSettings.getBoolean(SETTINGS_AUTO_LINK_WEB,true);
	}

    public boolean isUnderlineNoteText()
	{
		return mSettings.getBoolean(SETTINGS_NV_NOTE_IS_UNDERLINE,true);
	}

    public boolean doesReminderVibrate()
    {
        // Unlike most flags here, vibration defaults to false.
        return mSettings.getBoolean(SETTINGS_REMIND_VIBRATE,false);
    }

    public boolean isFlashingLed()
    {
        return mSettings.getBoolean(SETTINGS_FLASHING_LED, true);
    }

    /**
     * Indexes 0 to 2 select the first three preset keys. The fallback string comes from
     * getDefaultPresetTime, so with nothing stored, index 1 reads "30" and returns 30.
     */
    public int getPresetTime(int preset)
    {
        switch (preset)
        {
            case 0:
                return  Integer.parseInt(mSettings.getString(SETTINGS_REMIND_PRESET1_TIME,String.valueOf(getDefaultPresetTime(preset))));
            case 1:
                return  Integer.parseInt(mSettings.getString(SETTINGS_REMIND_PRESET2_TIME,String.valueOf(getDefaultPresetTime(preset))));
            case 2:
                return  Integer.parseInt(mSettings.getString(SETTINGS_REMIND_PRESET3_TIME,String.valueOf(getDefaultPresetTime(preset))));
            // Indexes outside 0 to 2 skip storage and return 5, while getDefaultPresetTime's
            // fallback for the same indexes is 15.
            default:
                return 5;
        }
    }

    public boolean isShowNoteSummary()
    {
        return mSettings.getBoolean(SETTINGS_SHOW_NOTE_SUMMARY, true);
    }

    /**
     * Stores the minutes as a string so that getString in getPresetTime finds the type it expects;
     * an int saved under these keys would make that read throw ClassCastException.
     */
    public void setPresetTime(int preset, int presetTime)
    {
        SharedPreferences.Editor editor = mSettings.edit();
        switch (preset)
        {
            case 0:
                editor.putString(SETTINGS_REMIND_PRESET1_TIME, String.valueOf(presetTime));
                break;
            case 1:
                editor.putString(SETTINGS_REMIND_PRESET2_TIME, String.valueOf(presetTime));
                break;
            case 2:
                editor.putString(SETTINGS_REMIND_PRESET3_TIME, String.valueOf(presetTime));
                break;
            default:
                // Any index outside 0 to 2 overwrites the first preset's time.
                editor.putString(SETTINGS_REMIND_PRESET1_TIME, String.valueOf(presetTime));
                break;
        }
        editor.commit();
    }

    /**
     * Defaults per preset index: 0 gives 15, 1 gives 30, 2 gives 1, and anything else gives 15.
     */
    public int getDefaultPresetTime(int preset)
    {
        switch (preset)
        {
            case 0:
                return 15;
            case 1:
                return 30;
            case 2:
                return 1;
            default:
                return 15;
        }
    }

    /**
     * Parses the stored type string. If nothing is stored, presets 0 and 1 fall back to "0",
     * preset 2 to "1", and any other index returns 0 without reading storage.
     */
    public int getPresetType(int preset) {

        switch (preset) {
            case 0:
                return Integer.parseInt(mSettings.getString(SETTINGS_REMIND_PRESET1_TYPE, "0"));
            case 1:
                return Integer.parseInt(mSettings.getString(SETTINGS_REMIND_PRESET2_TYPE, "0"));
            case 2:
                return Integer.parseInt(mSettings.getString(SETTINGS_REMIND_PRESET3_TYPE, "1"));
            default:
                return 0;
        }
    }
	
	public int getReminderDefSnoozeTimeInMinutes()
    {
		// Integer.valueOf is auto-unboxed to int; with nothing stored, the default "5" from
		// getDefaultReminderDefSnoozeTimeInMinutes parses to 5.
		return Integer.valueOf(mSettings.getString(SETTINGS_REMIND_DEF_SNOOZE_TIME,String.valueOf(getDefaultReminderDefSnoozeTimeInMinutes())));
	}
	
	public  int getDefaultReminderDefSnoozeTimeInMinutes(){
		return 5;
	}
	
	/**
	 * Saved as a string to match the getString read in getReminderDefSnoozeTimeInMinutes.
	 */
	public void setReminderDefSnoozeTimeInMinutes(int mins){
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(SETTINGS_REMIND_DEF_SNOOZE_TIME, String.valueOf(mins));
		editor.commit();
	}
	
	public boolean isNoteSortOrderAsc()
	{
		// Only a stored "1" means ascending. The default "2", or any other integer, gives
		// descending.
		return (Integer.valueOf(mSettings.getString(SETTINGS_SORT_ORDER,"2")) == 1);
	}
	
	public NoteSortOrderBy getNoteSortBy()
	{
		// Stored codes: "3" selects TITLE and "2" selects CREATION_DATE. "1", the default, and any
		// other integer all select MODIFICATION_DATE.
		int sortBy = Integer.valueOf(mSettings.getString(SETTINGS_SORT_BY,"1"));
		switch (sortBy) {
			case 3:
				return NoteSortOrderBy.TITLE;
			
			case 2:
				return NoteSortOrderBy.CREATION_DATE;

			case 1:
			default:
				return NoteSortOrderBy.MODIFICATION_DATE;
		}
	}
	
	public float getNoteTextSize()
	{
		// Parsed as a float from a string, so values such as "17" or "17.5" both work. With
		// nothing stored the result is 17.0.
		return Float.valueOf(mSettings.getString(SETTINGS_NV_NOTE_TEXT_SIZE, "17"));
	}
	
	/**
	 * The default is the NoteMe/Export folder under the shared Documents folder. It is built on
	 * every call but used only when no directory is stored.
	 */
	public String getLUOExportDir()
	{
		String defaultDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() +
				File.separator + "NoteMe" + File.separator + "Export";
		
		return mSettings.getString(LUO_EXPORT_DIR, defaultDir);
	}
	
	public void setLUOExportDir(String dir)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(LUO_EXPORT_DIR, dir);
		editor.commit();
	}

    public String getLUOImportDir()
    {
        // The import default is the same NoteMe/Export folder used as the export default, so with
        // nothing stored the two directories match.
        String defaultDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() +
                File.separator + "NoteMe" + File.separator + "Export";

        return mSettings.getString(LUO_IMPORT_DIR, defaultDir);
    }

    public void setLUOImportDir(String dir)
    {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(LUO_IMPORT_DIR, dir);
        editor.commit();
    }
	
	public boolean isWindowsCompatibleNewLine()
	{
		// Defaults to true, as does the single-file export flag below.
		return mSettings.getBoolean(SETTINGS_EXPORT_WIN_COMPATIBLE, true);
	}
	
	public boolean isLUOExportSingleFile()
	{
		return mSettings.getBoolean(LUO_EXPORT_SINGLE_FILE, true);
	}
	
	public void setLUOExportSingleFile(boolean value)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(LUO_EXPORT_SINGLE_FILE, value);
		editor.commit();
	}
	

	
	public int getAppVersionCode()
	{
		// Returns 0 when no version code was ever stored.
		return mSettings.getInt(SETTINGS_APP_VERSION_CODE, 0);
	}
	
	public void setAppVersionCode(int code)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(SETTINGS_APP_VERSION_CODE, code);
		editor.commit();
	}
	
	public String getAppVersionName()
	{
		return mSettings.getString(SETTINGS_APP_VERSION_NAME, "");
	}
	
	public void setAppVersionName(String name)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(SETTINGS_APP_VERSION_NAME, name);
		editor.commit();
	}

	public int getAppDBVersionCode()
	{
		// The database version is stored separately from the app version code, and also reads 0
		// until first set.
		return mSettings.getInt(SETTINGS_APP_DB_VERSION, 0);
	}

	public void setAppDBVersionCode(int code)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(SETTINGS_APP_DB_VERSION, code);
		editor.commit();
	}
	
	/**
	 * The previous version code, name and database version are kept under their own keys, so
	 * storing a current value leaves them untouched.
	 */
	public int getAppPrevVersionCode()
	{
		return mSettings.getInt(SETTINGS_APP_PREV_VERSION_CODE, 0);
	}
	
	public void setAppPrevVersionCode(int code)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(SETTINGS_APP_PREV_VERSION_CODE, code);
		editor.commit();
	}
	
	public String getAppPrevVersionName()
	{
		return mSettings.getString(SETTINGS_APP_PREV_VERSION_NAME, "");
	}
	
	public void setAppPrevVersionName(String name)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(SETTINGS_APP_PREV_VERSION_NAME, name);
		editor.commit();
	}
	
	public int getAppPrevDBVersionCode()
	{
		return mSettings.getInt(SETTINGS_APP_PREV_DB_VERSION, 0);
	}
	
	public void setAppPrevDBVersionCode(int code)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(SETTINGS_APP_PREV_DB_VERSION, code);
		editor.commit();
	}

    public int getNumOfCharsToQueryForPrevText()
    {
        // Stored as an int rather than a string, unlike the preset and snooze settings; reading it
        // with getString would throw ClassCastException.
        return mSettings.getInt(SETINGS_NUM_OF_CHARS_TO_QUERY_FOR_PREV_TEXT,100);
    }

    public void setNumOfCharsToQueryForPrevText(int charCount)
    {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(SETINGS_NUM_OF_CHARS_TO_QUERY_FOR_PREV_TEXT, charCount);
        editor.commit();
    }

    /**
     * Reading also writes: when the user-selection flag is true, the analytics flag is set to true
     * before it is returned. That write stays stored until setAppAnalytics(false) is called, even
     * if the selection flag later becomes false.
     */
    public boolean isAppAnalyticsEnabled()
	{
		boolean user_selection = mSettings.getBoolean(SETTINGS_AP_USER_SELECTION, false);
		if(user_selection){
			setAppAnalytics(true);
		}
		// With neither key ever stored, both reads give false and analytics reports disabled.
		return mSettings.getBoolean(SETTINGS_APP_ANALYTICS, false);
	}

    public void setAppAnalytics(boolean value)
    {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(SETTINGS_APP_ANALYTICS, value);
        editor.commit();
    }

    public void setShowAnaPrompt(boolean value){
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(SETTINGS_AP_SHOW_PROMPT, value);
        editor.commit();
    }

    public boolean isShowAnaPrompt()
    {
        // Disable prompt if OS is below jelly bean i.e. 16
        if(OSInfo.getAPILevel() < android.os.Build.VERSION_CODES.JELLY_BEAN){
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putBoolean(SETTINGS_AP_SHOW_PROMPT, false);
            editor.commit();
        }
        // On API level JELLY_BEAN or higher this returns the stored flag, which defaults to true;
        // below that level the second condition forces false.
        return (mSettings.getBoolean(SETTINGS_AP_SHOW_PROMPT, true) && (OSInfo.getAPILevel() >= android.os.Build.VERSION_CODES.JELLY_BEAN));
    }

    /**
     * Returns a constant and reads no stored value.
     */
    public boolean getDefaultAnalyticsUserSelection(){
        return false;
    }

    public void setShowAnaPromptDate(Date date)
    {
        // The pattern gives a 12-digit string from year down to minute in the default time zone,
        // so stored values sort by text in the same order as by time.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(SETTINGS_AP_SHOWN_PROMPT_TIME, format.format(date));
        editor.commit();
    }

    public int getCurrentAppTheme()
    {
        String themeName = mSettings.getString(SETTINGS_CURRENT_APP_THEME, THEME_LIGHT);
        // Any stored name other than "dark", including unknown names, selects the light style.
        if(themeName.equals(THEME_DARK)) {
            return R.style.AppTheme_Dark;
        } else {
            return R.style.AppTheme;
        }
    }

    /**
     * Returns the raw stored name, not the style resource that getCurrentAppTheme maps it to.
     */
    public String getCurrentAppThemeName(){
        return mSettings.getString(SETTINGS_CURRENT_APP_THEME, THEME_LIGHT);
    }

    public void setCurrentAppTheme(String value)
    {
        SharedPreferences.Editor editor = mSettings.edit();
        // String.valueOf turns a null argument into the text "null", which getCurrentAppTheme then
        // treats as the light theme.
        editor.putString(SETTINGS_CURRENT_APP_THEME, String.valueOf(value));
        editor.commit();
    }



}
