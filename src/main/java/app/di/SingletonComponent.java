/*
 * Application-wide component. It resolves the application context once and sets up one caching
 * provider per shared service, each over a SwitchingProvider whose id decides what gets built.
 * Services reach one another through these fields: the repository pulls settings, the database and
 * three DAOs, and each DAO pulls the database. Providers are lazy, so nothing is built until the
 * first get(). It also hands out builders for ServiceComponent, the next scope down.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Set;

public final class SingletonComponent implements ReminderAdapter,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.components.SingletonComponent,
        GeneratedComponent {

    /**
     * Equal to this, and captured by the builder returned from retainedComponentBuilder.
     */
    public final SingletonComponent self;
    public final ApplicationContextModule applicationContextModule;
    public final android.content.Context applicationContext;
    public final Provider appSettingsProvider;
    public final Provider appDatabaseProvider;
    public final Provider noteRelationLoaderProvider;
    public final Provider tagDaoProvider;
    public final Provider reminderDaoProvider;
    public final Provider appRepositoryProvider;
    public final Provider appNotificationManagerProvider;
    public final Provider reminderManagerProvider;
    public final Provider createAllReminderWorkerProvider;
    public final Provider reminderExpiredWorkerProvider;
    public final Provider newNoteSupplierProvider;
    public final Provider tagColorProviderProvider;

    public SingletonComponent(ApplicationContextModule applicationContextModule) {
        this.self = this;
        this.applicationContextModule = applicationContextModule;
        // Resolved once here and shared by every service that needs a Context.
        this.applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
        // Ids do not follow field order; for example, the repository is id 1 but assigned sixth.
        // Only the id decides what a field builds, and callers cast get() results, so each id must
        // build its field's type.
        this.appSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 2));
        this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
        this.noteRelationLoaderProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
        this.tagDaoProvider = DoubleCheck.provider(new SwitchingProvider(this, 5));
        this.reminderDaoProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
        this.appRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
        this.appNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 8));
        this.reminderManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
        // Ids 0 and 9 are not passed through DoubleCheck; they are single-checked.
        SwitchingProvider zeroSource = new SwitchingProvider(this, 0);
        // SingleCheck caches the first result without locking, so concurrent first calls may each
        // build a ProviderRef. Either one works, since a ProviderRef holds only its owner and
        // index.
        this.createAllReminderWorkerProvider = SingleCheck.provider(zeroSource);
        SwitchingProvider nineSource = new SwitchingProvider(this, 9);
        this.reminderExpiredWorkerProvider = SingleCheck.provider(nineSource);
        this.newNoteSupplierProvider = DoubleCheck.provider(new SwitchingProvider(this, 10));
        this.tagColorProviderProvider = DoubleCheck.provider(new SwitchingProvider(this, 11));
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // No Boolean bindings are contributed to this set.
        return Collections.emptySet();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        final SingletonComponent singleton = this.self;
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                // Each build makes a new ServiceComponent over this singleton.
                return new ServiceComponent(singleton);
            }
        };
    }
}
