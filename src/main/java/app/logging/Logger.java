/*
 * Installed as an element of a coroutine context, it writes each uncaught coroutine failure as one
 * error line holding the context and the throwable; the other two methods write debug lines only
 * when verbose is set.
 */
package app.logging;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine exception handler that logs a failed coroutine under its tag; verbose turns on the
 * debug lines.
 */
public final class Logger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final String tag;
    public final boolean verbose;

    public Logger(String tag, boolean verbose) {
        // Passing the handler key lets coroutines find this element in their context.
        super(CoroutineExceptionHandler.Key);
        this.tag = tag;
        this.verbose = verbose;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Log.e(this.tag, "Coroutine failed: " + context, exception);
    }

    public void initialize() {
        if (this.verbose) {
            Log.d(this.tag, "initialize");
        }
    }

    public void logTagsLoaded() {
        if (this.verbose) {
            Log.d(this.tag, "tags loaded");
        }
    }
}
