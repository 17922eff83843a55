/*
 * Lazy value with no synchronization: a call that finds the UninitializedValue marker runs the
 * initializer, stores its result and drops the initializer, so overlapping first calls on
 * different threads may each run it.
 */
package app.di2;

import app.functions.CleanupAction;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class UnsafeLazy implements LazyValue, Serializable {
    public CleanupAction initializer;
    public Object value;

    @Override
    public Object getValue() {
        if (this.value == UninitializedValue.INSTANCE) {
            CleanupAction currentInitializer = this.initializer;
            // Throws if the initializer is null while the value is still unset.
            Intrinsics.checkNotNull(currentInitializer);
            this.value = currentInitializer.invoke();

            this.initializer = null;
        }

        return this.value;
    }

    @Override
    public String toString() {
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
