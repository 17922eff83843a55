/*
 * Builds the view-model component in two steps: the caller first passes the saved-state handle
 * (and a lifecycle) through the setter methods, then calls build, which wraps the handle together
 * with the two parent components given at construction into a new ActivityComponent.
 */
package app.util;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityComponent;
import app.di.ServiceComponent;
import app.di.SingletonComponent;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builder of the view-model component: collects the saved-state handle of the view model being
 * created and builds an ActivityComponent from it.
 */
public final class SelectionCallback implements ViewModelComponentBuilder {
    /**
     * Parent components passed unchanged into every component that build creates.
     */
    public final SingletonComponent singleton;
    public final ServiceComponent retained;
    /**
     * Holds the last handle given to savedStateHandle; it stays null until that method is called,
     * and build passes it on as it is.
     */
    public SavedStateHandle savedStateHandle;

    public SelectionCallback(SingletonComponent singleton, ServiceComponent retained) {
        this.singleton = singleton;
        this.retained = retained;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    /**
     * The lifecycle is not stored; the method only returns this so calls can be chained.
     */
    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public final ActivityComponent build() {
        return new ActivityComponent(singleton, retained, savedStateHandle);
    }
}
