package app.workcheck;

import android.content.Context;

import app.di.SingletonComponent;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Component supplier of the application's component manager: builds the singleton component over
 * the application context. kind is the id it was created with (29 for the application).
 */
public final class ComponentProvider implements ComponentSupplier {
    public final int kind;
    public final Context context;

    public ComponentProvider(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        return new SingletonComponent(new ApplicationContextModule(this.context));
    }
}
