package app.data

import android.util.Log
import app.work.ImportContext
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

suspend fun ImportContext.importNote(
    loadResult: ImportResult,
    importUiState: MutableStateFlow<ImportProgress>,
    onProgress: (ImportProgress) -> Unit,
    overwriteExisting: Boolean
) {
    // A failed load adds its exception to allExceptionList, reports progress and stops here, so the
    // noteFull read below assumes exception was null.
    val exception = loadResult.exception
    if (exception != null) {
        Log.w(
            "NoteImporter",
            "importNotes: Failed to import note",
            exception
        )
        importUiState.update { ImportProgress.copy(it, 0L, 0L, 0, ArrayList(it.allExceptionList + exception), 15) }
        onProgress(importUiState.value)
        return
    }
    val noteFull = loadResult.noteFull!!

    Log.d(
        "NoteImporter",
        "importNotes: Processing noteId=" + noteFull.note.id + " tagCount=" + noteFull.tags.size
    )
    val iterator = noteFull.tags.iterator()
    while (iterator.hasNext()) {
        val tagEntity = iterator.next()
        Log.d("NoteImporter", "importNotes: tagName=" + tagEntity.name)
        // Tags not yet stored are inserted with a fresh id and an uppercased name, and each one
        // raises totalNewTags.
        if (!repository.tagDao.tagExists(tagEntity.name)) {
            Log.d("NoteImporter", "importNotes: newTag=" + tagEntity.name)
            importUiState.update { ImportProgress.copy(it, 0L, 0L, it.totalNewTags + 1, null, 23) }
            repository.insertTag(
                tagEntity.copy(
                    id = UUID.randomUUID().toString(),
                    name = tagEntity.name.uppercase()
                )
            )
        }
    }
    // Stored tags replace the imported ones, so the note links to repository ids instead of the
    // ids carried in the file.
    val storedTags = repository.getTagsByNames(noteFull.tags.map { it.name })
    val correctTags = noteFull.copy(tags = storedTags)
    val importedId = correctTags.note.id
    // Ids matching this pattern are replaced by a freshly generated one
    if (noteIdRegex.matches(importedId)) {
        // A freshly generated id skips the existence check, so this path counts as imported
        // whatever overwriteExisting says.
        val noteId = UUID.randomUUID().toString()
        val withNewId =
            correctTags.copy(note = correctTags.note.copy(id = noteId))
        Log.d(
            "NoteImporter",
            "importNotes: oldNoteId=" + importedId + " newNoteId=" + withNewId.note.id
        )
        importUiState.update { ImportProgress.copy(it, it.totalNotesImported + 1, 0L, 0, null, 29) }
        repository.insertNote(withNewId)
        onProgress(importUiState.value)
        return
    }
    Log.d("NoteImporter", "importNotes: use current noteId=" + correctTags.note.id)
    // With overwriteExisting true the existence check is skipped and insertNote gets the imported
    // id as is, with the stored note's row id so that the upsert updates that row.
    val stored = if (overwriteExisting) repository.getNoteById(correctTags.note.id) else null
    if (!overwriteExisting) {
        val isExisting =
            repository.noteDao.noteExists(correctTags.note.id)
        if (isExisting) {
            Log.d("NoteImporter", "importNotes: noteId=" + correctTags.note.id + " already exists")
            importUiState.update { ImportProgress.copy(it, 0L, it.totalNotesSkipped + 1, 0, null, 27) }
            onProgress(importUiState.value)
            return
        }
    }
    importUiState.update { ImportProgress.copy(it, it.totalNotesImported + 1, 0L, 0, null, 29) }
    repository.insertNote(if (stored == null) correctTags else correctTags.copy(note = correctTags.note.copy(rowId = stored.note.rowId)))
    // insertNote only adds tag links; an overwritten note keeps just the imported tags.
    if (stored != null) repository.updateNoteTags(correctTags.note.id, correctTags.tags)
    onProgress(importUiState.value)
}
