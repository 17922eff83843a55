/*
 * Exposes the shared FalseSupplier as a Kotlin function adapter whose equality and hash follow
 * that delegate, so any two ConstantValueProvider instances compare equal and hash alike.
 */
package app.startup;

import kotlin.jvm.internal.FunctionAdapter;

import kotlin.Function;

/**
 * getFunctionDelegate() always returns FalseSupplier.INSTANCE.
 */
public final class ConstantValueProvider implements FunctionAdapter {
    @Override
    public final Function getFunctionDelegate() {
        return FalseSupplier.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        return ((obj instanceof ConstantValueProvider) && FalseSupplier.INSTANCE.equals(((FunctionAdapter) obj).getFunctionDelegate()));
    }

    @Override
    public final int hashCode() {
        return FalseSupplier.INSTANCE.hashCode();
    }
}
