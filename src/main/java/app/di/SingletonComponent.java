package app.di;

import app.navigation.t4_2;

/**
 * Root component: owns the application context module and one provider per singleton binding, each
 * created with this component as its owner.
 */
public final class SingletonComponent implements ReminderAdapter,
        o7.a_2,
        r7.c_2,
        t7.a_2 {

    public final SingletonComponent self;
    public final t4_2 applicationContextModule;
    public final u7.c_2 appSettingsProvider;
    public final u7.c_2 appDatabaseProvider;
    public final u7.c_2 noteRelationLoaderProvider;
    public final u7.c_2 tagDaoProvider;
    public final u7.c_2 reminderDaoProvider;
    public final u7.c_2 appRepositoryProvider;
    public final u7.c_2 appNotificationManagerProvider;
    public final u7.c_2 reminderManagerProvider;
    public final u7.c_2 providerZeroDelegate;
    public final u7.c_2 providerNineDelegate;
    public final u7.c_2 newNoteSupplierProvider;
    public final u7.c_2 tagColorProviderProvider;

    public SingletonComponent(t4_2 applicationContextModule) {
        Object initialValue = u7.d_2.c;
        this.self = this;
        this.applicationContextModule = applicationContextModule;
        // No get() runs during construction, since SwitchingProvider reads these fields only when
        // asked. So the assignment order here need not follow dependency order, e.g. id 1 is
        // assigned after ids 3 to 6.
        this.appSettingsProvider = u7.a_2.a(new SwitchingProvider(this, 2));
        this.appDatabaseProvider = u7.a_2.a(new SwitchingProvider(this, 3));
        this.noteRelationLoaderProvider = u7.a_2.a(new SwitchingProvider(this, 4));
        this.tagDaoProvider = u7.a_2.a(new SwitchingProvider(this, 5));
        this.reminderDaoProvider = u7.a_2.a(new SwitchingProvider(this, 6));
        this.appRepositoryProvider = u7.a_2.a(new SwitchingProvider(this, 1));
        this.appNotificationManagerProvider = u7.a_2.a(new SwitchingProvider(this, 8));
        this.reminderManagerProvider = u7.a_2.a(new SwitchingProvider(this, 7));
        // Ids 0 and 9 are not passed through u7.a_2.a; they go into a u7.d_2 whose b starts as
        // u7.d_2.c and whose a is the source.
        SwitchingProvider zeroSource = new SwitchingProvider(this, 0);
        u7.d_2 zeroHolder = new u7.d_2();
        zeroHolder.b = initialValue;
        zeroHolder.a = zeroSource;
        this.providerZeroDelegate = zeroHolder;
        SwitchingProvider nineSource = new SwitchingProvider(this, 9);
        u7.d_2 nineHolder = new u7.d_2();
        nineHolder.b = initialValue;
        nineHolder.a = nineSource;
        this.providerNineDelegate = nineHolder;
        this.newNoteSupplierProvider = u7.a_2.a(new SwitchingProvider(this, 10));
        this.tagColorProviderProvider = u7.a_2.a(new SwitchingProvider(this, 11));
    }
}
