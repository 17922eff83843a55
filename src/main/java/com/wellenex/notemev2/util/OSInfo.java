/*
 * Finds the platform API level once, when the class loads, by reading Build.VERSION.SDK_INT
 * through reflection, and caches it for getAPILevel. If the field is absent or unreadable, the
 * default of 3 stays.
 */
package com.wellenex.notemev2.util;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;

public class OSInfo {
    private static final String TAG = OSInfo.class.getSimpleName();
    private static int API_LEVEL = 3;

    static {
        // Look SDK_INT up by reflection; it may be missing on old platforms
        Field apiLevel = null;
        try {
            apiLevel = Build.VERSION.class.getField("SDK_INT");
        } catch (NoSuchFieldException e) {
            Log.i(TAG, "SDK_INT not defined assuming api level=" + API_LEVEL);
        }

        if (apiLevel != null) {
            try {
                // SDK_INT is static, so the object argument to getInt is ignored.
                API_LEVEL = apiLevel.getInt(Build.VERSION.class);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "Error occurred finding out api level, so assuming api level=" + API_LEVEL, e);
            } catch (IllegalAccessException e) {
                Log.i(TAG, "Error occurred finding out api level, so assuming api level=" + API_LEVEL, e);
            }
        }

        // Logged once per class load, whichever path set the value.
        Log.i(TAG, "API LEVEL RUNNING:" + API_LEVEL);
    }

    public static int getAPILevel() {
        return API_LEVEL;
    }
}
