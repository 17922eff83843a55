/*
 * Acts as the activity-retained component. It holds the singleton component and a lazily created
 * retained lifecycle, and hands out builders that make a ViewModelComponent tied to this instance
 * and the singleton.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ServiceComponent implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        ActivityRetainedComponent,
        GeneratedComponent {
    public final ServiceComponent self = this;
    public final SingletonComponent singleton;
    public final Provider provider;

    public ServiceComponent(SingletonComponent singleton) {
        this.singleton = singleton;
        // DoubleCheck keeps the first RetainedLifecycleImpl it creates, so every
        // getActivityRetainedLifecycle call on this component returns that same object.
        this.provider = DoubleCheck.provider(new InjectorProvider());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        final SingletonComponent singleton = this.singleton;
        final ServiceComponent retained = this.self;
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // Each build call makes a new ViewModelComponent, so two builds never share one.
                return new ViewModelComponent(singleton, retained);
            }
        };
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast relies on InjectorProvider always producing a RetainedLifecycleImpl.
        return (ActivityRetainedLifecycle) this.provider.get();
    }
}
