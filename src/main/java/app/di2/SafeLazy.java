/*
 * Lazy value whose initializer may run on several threads at once, though only one result is kept,
 * chosen by a compare-and-set on field p through the static updater. The UninitializedValue marker
 * in p means no value has been stored yet; the initializer is cleared once a value wins.
 */
package app.di2;

import app.functions.CleanupAction;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy implements LazyValue, Serializable {
    public static final AtomicReferenceFieldUpdater valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "p");
    public volatile CleanupAction initializer;
    // Holds the value; the name is looked up by valueUpdater.
    public volatile Object p;

    @Override
    public Object getValue() {
        Object currentValue = this.p;
        if (currentValue != UninitializedValue.INSTANCE) {
            return currentValue;
        }

        CleanupAction currentInitializer = this.initializer;
        // A null initializer means a winner already stored the value and cleared it, so the stored
        // value is read below.
        if (currentInitializer != null) {
            Object newValue = currentInitializer.invoke();
            do {
                // Only the thread whose swap replaces the marker keeps its result; the others loop
                // until some value is stored and then return that one.
                if (valueUpdater.compareAndSet(this, UninitializedValue.INSTANCE, newValue)) {
                    this.initializer = null;
                    return newValue;
                }
            } while (valueUpdater.get(this) == UninitializedValue.INSTANCE);
        }
        return this.p;
    }

    @Override
    public String toString() {
        // Reads the value only once it is set, so printing never starts initialization.
        return this.p != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
