package app.di;

/**
 * Each get() creates a new q7.f_2; ServiceComponent wraps this provider with u7.a_2.a.
 */
public final class InjectorProvider implements u7.c_2 {
    @Override
    public final Object get() {
        return new q7.f_2();
    }
}
