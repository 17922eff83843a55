package app.coroutines

import android.util.Log
import app.notes.ui2.ImportNotesUiState
import app.notes.ui2.ImportNotesViewModel
import app.notes.ui2.ImportState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The import job of the import screen, written from its caller (ImportNotesClickListener): it
 * imports the chosen file or folder with the screen's override option, puts every progress report
 * into the state and marks the import complete at the end.
 */
class ImportNotesCoroutine(
    private val viewModel: ImportNotesViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") label: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val uiState = viewModel.importState as MutableStateFlow<ImportNotesUiState>
        val state = uiState.value
        Log.d("ImportNotesViewModel", "importNotes: importFile=${state.importFile} override=${state.overrideNotesWithSameId}")
        withContext(Dispatchers.IO) {
            viewModel.importHelper.read(state.importFile!!, state.overrideNotesWithSameId) { progress ->
                uiState.update { ImportNotesUiState.`copy$default`(it, null, false, null, progress, 23) }
            }
        }
        uiState.update { ImportNotesUiState.`copy$default`(it, null, false, ImportState.COMPLETED, null, 27) }
    }
}
