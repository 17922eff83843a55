/*
 * Binds Android services while remembering which ServiceConnection objects it bound, so unbind can
 * release the stored instance and drop it from the map. A process-wide tracker comes from
 * getInstance and is built lazily under a lock. bind first refuses packages in the stopped state,
 * then records the connection before calling bindService, and removes it again when binding throws
 * or returns false. unbind takes the tracked path only for connections found in the map and falls
 * back to a plain unbindService otherwise; both paths swallow the usual unbind exceptions.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.wrappers.Wrappers;

/**
 * Keeps each ServiceConnection that bound successfully, as both key and value, so that unbind can
 * tell tracked connections from untracked ones. Connections of type zzt are never stored.
 */
public final class ConnectionTracker {
    /**
     * Guards only the one-time creation of instance.
     */
    public static final Object lock = new Object();
    /**
     * Volatile so the double-checked read in getInstance sees a fully built tracker without taking
     * the lock on every call.
     */
    public static volatile ConnectionTracker instance;
    /**
     * Maps each tracked connection to itself; entries are added in bind and removed in unbind or
     * after a failed bind.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // Refuse to bind to a service whose package is in the stopped state.
            try {
                // A NameNotFoundException here skips the stopped check, and binding continues as
                // if the package were running.
                ApplicationInfo applicationInfo = Wrappers.packageManager(context).getApplicationInfo(packageName, 0);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!(serviceConnection instanceof zzt)) {
            ConcurrentHashMap concurrentHashMap = this.connections;
            // putIfAbsent keeps the first stored instance, so the warning below fires only when an
            // equal but distinct object was already stored.
            ServiceConnection existing = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (existing != null && serviceConnection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
            }
            boolean bindService;
            try {
                // The executor overload exists from Android Q; on older releases, or with a null
                // executor, the executor argument is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
                    bindService = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bindService = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable e) {
                // Drops the entry before rethrowing, so a bind that threw leaves nothing tracked.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bindService) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bindService;
        }
        // Connections of type zzt bind the same way but never touch the map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
            return context.bindService(intent, flags, executor, serviceConnection);
        }
        return context.bindService(intent, serviceConnection, flags);
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof zzt) && this.connections.containsKey(serviceConnection)) {
            try {
                try {
                    // Unbinds the instance stored under this key, which can be a distinct object
                    // equal to the argument.
                    context.unbindService((ServiceConnection) this.connections.get(serviceConnection));
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
                return;
            } finally {
                // Runs even when unbindService throws something not caught above, so the entry is
                // removed after every tracked attempt.
                this.connections.remove(serviceConnection);
            }
        }
        // Untracked connections are still unbound directly, with the same three exception types
        // ignored.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }
}
