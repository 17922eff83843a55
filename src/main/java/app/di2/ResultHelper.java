package app.di2;

import java.io.Serializable;

public abstract class ResultHelper implements Serializable {

    /**
     * Returns the exception held by a failure result, or null for any other value.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        // Any other value, null included, gives null.
        return obj instanceof FailureResult ? ((FailureResult) obj).exception : null;
    }
}
