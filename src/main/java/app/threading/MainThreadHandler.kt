/*
 * Supplies a main-thread coroutine dispatcher backed by an asynchronous Handler. createHandler
 * uses Handler.createAsync on API 28 and above. Below that, it tries the three-argument
 * constructor with async set to true, and falls back to a plain Handler if that constructor is
 * absent. MAIN_THREAD is null if building the handler throws.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    /**
     * Any exception during handler creation is swallowed by runCatching, leaving null.
     */
    val MAIN_THREAD: HandlerDispatcher? =
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }
            .getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val asyncHandler = Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
            return asyncHandler
        }
        val asyncConstructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (noSuchMethodException: NoSuchMethodException) {
            // Constructor method not found, revert to the conventional method
            return Handler(looper)
        }
        // The true argument marks the handler async, so its messages are not held back by
        // synchronization barriers.
        return asyncConstructor.newInstance(looper, null, true)
    }
}
