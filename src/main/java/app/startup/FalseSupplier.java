package app.startup;

import kotlin.jvm.functions.Function0;

/**
 * A stateless singleton whose invoke() always yields Boolean.FALSE.
 */
public final class FalseSupplier implements Function0 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
