/*
 * Builds and collects a live note list for the current filter state. It picks either a full-text
 * search query or an all-notes query, chooses a query variant from the sort field and direction,
 * and narrows the result to the selected tags when there are any. Every emission is then forwarded
 * to the caller's collector. The view model supplies the repository, whose note DAO and database
 * back each query.
 */
package app.data

import android.util.Log
import androidx.room.coroutines.createFlow
import app.constraints.SwitchCollector
import app.constraints.SwitchableFlow
import app.notes.data.AllNotesQuery
import app.notes.data.NoteSearchQuery
import app.notes.model.SortBy
import app.notes.model.SortDirection
import app.notes.ui2.FilterUiState
import app.notes.ui2.NoteLoadErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import com.wellenex.notemev3n.ui.tags.TagSelectionParcelable
import kotlin.time.TimeSource
import app.notes.ui2.NoteEditViewModel2 as Vm

class NoteSearchCoroutine(private val vm: Vm) : suspend (FlowCollector<Any?>, FilterUiState) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, filterState: FilterUiState) {
        Log.d(Vm.TAG, "Running query to fetch notes")
        val startMark = TimeSource.Monotonic.markNow()
        val repository = vm.repository
        val searchText = filterState.searchText
        // Each selected item must be a TagSelectionParcelable; any other element throws a
        // ClassCastException here, before any query is built.
        val tagIds = filterState.tagSelectionSet.map { (it as TagSelectionParcelable).tagId }
        val sortBy = filterState.noteSortOption.first
        val sortDirection = filterState.noteSortOption.second
        Log.d("AppRepository", "queryNotesFull: searchText='$searchText', tagIds=$tagIds")
        val noteDao = repository.noteDao
        Log.d("AppRepository", "queryNotesFullWithoutTagSorted: searchText='$searchText', tagIds=$tagIds")
        // Null or empty search text takes the non-search branch. For example, searchText = ""
        // builds an AllNotesQuery over four tables and never touches notes_fts.
        val notes = if (!searchText.isNullOrEmpty()) {
            // Full-text search pattern matching the text anywhere
            val query = "*" + RegexPatterns.SEARCH_TEXT_REGEX.replace(searchText, "'-'") + "*"
            // Only the search branch adds notes_fts to the tables passed to createFlow; the other
            // four tables are the same in both branches.
            val tables = arrayOf("note_tag_cross_ref", "tags", "reminders", "notes", "notes_fts")
            // Only five sort combinations are matched, and every other one, such as UPDATE_TIME
            // with DESC, uses the last variant. The variant numbers differ between the two query
            // classes, so they cannot be copied across branches: TITLE ASC is 0 here but 3 below.
            when {
                sortBy == SortBy.TITLE && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, NoteSearchQuery(query, noteDao, 0))
                sortBy == SortBy.TITLE && sortDirection == SortDirection.DESC ->
                    createFlow(noteDao.database, true, tables, NoteSearchQuery(query, noteDao, 6))
                sortBy == SortBy.CREATE_TIME && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, NoteSearchQuery(query, noteDao, 7))
                sortBy == SortBy.CREATE_TIME && sortDirection == SortDirection.DESC ->
                    createFlow(noteDao.database, true, tables, NoteSearchQuery(query, noteDao, 4))
                sortBy == SortBy.UPDATE_TIME && sortDirection == SortDirection.ASC ->
                    createFlow(noteDao.database, true, tables, NoteSearchQuery(query, noteDao, 3))
                else ->
                    createFlow(noteDao.database, true, tables, NoteSearchQuery(query, noteDao, 5))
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
        // Converting to a set drops repeated tag IDs, so [2, 2, 5] becomes {2, 5}.
        val tagIdSet = tagIds.toSet()
        // Only filter by tags when some tags are selected
        val filtered: Any = if (tagIds.isNotEmpty()) FlowOperator(0, notes, tagIdSet) else notes
        // catch only sees exceptions thrown upstream. Failures while querying or filtering
        // therefore go to the error handler rather than the collector, while exceptions thrown by
        // the collector itself are not caught here.
        val notesFlow = SwitchableFlow(1, filtered).catch(NoteLoadErrorHandler(3, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
        val timeTaken = startMark.elapsedNow()
        Log.d(Vm.TAG, "Time taken to run query timeTaken=$timeTaken")
        // collect suspends this call for as long as the flow keeps emitting, and it wraps the
        // caller's collector together with the filter state.
        notesFlow.collect(SwitchCollector(3, collector, filterState))
    }
}
