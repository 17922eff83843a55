/*
 * Bundles unrelated objects into one holder whose integer kind decides what the two untyped slots,
 * target and extra, contain. Each constructor fills those slots for one kind, and each method
 * casts them back to the type it expects, so a method called on a holder of another layout fails
 * at the cast. The export path needs the kind 5 layout, a Context in target and an AppRepository
 * in extra. exportNotes loads notes in batches and writes them either into one shared file or into
 * one file per note through openExportWriter, reporting a ProgressInfo after each step.
 * addQueryParam and the kind 15 branch of toString share the string list built by the
 * single-argument constructor.
 */
package app.notes.model

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import android.view.animation.Animation
import androidx.core.graphics.Insets
import androidx.documentfile.provider.DocumentFile
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.AppRepository
import app.data.ProgressInfo
import app.data.TagCatalog
import app.data.migration.Migration5To6
import app.data.model.NewTag
import app.navigation.ImportExportHelper
import app.randomtime.RandomInstantFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import java.io.BufferedWriter
import java.net.URLDecoder
import java.util.Collections
import java.util.WeakHashMap

open class TaggedHolder {
    /**
     * Fixed at construction and read by toString and by the one-int constructor to choose what
     * target and extra hold.
     */
    @JvmField
    val kind: Int
    /**
     * Stays null unless the chosen constructor assigns it.
     */
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null

    constructor(kind: Int, extra: Any?) {
        this.kind = kind
        this.extra = extra
    }

    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * The flag is not stored, so target and extra both stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The order is the reverse of the three-argument constructor: extra comes first and target
     * second.
     */
    constructor(extra: Any?, target: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.extra = extra
        this.target = target
    }

    /**
     * Kind 15: extra is the object being described and target starts as an empty list of
     * "name=value" entries that addQueryParam appends to and toString prints.
     */
    constructor(instance: Any?) {
        kind = 15
        extra = instance
        target = ArrayList<String>()
    }


    /**
     * Kind 19: extra maps each tag name to its NewTag, and when two tags share a name associateBy
     * keeps the later one in the list.
     */
    constructor(items: ArrayList<*>, list: ArrayList<NewTag>) {
        kind = 19
        target = items
        extra = list.associateBy { it.name }
    }

    /**
     * Kind 5 is the layout that exportNotes and openExportWriter cast to, with Context in target
     * and AppRepository in extra.
     */
    constructor(context: Context, repository: AppRepository) {
        kind = 5
        extra = repository
        target = context
    }

