package app.di;

public final class ServiceComponent implements r7.a_2,
        r7.e_2,
        t7.a_2 {
    public final ServiceComponent self = this;
    public final SingletonComponent singleton;
    public final u7.c_2 provider;

    public ServiceComponent(SingletonComponent singleton) {
        this.singleton = singleton;
        // Built once per ServiceComponent, so each component holds its own wrapped provider.
        this.provider = u7.a_2.a(new InjectorProvider());
    }
}
