/*
 * Wraps a non-null Throwable as a serializable failure value whose equality, hash and text all
 * come from that exception; ResultHelper.exceptionOrNull unwraps it again.
 */
package app.di2;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FailureResult implements Serializable {

    /** The exception. */
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    @Override public boolean equals(Object obj) {
        // Equal only to another FailureResult whose exception matches under Intrinsics.areEqual.
        return obj instanceof FailureResult && Intrinsics.areEqual(this.exception, ((FailureResult) obj).exception);
    }

    @Override public int hashCode() {
        return this.exception.hashCode();
    }

    @Override public String toString() {
        return "Failure(" + this.exception + ')';
    }

}
