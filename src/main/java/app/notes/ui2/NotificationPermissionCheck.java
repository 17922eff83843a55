/*
 * Callback with two behaviours chosen by switchId, both about notification permission for a
 * NoteEditBaseFragment. Case 0 checks whether the reminder notification channel is blocked and, if
 * so, shows the fragment's blocked snackbar. Any other id asks for the POST_NOTIFICATIONS
 * permission through the fragment's launcher, first working out whether a rationale should be
 * shown. The first argument is cast to String and checked non-null but not otherwise used, the
 * second is ignored, and each path returns Unit.
 */
package app.notes.ui2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.di.ReminderManager;

public final class NotificationPermissionCheck implements Function2 {
    /**
     * Selects the behaviour in invoke: 0 for the channel check, any other value for the permission
     * request.
     */
    public final int switchId;
    public final NoteEditBaseFragment fragment;

    public NotificationPermissionCheck(NoteEditBaseFragment fragment, int switchId) {
        this.switchId = switchId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object permissionArg, Object ignored) {
        // Both cases share this cast, so a non-String first argument fails before either branch
        // runs.
        String requestedPermission = (String) permissionArg;
        Unit unit = Unit.INSTANCE;
        switch (this.switchId) {
            case 0:
                Intrinsics.checkNotNullParameter(requestedPermission, "<unused var>");
                NoteEditBaseFragment noteEditBaseFragment = this.fragment;
                // The fragment's reminderManager must be set before this runs; if it is null, the
                // call below throws UninitializedPropertyAccessException.
                ReminderManager reminderManager = noteEditBaseFragment.reminderManager;
                if (reminderManager != null) {
                    // The channel is expected to exist, because a null result would make the
                    // importance call below throw NullPointerException.
                    NotificationChannel notificationChannel =
                            reminderManager.notificationManager.systemManager.getNotificationChannel("com.quicknotes.channel.reminders");

                    // IMPORTANCE_NONE means the user has blocked this channel.
                    if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        Log.d(
                                "NoteEditBaseFragment",
                                "checkIfReminderChannelIsEnabled: Show notification blocked snackbar as reminder channel is not enabled"
                        );
                        // A blocked channel leads to the snackbar, which requires showSnackbar to
                        // have run on the fragment first.
                        noteEditBaseFragment.showNotificationBlockedSnackbar();
                    }
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("reminderManager");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(requestedPermission, "<unused var>");
                NoteEditBaseFragment requestingFragment = this.fragment;
                Activity hostActivity = requestingFragment.getActivity();
                // The launcher's result callback, set up in NoteEditBaseFragment, shows the
                // blocked snackbar when the permission is denied.
                androidx.activity.result.ActivityResultLauncher permissionLauncher = requestingFragment.notificationPermissionLauncher;
                // Stays false when the fragment has no activity or the API level is below 33, and
                // the request is then made with the no-details log line.
                boolean shouldShowRationale = false;
                // getActivity is null while the fragment is not attached, and no rationale check
                // is possible then.
                if (hostActivity != null) {
                    Activity activity = hostActivity;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // The second test compares a constant with itself, so it is always false and only API 33
                    // and later enter this block.
                    if (sdkInt >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals(
                            Manifest.permission.POST_NOTIFICATIONS,
                            Manifest.permission.POST_NOTIFICATIONS)
                    ) {
                        if (sdkInt >= Build.VERSION_CODES.S_V2) {
                            shouldShowRationale =
                                    activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                        } else if (sdkInt == Build.VERSION_CODES.S) {
                            try {
                                Application application = activity.getApplication();
                                PackageManager packageManager =
                                        application.getPackageManager();
                                Class[] parameterTypes =
                                        new Class[]{Manifest.permission.POST_NOTIFICATIONS.getClass()};
                                Class classType =
                                        PackageManager.class;
                                Method method =
                                        classType.getMethod("shouldShowRequestPermissionRationale",
                                                parameterTypes
                                        );
                                Object[] args =
                                        new Object[]{Manifest.permission.POST_NOTIFICATIONS};

                                shouldShowRationale = (Boolean) method.invoke(packageManager, args);
                            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                                shouldShowRationale =
                                        activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                            }
                        } else {
                            shouldShowRationale =
                                    activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                        }
                    }
                }
                // Both branches launch the same POST_NOTIFICATIONS request; the rationale flag
                // only changes which line is logged.
                if (shouldShowRationale) {
                    Log.d("NoteEditBaseFragment",
                            "askForNotificationPermission: asking permission with details"
                    );
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                } else {
                    Log.d("NoteEditBaseFragment",
                            "askForNotificationPermission: asking permission without details"
                    );
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
                // Unit is returned whatever the launch leads to, since the permission result
                // arrives later through the launcher callback.
                return unit;
        }
    }
}
