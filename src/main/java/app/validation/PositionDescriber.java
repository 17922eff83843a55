/*
 * Provides one shared single-argument Kotlin function whose invoke takes a parse error and begins
 * a text description with "position 0: '".
 */
package app.validation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.datetime.internal.format.parser.ParseError;

public final class PositionDescriber extends Lambda implements Function1 {
    /**
     * Shared arity-1 instance; the argument passed in must be a non-null ParseError.
     */
    public static final PositionDescriber INSTANCE = new PositionDescriber(1);

    @Override
    public final Object invoke(Object o) {
        ParseError position = (ParseError) o;
        Intrinsics.checkNotNullParameter(position, "it");
        StringBuilder builder = new StringBuilder("position ");
        builder.append(0).append(": '");
        throw null;
    }

    /**
     * The arity is handed to Lambda; INSTANCE uses 1, matching Function1.
     */
    public PositionDescriber(int arity) {
        super(arity);
    }
}
