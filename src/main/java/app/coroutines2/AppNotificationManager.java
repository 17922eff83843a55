/*
 * Keeps the compat and system notification managers for a context, and on Android O and later
 * registers a high-importance reminders channel with a localized name and description.
 */
package app.coroutines2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.quicknotes.views.R;

/**
 * Holds the notification managers and creates the reminders channel that reminder notifications
 * are posted on.
 */
public final class AppNotificationManager {
    /**
     * Reminder notifications posted with this id go to the channel created below; a different id
     * would make the system create a separate channel.
     */
    public static final String CHANNEL_ID_REMINDERS = "com.quicknotes.channel.reminders";

    public final Context context;
    public final NotificationManagerCompat manager;
    public final NotificationManager systemManager;

    public AppNotificationManager(Context context) {
        this.context = context;
        this.manager = NotificationManagerCompat.from(context);
        this.systemManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, so on older versions construction stops here with both
        // managers already set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID_REMINDERS,
                context.getString(R.string.notif_channel_reminders_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(context.getString(R.string.notif_channel_reminders_description));
        // Creating a channel whose id already exists only refreshes its name and description, so
        // the user's importance choice survives repeated construction.
        systemManager.createNotificationChannel(channel);
    }
}
