/*
 * Lazy value computed at most once under a lock held on the instance itself. Readers first check
 * the volatile cachedValue without locking. Only while it still holds the UninitializedValue
 * marker do they take the lock, recheck and run the initializer, and the initializer is released
 * after use.
 */
package app.di2;

import app.functions.CleanupAction;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy implements LazyValue, Serializable {
    public CleanupAction initializer;
    public volatile Object cachedValue;
    public final Object lock;

    public SynchronizedLazy(CleanupAction initializer) {
        this.initializer = initializer;
        this.cachedValue = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    @Override
    public Object getValue() {
        Object currentValue = this.cachedValue;
        if (currentValue != UninitializedValue.INSTANCE) {
            return currentValue;
        } else {
            synchronized (this.lock) {
                Object lockedValue;
                lockedValue = this.cachedValue;
                // Rechecked under the lock because another thread may have stored the value
                // between the unlocked read and taking the lock.
                if (lockedValue == UninitializedValue.INSTANCE) {
                    CleanupAction currentInitializer = this.initializer;
                    Intrinsics.checkNotNull(currentInitializer);
                    lockedValue = currentInitializer.invoke();
                    this.cachedValue = lockedValue;
                    // Dropping the initializer after storing the value frees it; later calls never
                    // need it because the marker is gone.
                    this.initializer = null;
                }

                return lockedValue;
            }
        }
    }

    @Override
    public String toString() {
        // Checks the marker first, so printing an unset value never runs the initializer.
        return this.cachedValue != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