    /**
     * Kind 4: target receives four fixed titles and extra six fixed bodies as read-only lists, and
     * neither parameter is stored.
     */
    constructor(tagCatalog: TagCatalog, randomInstantFactory: RandomInstantFactory) {
        kind = 4
        target = arrayOf(
            "Task In Hand",
            "Note Me Feature List",
            "This is just a long title text note to check the title display",
            "This is title should be long enough to scroll even on the landscape screen")
            .asList()
        extra = arrayOf(
            "Very short single line text",
            "Short note but but long enough to have to truncate the preview on the list screen",
            "this is 555-010-0199 to test link\ntest@mail.example\nhello to links.example see whats happening\n100 Sample St, Springfield, ST 00000",
            "text long scrollable Her Majesty's Theatre is West End theatre, located in the Haymarket Westminster. The present building was designed by Charles J. Phipps and was constructed in 1897 for actor-manager Herbert Beerbohm Tree, who established the Royal Academy of Dramatic Art at the theatre. In the early decades of the 20th century, Tree produced spectacular productions of Shakespeare and other classical works, and the theatre hosted premi\uFFFDres by major playwrights such as George Bernard Shaw, J. M. Synge, Noel Coward and J. B. Priestley. Since World War I, the wide flat stage has made the theatre suitable for large-scale musical productions, \t\n" +
                    "George Foster Peabody (1852–1938) was an American banker and philanthropist. Born in Columbus, Georgia, he and his family moved to Brooklyn in 1866. The young Peabody found work in a wholesale dry goods firm while educating himself through the library of the local YMCA. Through his involvement with the Reformed Church, Peabody met Spencer Trask, and when Trask established his own investment house in 1881 Peabody joined him. Over the following 25 years Peabody amassed a fortune through his various investments, retiring in 1906 to focus on philanthropic work, which included providing the initial funding for the Peabody Awards.",
            "LongNoScroll Welcome to the Note Me application!\n" +
                "\n" +
                "We are glad that you downloaded our application and hope that you like it.\n" +
                "If you have any queries, suggestions or feature requests, we would love to hear them. \n" +
                "\n" +
                "Contact us at: \n" +
                "support@notes.example\n" +
                "You can also mail us from Settings->Help->Mail Us.\n" +
                "\n" +
                "Please refer theHelp section in Settings for User Manual. You will also find helpfulTips n Tricks there.\n" +
                "\n" +
                "Long press on icons to see its text description  \n" +
                "\n" +
                "Enjoy the application!!\n" +
                "\n" +
                "DevelopmentTeam\n" +
                "notes.example",
            "Scroll Welcome to the Note Me application!\n" +
                "\n" +
                "We are glad that you downloaded our application and hope that you like it.\n" +
                "If you have any queries, suggestions or feature requests, we would love to hear them. \n" +
                "\n" +
                "Contact us at: \n" +
                "support@notes.example\n" +
                "You can also mail us from Settings->Help->Mail Us.\n" +
                "\n" +
                "Please refer theHelp section in Settings for User Manual. You will also find helpfulTips n Tricks there.\n" +
                "\n" +
                "Long press on icons to see its text description  \n" +
                "\n" +
                "Enjoy the application!!\n" +
                "\n" +
                "DevelopmentTeam\n" +
                "notes.example\n" +
                "\n" +
                "WHAT\\'S NEW\n" +
                "\n" +
                "Release Notes:\n" +
                "  1. Fixed import issue when there are thousands of import files.\n" +
                "  2. Fixed reminder issue for older devices.\n" +
                "  3. Fixed notification not popping up on screen on newer devices.\n" +
                "  4. Other minor fixes and performance improvements.\n" +
                "  5. Fixed import issue when there are thousands of import files.\n" +
                "  6. Fixed reminder issue for older devices.\n" +
                "  7. Fixed notification not popping up on screen on newer devices.\n" +
                "  8. Other minor fixes and performance improvements\n" +
                "  9.   wrapped END.\n  ")
            .asList()

    }

    /**
     * Kind 18 keeps the migration in extra and the database in target.
     */
    constructor(migration: Migration5To6, db: SupportSQLiteDatabase) {
        kind = 18
        extra = migration
        target = db
    }

    /**
     * Both animation constructors use kind 0, so the slot that is non-null tells them apart: an
     * Animation in target here, or an AnimatorSet in extra below.
     */
    constructor(animation: Animation) {
        kind = 0
        target = animation
        extra = null
    }

    constructor (animator: Animator) {
        kind = 0
        target = null
        // The Animator is not stored directly but played by a new AnimatorSet created for this
        // holder.
        extra = AnimatorSet().also { it.play(animator) }
    }

    /**
     * Kind 12 gets two weak maps. Every other kind gets two empty Rects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                // WeakHashMap holds keys weakly and is not thread-safe, hence the synchronized
                // wrapper. Iterating either map must lock the map itself.
                target = Collections.synchronizedMap(WeakHashMap<Any, Boolean>())
                extra = Collections.synchronizedMap(WeakHashMap<Any, Boolean>())
            }
            else -> {
                // Each holder gets its own two Rect instances, so changing one holder's rectangles
                // leaves other holders untouched.
                target = Rect()
                extra = Rect()
            }
        }
    }


    /**
     * The template turns a null value into the text "null", and the cast requires the list that
     * the kind 15 constructor puts in target.
     */
    fun addQueryParam(value: Any?, name: String) {
        val text = "$name=$value"
        (target as ArrayList<String>).add(text)
    }
    /**
     * isDefault is called once and exactly one event is logged, "default_setting" when it returns
     * true and "non_default_setting" otherwise, each with a fresh bundle filled by configure.
     */
    fun setAnalyticsConsent(isDefault: () -> Boolean, configure: (ParametersBuilder) -> Unit) {
        val analytics = (extra as FirebaseAnalytics)
        if (isDefault()) {
            val params = ParametersBuilder()
            configure(params)
            analytics.logEvent("default_setting", params.bundle)
            return
        }
        val params = ParametersBuilder()
        configure(params)
        analytics.logEvent("non_default_setting", params.bundle)
    }

