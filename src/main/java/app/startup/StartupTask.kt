/*
 * Runs one startup job picked by the integer given to the constructor, using the MainActivity's
 * appRepository and appSettings. Job 0 compares the installed version code with the one saved in
 * preferences. When they differ, it records the old and new version info, raises display flags and
 * seeds repository data. Jobs 1 to 3 each build a flow from a PreferenceSyncJob and collect it.
 * Any other id runs inside repeatOnLifecycle(STARTED), launching jobs 1 to 3 and a
 * SettingsAnalyticsLogger as child coroutines each time the activity starts.
 */
package app.startup

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wellenex.notemev3n.ui.MainActivity
import app.settings.PreferenceSyncJob
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class StartupTask(
    private val taskId: Int,
    private val mainActivity: MainActivity
) {
    /**
     * Suspends for as long as the chosen job runs. For ids 1 to 3 that is as long as collection
     * lasts.
     */
    suspend fun run() {
        when (taskId) {
            0 -> {
                val appRepository = mainActivity.appRepository
                val context = mainActivity.applicationContext
                val appSettings = mainActivity.appSettings

                // If the package lookup fails, the error is logged and job 0 ends without writing
                // any preference.
                val pInfo = try {
                    context.packageManager.getPackageInfo(context.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("AppRepository", "Error occurred while getting package info", e)
                    null
                }
                if (pInfo == null) return

                val prefs = appSettings.prefs
                // The 0L default makes a missing entry read as version 0, which the first-install
                // check below depends on.
                val prev_version_code = prefs.getLong("app_version_code", 0L)
                // longVersionCode needs API 28 (P); older devices widen the int versionCode to
                // Long.
                val version_code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    pInfo.longVersionCode
                else
                    @Suppress("DEPRECATION")
                    pInfo.versionCode.toLong()

                // For example, stored 12 and installed 12 returns here with nothing changed, while
                // stored 12 and installed 13 continues.
                if (prev_version_code == version_code) {
                    return
                }

                // Keep the previous version info, then store the installed one
                val prev_version_name = prefs.getString("app_version_name", "")!!
                val prev_db_version = prefs.getInt("app_db_version", 0)
                // Each edit is committed synchronously, so these values are written before the
                // flags and repository inserts below.
                prefs.edit().putString("app_prev_version_name", prev_version_name).commit()
                prefs.edit().putLong("app_prev_version_code", prev_version_code).commit()
                prefs.edit().putInt("app_prev_db_version", prev_db_version).commit()
                // A null versionName leaves the stored name unchanged.
                pInfo.versionName?.let {
                    prefs.edit().putString("app_version_name", it).commit()
                }
                prefs.edit().putLong("app_version_code", version_code).commit()
                // The database version is always written as the fixed value 6 on a version change.
                prefs.edit().putInt("app_db_version", 6).commit()
                prefs.edit().putBoolean("app_show_whats_new", true).commit()

                // The help-us flag is only set when analytics is off and is never cleared in this
                // method.
                if (!appSettings.isAnalyticsEnabled()) {
                    prefs.edit().putBoolean("app_show_help_us", true).commit()
                }

                // A stored version code of 0 means a fresh install
                if (prev_version_code == 0L) {
                    appRepository.insertFirstRunData()
                } else {
                    appRepository.insertUpgradeRunData()
                }
            }
            1 -> {
                val appSettings = mainActivity.appSettings
                // Jobs 1 and 2 differ only in the argument (0 or 1) given to both
                // PreferenceSyncJob and MainActivityAnalyticsCollector.
                callbackFlow(PreferenceSyncJob(appSettings, null, 0))
                    .collect(MainActivityAnalyticsCollector(mainActivity, 0))
            }
            2 -> {
                val appSettings = mainActivity.appSettings
                callbackFlow(PreferenceSyncJob(appSettings, null, 1))
                    .collect(MainActivityAnalyticsCollector(mainActivity, 1))
            }
            3 -> {
                val appSettings = mainActivity.appSettings
                // Job 3 passes 7 and collects into the shared ThemeChangeCollector.INSTANCE.
                callbackFlow(PreferenceSyncJob(appSettings, null, 7))
                    .collect(ThemeChangeCollector.INSTANCE)
            }
            // While the activity is started: the analytics, settings-change and theme collectors,
            // and the once-per-start report of each setting.
            else -> mainActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each job gets its own coroutine because each one suspends while it collects. Run
                // in sequence, a later job would not start until the one before it ended.
                launch { StartupTask(1, mainActivity).run() }
                launch { StartupTask(2, mainActivity).run() }
                launch { StartupTask(3, mainActivity).run() }
                launch { SettingsAnalyticsLogger(mainActivity, null).invoke(this, null) }
            }
        }
    }
}
