/*
 * Implements several callback interfaces in one class, and the `kind` value fixed at construction
 * picks what each method does. `b` forwards `target` to one of the listener's methods.
 * `onApplyWindowInsets` turns window insets into view margins. `d` returns an object built from or
 * fetched for the given container. `get` and `onActivityResult` ignore `kind`.
 */
package app.components

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.updateLayoutParams
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.util.concurrent.ScheduledExecutorService

class MultiCallback(val kind: Int) : u5.d_2, i5.d0_2, m5.d_2, OnApplyWindowInsetsListener, w2.n_2,
    ActivityResultCallback<ActivityResult> {
/**
 * Kinds 17, 18 and 19 pass `target` to `a`, `e` and `b`, kind 20 calls `c`, and any other kind
 * calls `d`.
 */
override fun b(listener: w2.m_2, target: w2.o_2, flag: Boolean): kotlin.Unit {
        when (kind) {
            17 -> {
            listener.a(target)
            }
            18 -> {
            listener.e(target)
            }
            19 -> {
            listener.b(target)
            }
            20 -> {
            listener.c()
            }
            else -> {
            listener.d()
            }
        }
    }
override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            10 -> {
            // Only the left and right display-cutout insets become margins, and the insets are
            // returned unconsumed so child views still receive them.
            val insets = windowInsets.getInsets(Type.displayCutout())
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = insets.left
            lp.rightMargin = insets.right
            v.layoutParams = lp
            return windowInsets
            }
        }
        // Every kind other than 10 sets the bottom margin, for example 48 px of bars plus 300 px
        // of keyboard gives 348 px.
        val barsInsets = windowInsets.getInsets(Type.systemBars())
        val keyboardVisible = windowInsets.isVisible(Type.ime())
        val keyboardOffset = windowInsets.getInsets(Type.ime()).bottom

        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = if (keyboardVisible) {
                // if keyboard is visible, navbar height + keyboard height
                barsInsets.bottom + keyboardOffset
            } else barsInsets.bottom // otherwise just navbar height
        }

        // Since we already used it for keyboard size, don't let the rest of the viewhierarchy act on it
        return WindowInsetsCompat.CONSUMED
    }
/**
 * Kind 0 delegates to the installations registrar, kind 1 pairs the set found by `container.d`
 * with the shared `g6.c_2`, kinds 13, 14 and 15 return the executors held in registrar fields `a`,
 * `c` and `b`, and any other kind returns `v5.k_2.INSTANCE`.
 */
override fun d(container: androidx.lifecycle.c1_2): kotlin.Any {
        when (kind) {
            0 -> {
        return FirebaseInstallationsRegistrar.a(container)
            }
            1 -> {
        val instances = container.d(u5.q_2.a(g6.a_2::class.java))
        // Lazily creates the shared instance with double-checked locking.
        var instance = g6.c_2.b
        if (instance == null) {
            synchronized(g6.c_2::class.java) {
                // This re-read under the lock stops two threads that both saw null from each
                // creating and storing a separate instance.
                instance = g6.c_2.b
                if (instance == null) {
                    instance = g6.c_2()
                    g6.c_2.b = instance
                }
            }
        }
        return g6.b_2(instances, instance)
            }
            13 -> {
        return ExecutorsRegistrar.a.get() as ScheduledExecutorService

            }
            14 -> {
        return ExecutorsRegistrar.c.get() as ScheduledExecutorService

            }
            15 -> {
        return ExecutorsRegistrar.b.get() as ScheduledExecutorService

            }
            else -> {
        return v5.k_2.INSTANCE
            }
        }
    }
/**
 * Throws for every kind.
 */
override fun get(): kotlin.Any {
        throw IllegalStateException()
    }
/**
 * Only logs the result, whatever its code.
 */
override fun onActivityResult(result: ActivityResult) {
        Log.d("NoteEditBaseFragment", "Notification settings returned result=$result")
    }
}
