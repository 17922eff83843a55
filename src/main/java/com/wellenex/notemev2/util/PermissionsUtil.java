/*
 * Checks for write access to external storage and, when it is missing, asks the user for it
 * through the support library. Only checkOrRequestStoragePermission is public; on Android 11 and
 * later it reports access without checking or asking.
 */
package com.wellenex.notemev2.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsUtil {

    private static final String TAG = PermissionsUtil.class.getSimpleName();

    private PermissionsUtil() {}

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. This counts as storage access here. From Android 11
     * on it is never granted and no longer needed for the app's own files in shared storage.
     */
    private static boolean haveStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || havePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only logs and reports the current grant state; it never prompts.
     */
    private static boolean havePermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "We already granted permission=" + permission);
            return true;
        } else {
            Log.i(TAG, "We already denied permission=" + permission);
            return false;
        }
    }

    /**
     * True means storage access is available now. False means a permission dialog was started; the
     * answer arrives later in the activity's onRequestPermissionsResult with the same requestCode,
     * and the caller must retry from there.
     */
    public static boolean checkOrRequestStoragePermission(Activity activity, int requestCode) {
        if (haveStoragePermission(activity)) {
            return true;
        }
        requestStoragePermission(activity, requestCode);
        return false;
    }

    private static void requestStoragePermission(Activity activity, int requestCode) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    /**
     * Same check-then-request pattern for any single permission, returning false whenever a
     * request is made.
     */
    private static boolean checkOrRequestPermissions(Activity activity, String permission, int requestCode) {
        Log.i(TAG, "Check or request permission=" + permission + " requestCode=" + requestCode);
        if (havePermission(activity, permission)) {
            return true;
        } else {
            Log.i(TAG, "Requesting permission=" + permission + " requestCode=" + requestCode);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }
    }

    /**
     * requestPermissions returns at once; the request runs asynchronously.
     */
    private static void requestPermission(Activity activity, String permission, int requestCode) {
        Log.i(TAG, "Requesting permission=" + permission + " requestCode=" + requestCode);
        ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
    }
}
