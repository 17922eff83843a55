package app.data

import app.notes.model.NoteUiState

class LinesCommitCoroutine(
    private val send: suspend (UiStateUpdate) -> Any?
) : suspend (MutableList<String>, NoteUiState) -> Unit {
    override suspend fun invoke(lines: MutableList<String>, state: NoteUiState) {
        // Drop the last line and store the remaining lines as the note body
        lines.removeLastOrNull()
        // Example: ["a", "b", "x"] becomes body "a\nb" on Android, where the separator is "\n". An
        // empty list gives an empty body.
        val newState = state.copy(
            content = state.content.copy(body = lines.joinToString(System.lineSeparator()))
        )
        send(UiStateUpdate(newState, null))
        // Runs only after send returns; if send throws, the lines stay in the list.
        lines.clear()
    }
}
