package app.data

import android.util.Log
import androidx.room.coroutines.createFlow
import app.data.dao.AllNotesQuery
import app.data.dao.SearchNotesQuery
import app.flow.FilterCollector
import app.flow.NotesFlow
import app.notes.model.NoteUiState
import app.notes.model.SortBy
import app.notes.model.SortDirection
import app.notes.ui2.FilterUiState
import app.notes.ui2.NoteLoadErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlin.time.TimeSource
import app.notes.ui2.NoteEditViewModel2 as Vm

/**
 * Runs the note query for one filter state and forwards the results to the collector.
 */
class NoteSearchCoroutine(private val vm: Vm) : suspend (FlowCollector<Any?>, FilterUiState) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, filterState: FilterUiState) {
        Log.d(Vm.TAG, "Running query to fetch notes")
        val startMark = TimeSource.Monotonic.markNow()
        val repository = vm.repository
        val searchText = filterState.searchText
        val tagIds = filterState.tagSelectionSet.map { it.tagId }
        val sortBy = filterState.noteSortOption.first
        val sortDirection = filterState.noteSortOption.second
        Log.d("AppRepository", "queryNotesFull: searchText='$searchText', tagIds=$tagIds")
        val noteDao = repository.noteDao
        Log.d("AppRepository", "queryNotesFullWithoutTagSorted: searchText='$searchText', tagIds=$tagIds")
        // Null or empty search text lists all notes; any other text goes through the full-text
        // search table.
        val notes = if (!searchText.isNullOrEmpty()) {
            // Full-text search pattern matching the text anywhere
            val query = "*" + RegexPatterns.SEARCH_TEXT_REGEX.replace(searchText, "'-'") + "*"
            // Room re-runs the query when any listed table changes, so every table the query reads
            // must be listed here.
            val tables = arrayOf("note_tag_cross_ref", "tags", "reminders", "notes", "notes_fts")
            // The int picks the sort variant. The same ordering maps to different numbers here and
            // in AllNotesQuery, so the two maps cannot be shared. The else branch covers
            // UPDATE_TIME descending and any other pair.
            when {
                sortBy == SortBy.TITLE && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, SearchNotesQuery(query, noteDao, 0))
                sortBy == SortBy.TITLE && sortDirection == SortDirection.DESC ->
                    createFlow(noteDao.database, true, tables, SearchNotesQuery(query, noteDao, 6))
                sortBy == SortBy.CREATE_TIME && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, SearchNotesQuery(query, noteDao, 7))
                sortBy == SortBy.CREATE_TIME && sortDirection == SortDirection.DESC ->
                    createFlow(noteDao.database, true, tables, SearchNotesQuery(query, noteDao, 4))
                sortBy == SortBy.UPDATE_TIME && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, SearchNotesQuery(query, noteDao, 3))
                else ->
                    createFlow(noteDao.database, true, tables, SearchNotesQuery(query, noteDao, 5))
            }
        } else {
            val tables = arrayOf("note_tag_cross_ref", "tags", "reminders", "notes")
            when {
                sortBy == SortBy.TITLE && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, AllNotesQuery(noteDao, 3))
                sortBy == SortBy.TITLE && sortDirection == SortDirection.DESC ->
                    createFlow(noteDao.database, true, tables, AllNotesQuery(noteDao, 1))
                sortBy == SortBy.CREATE_TIME && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, AllNotesQuery(noteDao, 4))
                sortBy == SortBy.CREATE_TIME && sortDirection == SortDirection.DESC ->
                    createFlow(noteDao.database, true, tables, AllNotesQuery(noteDao, 5))
                sortBy == SortBy.UPDATE_TIME && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, AllNotesQuery(noteDao, 0))
                else ->
                    createFlow(noteDao.database, true, tables, AllNotesQuery(noteDao, 6))
            }
        }
        // Duplicate tag ids collapse here.
        val tagIdSet = tagIds.toSet()
        // Only filter by tags when some tags are selected
        val filtered: Any = if (tagIds.isNotEmpty()) TagFilterFlow(0, notes, tagIdSet) else notes
        // catch sees only failures from the query and tag filter, not from FilterCollector
        // downstream.
        val notesFlow = NotesFlow(1, filtered).catch(NoteLoadErrorHandler(3, null))
        // Taken before collect, so this covers building the flow, not reading rows.
        val timeTaken = startMark.elapsedNow()
        Log.d(Vm.TAG, "Time taken to run query timeTaken=$timeTaken")
        // A Room flow does not complete by itself, so this keeps suspending and re-emitting until
        // cancelled or an error ends it.
        notesFlow.collect(FilterCollector(3, collector, filterState))
    }
}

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
