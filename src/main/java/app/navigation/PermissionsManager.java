package app.navigation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function2;

/**
 * Checks the notification permission for the note editors: written from its callers (the editor
 * bases build one per injection, the result collector asks it before a reminder is armed).
 */
public final class PermissionsManager {
    public final Context context;

    public PermissionsManager(Context context, byte flags) {
        this.context = context;
    }

    /**
     * Calls onGranted when notifications may be posted (always below API 33), onDenied otherwise;
     * both get the permission name.
     */
    public static void requestPermission(PermissionsManager manager, Function2 onGranted, Function2 onDenied, int mask) {
        String permission = Manifest.permission.POST_NOTIFICATIONS;
        if (Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(manager.context, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.invoke(permission, null);
        } else {
            onDenied.invoke(permission, null);
        }
    }
}
