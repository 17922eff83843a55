package app.notes.ui2

import app.settings.PreferenceSyncJob
import x8.g0_2

class SyncNotesTask(val viewModel: NoteEditViewModel2, val variant: Int) {

    suspend fun run() {
        // Variants 0 and 1 differ only in passed ints; others insert a random note.
        when (variant) {
            0 -> g0_2.d(PreferenceSyncJob(viewModel.settings, null, 2)).collect(SettingsChangeCollector(viewModel, 0))
            1 -> g0_2.d(PreferenceSyncJob(viewModel.settings, null, 4)).collect(SettingsChangeCollector(viewModel, 1))
            else -> viewModel.repository.insertRandomNote()
        }
    }
}
