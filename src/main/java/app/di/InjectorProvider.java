package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * Each get() creates a new RetainedLifecycleImpl; ServiceComponent wraps this provider with
 * DoubleCheck.provider.
 */
public final class InjectorProvider implements dagger.internal.Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
