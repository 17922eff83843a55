package app.coroutines

import android.util.Log
import app.notes.ui2.ExportNotesUiState
import app.notes.ui2.ExportNotesViewModel
import app.notes.ui2.ExportStatus
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The export job of the export screen, written from its caller (ExportNotesClickListener): it
 * exports the screen's notes into the chosen folder, one file per note or all into the single
 * file named in the state, puts every progress report into the state and marks the export
 * complete at the end.
 */
class CoroutineBlock(
    private val viewModel: ExportNotesViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") label: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val uiState = viewModel.uiState as MutableStateFlow<ExportNotesUiState>
        val state = uiState.value
        Log.d("ExportNotesViewModel", "exportNotes: exportFolder=${state.exportFolder} singleFile=${state.exportToSingleFile}")
        withContext(Dispatchers.IO) {
            viewModel.exporter.exportNotes(viewModel.noteIds.notesToExport.toList(), state.exportFolder!!, state.exportToSingleFile) { progress ->
                uiState.update { ExportNotesUiState.copy(it, null, null, null, progress, 23) }
            }
        }
        uiState.update { ExportNotesUiState.copy(it, null, null, ExportStatus.COMPLETED, null, 27) }
    }
}
