package app.validation;

import j8.Function1;

import k8.Intrinsics;
import k8.Lambda;

public final class PositionDescriber extends Lambda implements Function1 {
    /**
     * Shared arity-1 instance; the argument passed in must be a non-null Position.
     */
    public static final PositionDescriber INSTANCE = new PositionDescriber(1);

    @Override
    public final Object invoke(Object o) {
        Position position = (Position) o;
        Intrinsics.checkNotNullParameter(position, "it");
        StringBuilder builder = new StringBuilder("position ");
        builder.append(0).append(": '");
        throw null;
    }

    public PositionDescriber(int arity) {
        super(arity);
    }
}
