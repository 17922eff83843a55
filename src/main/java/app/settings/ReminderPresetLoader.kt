/*
 * Loads reminder presets into a ReminderPresetFragment. Case 0 streams PreferenceSyncJob case 3
 * through a channelFlow into UiStateCollector(9, fragment). Any other caseId wraps that case-0
 * load in repeatOnLifecycle(STARTED), so collection restarts each time the fragment reaches
 * STARTED.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.notes.ui2.UiStateCollector
import com.wellenex.notemev3n.ui.settings.ReminderPresetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow
import kotlin.coroutines.Continuation

class ReminderPresetLoader(
    private val fragment: ReminderPresetFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val caseId: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; load runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        when (caseId) {
            0 -> {
                val settings = fragment.appSettings
                channelFlow<Any> {
                    PreferenceSyncJob(settings, null, 3).invoke(this)
                }
                .collect(UiStateCollector(9, fragment))
            }
            else -> {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ReminderPresetLoader(fragment, null, 0).load()
                }
            }
        }
    }
}
