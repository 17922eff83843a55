package app.functions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The text of one export or import error in a joined error list, written from its callers (the
 * export and import screens' error text and help mail; kind tells the callers apart and does not
 * change the text): the error's message.
 */
public final class ExceptionTextTransform extends Lambda implements Function1 {
    public final int kind;

    public ExceptionTextTransform(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object error) {
        return String.valueOf(((Throwable) error).getMessage());
    }
}
