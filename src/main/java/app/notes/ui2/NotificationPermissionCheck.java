package app.notes.ui2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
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

/**
 * Two callbacks share this class, selected by switchId. 0 checks the reminder channel; any other
 * value requests POST_NOTIFICATIONS. The first argument must be non-null but is unused, and the
 * second is ignored.
 */
public final class NotificationPermissionCheck implements Function2 {
    public final int switchId;
    public final NoteEditBaseFragment fragment;

    public NotificationPermissionCheck(NoteEditBaseFragment noteEditBaseFragment, int i) {
        this.switchId = i;
        this.fragment = noteEditBaseFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        int i = this.switchId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "<unused var>");
                NoteEditBaseFragment noteEditBaseFragment = this.fragment;
                ReminderManager reminderManager = noteEditBaseFragment.reminderManager;
                // An unset reminderManager throws the uninitialized-property error rather than
                // skipping the check.
                if (reminderManager != null) {
                    NotificationChannel notificationChannel =
                            reminderManager.notificationManager.systemManager.getNotificationChannel("com.quicknotes.channel.reminders");

                    // Importance 0 is IMPORTANCE_NONE, meaning the user has blocked this channel.
                    if (notificationChannel.getImportance() == 0) {
                        Log.d(
                                "NoteEditBaseFragment",
                                "checkIfReminderChannelIsEnabled: Show notification blocked snackbar as reminder channel is not enabled"
                        );
                        noteEditBaseFragment.showNotificationBlockedSnackbar();
                    }
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("reminderManager");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(str, "<unused var>");
                NoteEditBaseFragment noteEditBaseFragment2 = this.fragment;
                Activity hostActivity = noteEditBaseFragment2.getActivity();
                androidx.activity.result.ActivityResultLauncher permissionLauncher = noteEditBaseFragment2.notificationPermissionLauncher;
                boolean shouldShowRationale = false;
                // With no host, shouldShowRationale stays false.
                if (hostActivity != null) {
                    Activity activity = hostActivity;
                    int i2 = Build.VERSION.SDK_INT;
                    // The second test compares a constant with itself, so it is always false and only API 33
                    // and later enter this block.
                    if (i2 >= 33 || !TextUtils.equals(
                            Manifest.permission.POST_NOTIFICATIONS,
                            Manifest.permission.POST_NOTIFICATIONS)
                    ) {
                        if (i2 >= 32) {
                            shouldShowRationale =
                                    activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                        } else if (i2 == 31) {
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
                // Both branches launch the same request; only the log line differs.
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
                return unit;
        }
    }
}