    /**
     * Exactly one side of the returned pair is non-null, the writer on success or a wrapped error
     * on failure, and the caller owns and must close the writer. A null from createFile or
     * openOutputStream throws at the !! and is reported through the same catch.
     */
    fun openExportWriter(folder: DocumentFile, name: String): Pair<BufferedWriter?, Exception?> {
        try {
            val exportFile = folder.createFile("text/plain", "$name.txt")!!
            // The uris are URL-decoded only so the log line is readable.
            Log.d(TAG, "Created export file for $name exportFile=${URLDecoder.decode(exportFile.uri.toString(), "UTF-8")} " +
                    "in folder exportFolderDocFile=${URLDecoder.decode(folder.uri.toString(), "UTF-8")}")
            val stream = (target as Context).contentResolver.openOutputStream(exportFile.uri)!!
            return Pair(stream.bufferedWriter(), null)
        } catch (e: Exception) {
            val message = "Failed to created export file for $name in folder exportFolderDocFile=${URLDecoder.decode(folder.uri.toString(), "UTF-8")}"
            Log.w(TAG, message, e)
            val error = RuntimeException(message, e)
            return Pair(null, error)
        }
    }

    suspend fun exportNotes(
        list: List<Long>,
        uri: Uri,
        singleFileName: String?,
        onProgress: (ProgressInfo) -> Unit
    ) {
        // Requires the kind 5 layout, with the Context used for the document tree and the output
        // streams.
        val context = (target as Context)
        // Holds the percentage, the count of notes written so far and every error collected, and
        // each later report replaces it with a new ProgressInfo.
        var progress = ProgressInfo(0, 0L, emptyList<Exception>())
        // The zero report is sent before the empty check, so an empty list produces two callbacks,
        // the second carrying one error.
        onProgress(progress)
        if (list.isEmpty()) {
            onProgress(
                ProgressInfo(0, 0L, listOf(RuntimeException("No notes to export")))
            )
            return
        }
        // The tree uri is turned into the document uri of its root so that DocumentFile can create
        // files inside it.
        val folderUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
        val exportFolder = DocumentFile.fromTreeUri(context, folderUri)!!
        var singleWriter: BufferedWriter? = null
        // In single-file mode the shared file is created once, before any note is read, and its
        // name is used without the ".txt" suffix that openExportWriter adds. If it cannot be
        // opened, one error report is sent and the export ends.
        if (singleFileName != null) {
            val (writer, error) = try {
                val singleFile = exportFolder.createFile("text/plain", singleFileName)!!
                Log.d(TAG, "Created single exportFile=${URLDecoder.decode(singleFile.uri.toString(), "UTF-8")} " +
                                "in folder exportFolderDocFile=${URLDecoder.decode(folderUri.toString(), "UTF-8")}")
                val stream = context.contentResolver.openOutputStream(singleFile.uri)!!
                Pair(stream.bufferedWriter(), null)
            } catch (e: Exception) {
                val message = "Failed to create single export file in folder ${URLDecoder.decode(exportFolder.uri.toString(), "UTF-8")}"
                Log.w(TAG, message, e)
                Pair(null, RuntimeException(message, e))
            }
            if (error != null) {
                onProgress(ProgressInfo(0, 0L, listOf(error)))
                return
            } else {
                singleWriter = writer!!
            }
        }
        // ids buffers the current batch, and currentIdx is the 1-based position in list that
        // decides when a batch is flushed.
        var exportedCount = 0L
        val ids = ArrayList<Long>()
        var currentIdx = 0
        // Notes are loaded and written in batches of five ids.
        for (noteId in list) {
            try {
                ids.add(noteId)
                currentIdx++
                if (currentIdx % 5 != 0 && currentIdx != list.size) continue
                Log.d(TAG, "exportNotes: Processing till currentIdx=$currentIdx")
                // The repository may return fewer notes than ids, and percentages count only the
                // notes actually written.
                val notes = (extra as AppRepository).getNotesByIds(ids)
                for (note in notes) {
                    try {
                        Log.d(TAG, "exportNotes: Processing noteId=${note.note.id}")
                        val writer = singleWriter
                        if (writer != null) {
                            ImportExportHelper.writeNote(writer, note)
                        } else {
                            // Per-file mode: a failure to open a file ends the whole export right
                            // away, so the final 100 percent report is not sent.
                            val (noteWriter, error) = openExportWriter(exportFolder, note.note.id)
                            if (error != null) {
                                val errors = progress.allExceptionList.toMutableList()
                                errors.add(error)
                                progress = ProgressInfo(
                                    (100 * exportedCount / list.size).toInt(),
                                    progress.totalNotesExported,
                                    errors
                                    )
                                onProgress(progress)
                                return
                            }
                            // use closes the per-note writer even when writeNote throws, and that
                            // exception is then recorded by the catch below.
                            noteWriter!!.use { ImportExportHelper.writeNote(it, note) }
                        }
                        exportedCount += 1
                        // Integer division truncates, so 3 of 8 notes gives 300 / 8 = 37 percent.
                        progress = ProgressInfo(
                            (exportedCount * 100 / list.size).toInt(),
                            progress.totalNotesExported + 1,
                            progress.allExceptionList
                            )
                        onProgress(progress)
                    } catch (e: Exception) {
                        val message = "Error occurred exporting noteId=${note.note.id}"
                        Log.w(TAG, message, e)
                        val errors = progress.allExceptionList.toMutableList()
                        errors.add(RuntimeException(message, e))
                        progress = ProgressInfo(
                            (100 * exportedCount / list.size).toInt(),
                            progress.totalNotesExported,
                            errors
                            )
                        onProgress(progress)
                    }
                }
                // Emptying the buffer after each processed batch means the next batch contains
                // only newly added ids.
                ids.clear()
            } catch (e: Exception) {
                Log.w(TAG, "Exception occurred in export", e)
                val errors = progress.allExceptionList.toMutableList()
                errors.add(e)
                progress = ProgressInfo(
                    (100 * exportedCount / list.size).toInt(),
                    progress.totalNotesExported,
                    errors
                    )
                onProgress(progress)
            }
        }
        // Closing flushes the buffered text of the shared file, and this runs only when no early
        // return happened.
        singleWriter?.close()
        // The final report always shows 100 percent, even when some notes failed, and it carries
        // every collected error.
        onProgress(ProgressInfo(100, progress.totalNotesExported, progress.allExceptionList))
    }


    /**
     * Kind 14 prints two nullable Insets, and kind 15 prints the simple class name of extra with
     * its entries in braces, for example "SomeType{a=1, b=2}". Any other kind falls back to
     * Object's form.
     */
    override fun toString(): String {
        return when (kind) {
            14 -> "Bounds{lower=${target as Insets?} upper=${extra as Insets?}}"
            15 -> {
                StringBuilder(100).apply {
                    // extra!! throws if the kind 15 holder was built with a null instance.
                    append(extra!!.javaClass.simpleName).append('{')
                    val names = target as ArrayList<String>
                    names.forEachIndexed { idx, name ->
                        append(name)
                        // The separator is left out after the last entry, so an empty list prints
                        // only the braces.
                        if (idx < names.size - 1) {
                            append(", ")
                        }
                    }
                    append('}')
                }.toString()
            }
            else -> super.toString()
        }
    }
}

/**
 * Shared log tag for openExportWriter and exportNotes.
 */
private const val TAG = "NoteExporter"
