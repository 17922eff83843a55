package app.startup;

import k8.f_2;

import app.di2.a_2;

/**
 * a() always returns FalseSupplier.INSTANCE.
 */
public final class ConstantValueProvider implements f_2 {
    @Override
    public final a_2 a() {
        return FalseSupplier.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Every instance compares equal to every other, consistent with hashCode.
        return ((obj instanceof ConstantValueProvider) && FalseSupplier.INSTANCE.equals(((f_2) obj).a()));
    }

    @Override
    public final int hashCode() {
        return FalseSupplier.INSTANCE.hashCode();
    }
}
