package app.startup;

import j8.a_2;

/**
 * A stateless singleton whose a() always yields Boolean.FALSE.
 */
public final class FalseSupplier implements a_2 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    @Override
    public final Object a() {
        return Boolean.FALSE;
    }
}
