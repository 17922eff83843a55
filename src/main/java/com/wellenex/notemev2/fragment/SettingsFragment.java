/*
 * Shows the app's settings screen from a preference XML and acts on it in two ways. Clicks on
 * items are matched by their displayed title in onPreferenceTreeClick and dispatched to a
 * pin-shortcut request, a store page, an About dialog, a feedback email or one of the bundled HTML
 * help pages. Edits to stored values are checked in onSharedPreferenceChanged, a listener that is
 * registered in onResume and removed in onPause, so checks only run while the screen is in the
 * foreground. Reminder times below one minute, or ones that cannot be read back, are reset to
 * their defaults both in storage and in the visible field, and a theme change recreates the host
 * activity.
 */
package com.wellenex.notemev2.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.activity.HtmlViewerActivity;
import com.wellenex.notemev2.activity.NoteEditActivity;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.db.DBOpenHelper;
import com.wellenex.notemev2.dialog.ConfirmationDialog;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	private static final String TAG = SettingsFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Must come before the removal below, because findPreference only finds entries once the
		// XML has been inflated into this screen.
		addPreferencesFromResource(R.xml.preferences);

		// Remove new note shortcut creation option in API-25+
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
			Log.d(TAG, "onCreate: Removed new shortcut");
			// The shortcut entry sits inside the "behavior" category, so it is removed from that
			// category rather than from the root screen.
			Preference pref = findPreference("create_new_short_cut");
			PreferenceCategory category = (PreferenceCategory)findPreference("behavior");
			category.removePreference(pref);
		}
	}

	/**
	 * Asks the launcher to pin a shortcut that opens the note editor in insert mode. Support is
	 * checked first, so a launcher without pinning gets a long toast instead of a silent failure,
	 * and a false result from requestPinShortcut shows the same toast. The fixed id "new-note"
	 * makes repeated requests refer to one shortcut. A true result only means the request reached
	 * the launcher; the user may still decline it.
	 */
	private static void createNewNoteShortcut(Context context){
		if(!ShortcutManagerCompat.isRequestPinShortcutSupported(context)){
			Toast.makeText(context, context.getString(R.string.info_shortcut_not_supported),
					Toast.LENGTH_LONG).show();
			return;
		}
		ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context
				.getApplicationContext(), "new-note");
		builder.setShortLabel(context.getString(R.string.new_note));
		builder.setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher_new_note));
		builder.setIntent(NoteEditActivity.createIntentForInsert(context));
		if(ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null)){
			Toast.makeText(context, context.getString(R.string.info_new_note_shortcut_created),
					Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, context.getString(R.string.info_shortcut_not_supported),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a VIEW intent with a market: details URI for the given package name.
	 */
	private static void leaveAReview(Activity activity, String appPackageName){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="+appPackageName));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device can open the store page; the click does nothing.
		}
	}

	private void showAboutDialog(){
		String appVersion = getAppVersionName(getActivity());
		String contributors = getString(R.string.contributors);
		String messageStr =  getString(R.string.version) + ": " + appVersion +
				"\n" + getString(R.string.copyright) +
				"\n\n" + getString(R.string.mail) + ": " + getString(R.string.company_mail);
		// Add contributors
		if(!contributors.isEmpty()){
			messageStr = messageStr + "\n\n" + getString(R.string.special_contributions)
					+":\n"+contributors;
		}
		// Show About dialog
		ConfirmationDialog aboutDlg = ConfirmationDialog.newInstance(getString(R.string.title_about),
				messageStr, getString(R.string.ok), null);
		aboutDlg.show(((AppCompatActivity)getActivity()).getSupportFragmentManager(), "about_dlg");
	}

	/**
	 * Formats the result as "v" + versionName + "_" + versionCode, so versionName 2.1 with
	 * versionCode 34 gives "v2.1_34". If the package lookup throws, the error is logged and "Not
	 * Available" is returned.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "Not Available";
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Exception occurred while getting package info", e);
		}
		if (packageInfo != null) {
			versionName = "v"+packageInfo.versionName +"_"+ packageInfo.versionCode;
		}
		return versionName;
	}

	/**
	 * Identifies the clicked item by comparing its title, ignoring case, with each title string
	 * resource rather than with preference keys, so the titles in the preference XML must match
	 * these resources. The click is passed to the superclass afterwards and its result is
	 * returned.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference){
		if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_create_new_note_shortcut))) {
			SettingsFragment.createNewNoteShortcut(getActivity());
		}
		if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_leave_a_review))) {
			SettingsFragment.leaveAReview(getActivity(), "com.quicknotes.views");
		}
		if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_about))) {
			showAboutDialog();
		}
		if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_mail_us))) {
			mailUs();
		}
		if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_basic_note_operations))) {
		    HtmlViewerActivity.start(this.getActivity(), getString(R.string.title_basic_note_operations),
                    null, "file:///android_asset/gen/user_manual/BasicNoteOperations.html");
		}
        if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_more_note_operations))) {
            HtmlViewerActivity.start(this.getActivity(), getString(R.string.title_more_note_operations),
                    null, "file:///android_asset/gen/user_manual/MoreNoteOperations.html");
        }
        if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_tag_operations))) {
            HtmlViewerActivity.start(this.getActivity(), getString(R.string.title_tag_operations),
                    null, "file:///android_asset/gen/user_manual/TagOperations.html");
        }
        if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_search_n_filter))) {
            HtmlViewerActivity.start(this.getActivity(), getString(R.string.title_search_n_filter),
                    null, "file:///android_asset/gen/user_manual/SearchAndFilter.html");
        }
        if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_import_n_export))) {
            HtmlViewerActivity.start(this.getActivity(), getString(R.string.title_import_n_export),
                    null, "file:///android_asset/gen/user_manual/ImportAndExport.html");
        }
        if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_misc))) {
            HtmlViewerActivity.start(this.getActivity(), getString(R.string.title_misc),
                    null, "file:///android_asset/gen/user_manual/Misc.html");
        }
        if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_tips_n_tricks))) {
            HtmlViewerActivity.start(this.getActivity(), getString(R.string.title_tips_n_tricks),
                    null, "file:///android_asset/gen/user_manual/TipsNTricks.html");
        }
		if(preference.getTitle().toString().equalsIgnoreCase(getString(R.string.title_privacy_policy))) {
			HtmlViewerActivity.start(this.getActivity(), getString(R.string.title_privacy_policy),
					null, "file:///android_asset/gen/privacy/privacy.html");
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * Opens a chooser for a plain-text ACTION_SEND email addressed to the company mail with a
	 * fixed subject. The body starts with five blank lines, leaving room above the appended
	 * disclaimer and system report. The report combines the current app and DB versions, build
	 * fields of the device, and the previous app and DB versions stored in NoteMeSettings.
	 */
	private void mailUs(){
		NoteMeSettings settings = NoteMeSettings.getInstance(getActivity());
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[]{getString(R.string.company_mail)});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.subject_mail_us));
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Exception occurred while getting package info", e);
		}
		String appVersionName = "Not Available";
		if (info != null) {
			// This uses a different format from getAppVersionName: versionName 2.1 with
			// versionCode 34 gives "vn 2.1 - vc 34".
			appVersionName = "vn "+info.versionName + " - vc " + info.versionCode;
		}
		// Include DB version in system info
		appVersionName = appVersionName + " - DBv " + DBOpenHelper.getDBVersion();
		// Collect previous version info
		int prevAppVersionCode = settings.getAppPrevVersionCode();
		String prevAppVersionName = settings.getAppPrevVersionName();
		int prevDbVersion = settings.getAppPrevDBVersionCode();
		// Collect device info and compose disclaimer and system info.
		String disclaimerStr = getString(R.string.info_system_info_disclaimer);
		String systemInfo = appVersionName+
				"\nD: "+ android.os.Build.DEVICE
				+" M: "+ android.os.Build.MODEL
				+" P: "+ android.os.Build.PRODUCT
				+" T:"+ android.os.Build.TYPE
				+" Misc:"+ android.os.Build.TAGS
				+"\n SDK: " + Build.VERSION.SDK
				+" INC: "+Build.VERSION.INCREMENTAL
				+" REL: "+ android.os.Build.VERSION.RELEASE
				+"\n\nPrev\n" + "vn "+ prevAppVersionName
				+ " - vc " + prevAppVersionCode
				+ " - DBv " + prevDbVersion;
		String content = "\n\n\n\n\n" + disclaimerStr + "\n" + systemInfo;
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		emailIntent.setType("text/plain");
		startActivityForResult(Intent.createChooser( emailIntent, "Title:" ), 0);
	}

	/**
	 * Fills the format resource with the setting's name first and its value second.
	 */
	private void showValueErrorToast(String valueName, String value){
		String errorMsg = String.format(getString(R.string.invalid_settings_error_msg), valueName, value);
		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Writes the default snooze time through NoteMeSettings and also into the EditTextPreference
	 * found by key, so the visible field shows the corrected number. setText also persists the
	 * text for that key. The toast then tells the user which setting was reset and to what value.
	 */
	private void resetReminderDefSnoozeTimeInMinutesToDefault(NoteMeSettings settings, String key){
		int defRemDefSnoozeTime = settings.getDefaultReminderDefSnoozeTimeInMinutes();
		settings.setReminderDefSnoozeTimeInMinutes(defRemDefSnoozeTime);
		EditTextPreference defSnoozePref = (EditTextPreference) findPreference(key);
		defSnoozePref.setText(String.valueOf(defRemDefSnoozeTime));
		showValueErrorToast(getString(R.string.title_default_snooze_time),
				String.valueOf(defRemDefSnoozeTime));
	}

	/**
	 * presetTimeId is 0-based. Ids 0, 1 and 2 pick the default, second and third preset titles for
	 * the toast, and any other id falls back to the default preset's title.
	 */
	private void resetPresetTimeToDefault(NoteMeSettings settings, String prefKeyName, int presetTimeId){
		int defPresetTime = settings.getDefaultPresetTime(presetTimeId);
		settings.setPresetTime(presetTimeId, defPresetTime);
		EditTextPreference defPresetRemIntervalPref = (EditTextPreference) findPreference(prefKeyName);
		defPresetRemIntervalPref.setText(String.valueOf(defPresetTime));
		switch (presetTimeId){
			case 0:
				showValueErrorToast(getString(R.string.title_default_preset),
						String.valueOf(defPresetTime));
				break;
			case 1:
				showValueErrorToast(getString(R.string.title_preset2),
						String.valueOf(defPresetTime));
				break;
			case 2:
				showValueErrorToast(getString(R.string.title_preset3),
						String.valueOf(defPresetTime));
				break;
			default:
				showValueErrorToast(getString(R.string.title_default_preset),
						String.valueOf(defPresetTime));
		}
	}

	/**
	 * Called for every key written to this screen's preferences while the listener is registered.
	 * For the snooze key and the three preset keys, the value is read back through NoteMeSettings
	 * and reset to its default when it is below 1 or when reading it throws any exception. For
	 * example, storing 0 under remind_preset2_time resets preset id 1.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
										  String key) {
		NoteMeSettings settings = NoteMeSettings.getInstance(getActivity());

		// Check and fix defined values
		if(key.equals("remind_def_snooze_time")){
			try{
				int defRemDeftSnoozeTime = settings.getReminderDefSnoozeTimeInMinutes();
				if(defRemDeftSnoozeTime < 1){
					resetReminderDefSnoozeTimeInMinutesToDefault(settings, key);
				}
			}catch (Exception e){
				resetReminderDefSnoozeTimeInMinutesToDefault(settings, key);
			}
		}
		// Preset keys are numbered from 1, while NoteMeSettings preset ids start at 0.
		if(key.equals("remind_preset1_time")){
			try{
				int defPresetRemInterval1 = settings.getPresetTime(0);
				if(defPresetRemInterval1 < 1){
					resetPresetTimeToDefault(settings, key, 0);
				}
			}catch (Exception e){
				resetPresetTimeToDefault(settings, key, 0);
			}
		}
		if(key.equals("remind_preset2_time")){
			try{
				int defPresetRemInterval2 = settings.getPresetTime(1);
				if(defPresetRemInterval2 < 1){
					resetPresetTimeToDefault(settings, key, 1);
				}
			}catch (Exception e){
				resetPresetTimeToDefault(settings, key, 1);
			}
		}
		if(key.equals("remind_preset3_time")){
			try{
				int defPresetRemInterval3 = settings.getPresetTime(2);
				if(defPresetRemInterval3 < 1){
					resetPresetTimeToDefault(settings, key, 2);
				}
			}catch (Exception e){
				resetPresetTimeToDefault(settings, key, 2);
			}
		}
		if(key.equals("current_app_theme")){
			settings.getCurrentAppTheme();
			// recreate rebuilds the activity and this fragment, so the new theme takes effect on
			// the whole screen.
			getActivity().recreate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set up a listener whenever a key changes
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Removal must use the same SharedPreferences object as registration. Keeping both inside the
	 * resume and pause window means the callback, which uses getActivity(), only runs while the
	 * fragment is shown.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stop listening for preference changes
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

}
