package app.work

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import app.data.AppRepository
import app.data.ImportFormats
import app.data.ImportProgress
import app.data.ImportResult
import app.data.importNote
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The note importer of the import screen, written from its callers (ImportNotesViewModel, the
 * import job, importNote) and from the frame of read (app/data/ReadContinuation): a picked folder
 * imports every file in it, a picked file imports that file; each file is parsed by
 * ImportExportHelper.readNotes and every parsed note goes through importNote.
 */
class ImportContext(@JvmField val context: Context, @JvmField val repository: AppRepository) {
    /** Numeric ids, as the earlier version wrote them, are replaced by new ones on import. */
    @JvmField
    val noteIdRegex = Regex("[0-9]+")

    suspend fun read(uri: Uri, overwriteExisting: Boolean, onProgress: (ImportProgress) -> Unit) {
        val progress = MutableStateFlow(ImportProgress(0, 0L, 0L, 0, emptyList<Exception>()))
        onProgress(progress.value)
        val files = if (DocumentsContract.isTreeUri(uri)) {
            DocumentFile.fromTreeUri(context, uri)!!.listFiles().filter { it.isFile }
        } else {
            listOf(DocumentFile.fromSingleUri(context, uri)!!)
        }
        Log.d(TAG, "read: uri=$uri files=${files.size}")
        files.forEachIndexed { index, file ->
            val results = ArrayList<ImportResult>()
            try {
                context.contentResolver.openInputStream(file.uri)!!.bufferedReader().use { reader ->
                    ImportFormats.sharedCache.readNotes(reader) { results.add(it) }
                }
            } catch (e: Exception) {
                Log.w(TAG, "read: Failed to read ${file.uri}", e)
                results.add(ImportResult(null, RuntimeException("Failed to read ${file.name}", e)))
            }
            for (result in results) {
                importNote(result, progress, onProgress, overwriteExisting)
            }
            progress.value = progress.value.let {
                ImportProgress((index + 1) * 100 / files.size, it.totalNotesImported, it.totalNotesSkipped, it.totalNewTags, it.allExceptionList)
            }
            onProgress(progress.value)
        }
    }
}

private const val TAG = "NoteImporter"
