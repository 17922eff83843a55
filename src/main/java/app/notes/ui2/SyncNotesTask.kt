/*
 * Acts as a coroutine block chosen by variant: 0 and 1 collect a callbackFlow built from
 * PreferenceSyncJob over the view model's settings (job variants 2 and 4) into
 * SettingsChangeCollector, and any other variant inserts a random note.
 */
package app.notes.ui2

import app.settings.PreferenceSyncJob
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow

class SyncNotesTask(val viewModel: NoteEditViewModel2, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, val variant: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> callbackFlow(PreferenceSyncJob(viewModel.settings, null, 2)).collect(SettingsChangeCollector(viewModel, 0))
            1 -> callbackFlow(PreferenceSyncJob(viewModel.settings, null, 4)).collect(SettingsChangeCollector(viewModel, 1))
            else -> viewModel.repository.insertRandomNote()
        }
    }
}
