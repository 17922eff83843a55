package app.notes.model

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.animation.Animation
import androidx.cardview.widget.CardView
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.quicknotes.views.R
import app.data.AppRepository
import app.data.NoteTextFormat
import app.data.ProgressInfo
import app.data.TagCatalog
import app.data.migration.Migration5To6
import app.items.KeyedItem
import app.randomtime.RandomInstantFactory
import app.SqliteDatabase
import app.notes.model.a0_2
import app.notes.model.t0_2
import q0.r_2
import q0.v1_2
import java.io.BufferedWriter
import java.net.URLDecoder
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Which fields mean what depends on kind, and each constructor sets it. Methods cast target and
 * extra to the types their constructor stored, so calling one on a holder built for another kind
 * throws ClassCastException.
 */
open class TaggedHolder : r_2 {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null

    constructor(kind: Int, obj: Any?) {
        this.kind = kind
        this.extra = obj
    }

    constructor(kind: Int, obj1: Any?, obj2: Any?) {
        this.kind = kind
        this.target = obj1
        this.extra = obj2
    }

    /**
     * flag is ignored, and target and extra stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The order is the reverse of the three-argument constructor: obj1 goes to extra and obj2 to
     * target.
     */
    constructor(obj1: Any?, obj2: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.extra = obj1
        this.target = obj2
    }
    /**
     * extra holds the package that owns this string resource, and getStringByName looks names up
     * in that package.
     */
    constructor(context: Context) {
        kind = 16
        q3.v_2.f(context)
        target = context.resources
        extra = (target as Resources).getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 15 collects "name=value" entries that toString prints as SimpleName{a=1, b=2}.
     */
    constructor(instance: Any?) {
        kind = 15
        extra = instance
        target = ArrayList<String>()
    }

    constructor(builder: s3.b_2, key: e4.c0_2) {
        kind = 10
        extra = "ClientTelemetry.API"
        target = builder
    }

    /**
     * associateBy keeps the last item when two items share a key.
     */
    constructor(items: ArrayList<*>, list: ArrayList<KeyedItem>) {
        kind = 19
        target = items
        extra = list.associateBy { it.key }
    }

    constructor(context: Context, repository: AppRepository) {
        kind = 5
        extra = repository
        target = context
    }

    /**
     * Kind 4 holds fixed sample titles in target and sample bodies in extra; neither parameter is
     * used.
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
     * Kind 9 also keeps a second holder of kind 8 over the same registry in extra. Any other kind
     * stores only the registry.
     */
    constructor(registry: o2.b_2, kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                target = registry
                extra = TaggedHolder(registry, 8)
            }
            else -> target = registry
        }
    }
    constructor(fragmentManager: t0_2) {
        kind = 1
        target = fragmentManager
        extra = CopyOnWriteArrayList<Any?>()
    }

    constructor(migration: Migration5To6, db: SqliteDatabase) {
        kind = 18
        extra = migration
        target = db
    }

    /**
     * Both animation constructors use kind 0. This one fills target, while the Animator one leaves
     * target null and wraps the animator in an AnimatorSet in extra.
     */
    constructor(animation: Animation) {
        kind = 0
        target = animation
        extra = null
    }

    constructor (animator: Animator) {
        kind = 0
        target = null
        extra = AnimatorSet().also { it.play(animator) }
    }

    /**
     * Kind 12 gets two weak maps and kind 17 a SparseIntArray. Every other kind gets two empty
     * Rects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                // WeakHashMap holds keys weakly and is not thread-safe, hence the synchronized
                // wrapper. Iterating either map must lock the map itself, as notifyPendingResults
                // does.
                target = Collections.synchronizedMap(WeakHashMap<Any, Boolean>())
                extra = Collections.synchronizedMap(WeakHashMap<Any, Boolean>())
            }
            17 -> {
                val availability = n3.e_2.d
                target = SparseIntArray()
                extra = availability
            }
            else -> {
                target = Rect()
                extra = Rect()
            }
        }
    }

    /**
     * A key can be registered once. A duplicate throws IllegalArgumentException, and the check and
     * the put share one lock.
     */
    fun registerSavedStateProvider(key: String, provider: n2.c_2) {
        val registry = target as o2.b_2
        synchronized(registry.c) {
            require(!(registry.d.containsKey(key))) { "SavedStateProvider with the given key is already registered" }
            registry.d.put(key, provider)
        }
    }

    /**
     * This is allowed only while registry.h is true; otherwise it throws IllegalStateException.
     * The recreator in extra is created on first use and then reused.
     */
    fun registerRecreatableClass() {
        val registry = target as o2.b_2
        check(registry.h) { "Can not perform this action after onSaveInstanceState" }
        val recreator = (extra as h.i?) ?: h.i(this)
        extra = recreator
        try {
            // The class needs a no-argument constructor, because it is recreated reflectively.
            // Without one, an IllegalArgumentException is thrown here.
            androidx.lifecycle.k_2::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class " + androidx.lifecycle.k_2::class.java.simpleName +
                            " must have default constructor in order to be automatically recreated", e
            )
        }
        val current = extra as h.i?
        if (current != null) {
            val name = androidx.lifecycle.k_2::class.java.name
            current.b.add(name)
        }
    }

    /**
     * The requested padding is kept in r. The view gets it plus the padding in q_3 on each side;
     * for example, left 8 with q_3.left 4 gives 12.
     */
    fun setCardContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = extra as CardView
        cardView.r.set(left, top, right, bottom)
        val padding = cardView.q_3
        CardView.a(cardView, (left + padding.left), (top + padding.top), (right + padding.right), (bottom + padding.bottom))
    }
    fun notifyPendingResults(force: Boolean, status: Status) {
        // Both weak maps are copied while holding their own locks, so the loops below walk a
        // snapshot. Another thread changing the maps meanwhile cannot cause a
        // ConcurrentModificationException.
        val resultMap = synchronized(target as Map<*, *>) { HashMap(target as Map<*, *>) }
        val taskMap = synchronized(extra as Map<*, *>) { HashMap(extra as Map<*, *>) }
        for (entry in resultMap.entries) {
            if (force || (entry.value as Boolean)) {
                entry.key!!.javaClass
                throw ClassCastException()
            }
        }
        // With force set, every task receives the status; otherwise only entries flagged true do.
        for (entry in taskMap.entries) {
            if ((force || (entry.value as Boolean))) {
                (entry.key as h4.c_2).a(n3.g_2(status))
            }
        }
    }

    /**
     * For example, addQueryParam(3, "count") adds "count=3".
     */
    fun addQueryParam(value: Any?, name: String) {
        val text = "$name=$value"
        (target as ArrayList<String>).add(text)
    }
    /**
     * This may be called only after performRestore has set registry.g. It returns null when
     * nothing was restored or the key is absent.
     */
    fun consumeRestoredState(key: String): Bundle? {
        val registry = target as o2.b_2
        check(registry.g) {
            "You can 'consumeRestoredStateForKey' only after " +
                    "the corresponding component has moved to the 'CREATED' state"
        }
        val restored = registry.f
        var bundle: Bundle? = null
        if (restored != null) {
            if (restored.containsKey(key)) {
                bundle = restored.getBundle(key)
                if (bundle == null) {
                    x3_2.E(key)
                    throw NullPointerException()
                }
            }
            // Each key is handed out once, so a second call for it returns null. Once the last key
            // is taken, the whole restored bundle is dropped.
            restored.remove(key)
            if (restored.isEmpty) {
                registry.f = null
            }
        }
        return bundle
    }

    /**
     * The result pair holds either a writer or an error, never both. Any exception, including the
     * null check on the created file, becomes a RuntimeException that names the folder.
     */
    fun openExportWriter(folder: d1.a_2, name: String): Pair<BufferedWriter?, Exception?> {
        try {
            // The file name is the given name plus ".txt".
            val exportFile = folder.a("$name.txt")!!
            Log.d(TAG, "Created export file for $name exportFile=${URLDecoder.decode(exportFile.b().toString(), "UTF-8")} " +
                    "in folder exportFolderDocFile=${URLDecoder.decode(folder.b().toString(), "UTF-8")}")
            val stream = (target as Context).contentResolver.openOutputStream(exportFile.b())!!
            return Pair(stream.bufferedWriter(), null)
        } catch (e: Exception) {
            val message = "Failed to created export file for $name in folder exportFolderDocFile=${URLDecoder.decode(folder.b().toString(), "UTF-8")}"
            Log.w(TAG, message, e)
            val error = RuntimeException(message, e)
            return Pair(null, error)
        }
    }

    /**
     * The parent manager's dispatcher is notified first, always with recursive set to true. Every
     * lifecycle method below follows the same order.
     */
    fun onFragmentPreAttached(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentPreAttached(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentAttached(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val hostContext = manager.w.t
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentAttached(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentPreCreated(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentPreCreated(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentCreated(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentCreated(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentActivityCreated(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentActivityCreated(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentStarted(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentStarted(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentResumed(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val hostContext = manager.w.t
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentResumed(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentPaused(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentPaused(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentStopped(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentStopped(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentSaveInstanceState(f: a0_2, bundle: Bundle?, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentSaveInstanceState(f, bundle, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentDestroyed(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentDestroyed(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentDetached(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentDetached(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentViewCreated(f: a0_2, v: View, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentViewCreated(f, v, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    fun onFragmentViewDestroyed(f: a0_2, recursive: Boolean) {
        val manager = target as t0_2
        val parent = manager.y
        if (parent != null) {
            parent.m().o.onFragmentViewDestroyed(f, true)
        }
        val iterator = (extra as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw ClassCastException()
            if (recursive) throw NullPointerException()
            throw NullPointerException()
        }
    }

    suspend fun exportNotes(
        list: List<Long>,
        uri: Uri,
        singleFileName: String?,
        c: (ProgressInfo) -> Unit
    ) {
        val perMessageInbox = (target as Context)
        var progress = ProgressInfo()
        // The first callback always reports the default progress, even when the list turns out to
        // be empty.
        c(progress)
        // An empty list reports one error at 0 percent and returns without the final 100 percent
        // update.
        if (list.isEmpty()) {
            c(
                ProgressInfo(
                    percentage = 0,
                    errorList = listOf(RuntimeException("No notes to export"))
                )
            )
            return
        }
        // This turns the picked tree URI into the document URI of its root folder, which is what
        // the export folder is built from.
        val folderUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
        val exportFolder = d1.a_2(perMessageInbox, folderUri)
        var singleWriter: BufferedWriter? = null
        // In single-file mode every note goes to one writer that is opened once. If it cannot be
        // created, nothing is exported and the only update is an error at 0 percent.
        if (singleFileName != null) {
            val (writer, error) = try {
                val singleFile = exportFolder.a(singleFileName)!!
                Log.d(TAG, "Created single exportFile=${URLDecoder.decode(singleFile.c.toString(), "UTF-8")} " +
                                "in folder exportFolderDocFile=${URLDecoder.decode(folderUri.toString(), "UTF-8")}")
                val stream = perMessageInbox.contentResolver.openOutputStream(singleFile.c)!!
                Pair(stream.bufferedWriter(), null)
            } catch (e: Exception) {
                val message = "Failed to create single export file in folder ${URLDecoder.decode(exportFolder.c.toString(), "UTF-8")}"
                Log.w(TAG, message, e)
                Pair(null, RuntimeException(message, e))
            }
            if (error != null) {
                c(ProgressInfo(percentage = 0, errorList = listOf(error)))
                return
            } else {
                singleWriter = writer!!
            }
        }
        var exportedCount = 0L
        val ids = ArrayList<Long>()
        var currentIdx = 0
        // Notes are loaded and written in batches of five ids.
        for (noteId in list) {
            try {
                ids.add(noteId)
                // currentIdx counts ids queued so far. With 12 ids, notes are fetched at 5, 10 and
                // finally 12, so the last short batch is not dropped.
                currentIdx++
                if (currentIdx % 5 != 0 && currentIdx != list.size) continue
                Log.d(TAG, "exportNotes: Processing till currentIdx=$currentIdx")
                val notes = (extra as AppRepository).getNotesByIds(ids)
                for (note in notes) {
                    try {
                        Log.d(TAG, "exportNotes: Processing noteId=${note.note.id}")
                        val writer = singleWriter
                        if (writer != null) {
                            NoteTextFormat.write(writer, note)
                        } else {
                            val (noteWriter, error) = openExportWriter(exportFolder, note.note.id)
                            // Failing to create a per-note file ends the whole export at once. The
                            // final 100 percent update is never sent.
                            if (error != null) {
                                val errors = progress.errorList.toMutableList()
                                errors.add(error)
                                progress = progress.copy(
                                    percentage = (100 * exportedCount / list.size).toInt(),
                                    errorList = errors
                                )
                                c(progress)
                                return
                            }
                            NoteTextFormat.write(noteWriter!!, note)
                            noteWriter.close()
                        }
                        exportedCount += 1
                        // This uses Long arithmetic, multiplying before dividing. For example, 2
                        // of 3 notes gives 200 / 3 = 66, not 0.
                        progress = progress.copy(
                            percentage = (exportedCount * 100 / list.size).toInt(),
                            processedCount = progress.processedCount + 1
                        )
                        c(progress)
                    } catch (e: Exception) {
                        val message = "Error occurred exporting noteId=${note.note.id}"
                        Log.w(TAG, message, e)
                        val errors = progress.errorList.toMutableList()
                        errors.add(RuntimeException(message, e))
                        progress = progress.copy(
                            percentage = (100 * exportedCount / list.size).toInt(),
                            errorList = errors
                        )
                        c(progress)
                    }
                }
                // This runs only when the whole batch succeeds. If the fetch throws, the ids stay
                // queued and are fetched again together with the next batch.
                ids.clear()
            } catch (e: Exception) {
                Log.w(TAG, "Exception occurred in export", e)
                val errors = progress.errorList.toMutableList()
                errors.add(e)
                progress = progress.copy(
                    percentage = (100 * exportedCount / list.size).toInt(),
                    errorList = errors
                )
                c(progress)
            }
        }
        // The shared file is closed only after every batch has run. The closing update reports 100
        // percent even if errors were collected.
        singleWriter?.close()
        c(progress.copy(percentage = 100))
    }

    /**
     * The lookup is done under the registry lock. It returns null when no provider is registered
     * under that key.
     */
    fun findSavedStateHandlesProvider(): n2.c_2? {
        val registry = target as o2.b_2
        synchronized(registry.c) {
            return registry.d.entries
                .firstOrNull { (key, value) ->
                    key == "androidx.lifecycle.internal.SavedStateHandlesProvider" &&
                            (value as n2.c_2?) != null
                }
                ?.let { (_, value) -> value as n2.c_2 }
        }
    }

    /**
     * getIdentifier returns 0 for a missing name, and that maps to null instead of a
     * Resources.NotFoundException.
     */
    fun getStringByName(name: String): String? = ((target as Resources).getIdentifier(name, "string", extra as String)
        .takeIf { it != 0 })?.let { (target as Resources).getString(it) }

    /**
     * Both branches build the parameters the same way; only the label passed with them differs.
     */
    fun setAnalyticsConsent(isDefault: () -> Boolean, configure: (q5.b_2) -> Unit) {
        val analytics = (extra as FirebaseAnalytics)
        if (isDefault()) {
            val params = q5.b_2()
            configure(params)
            analytics.a(params.a, "default_setting")
            return
        }
        val params = q5.b_2()
        configure(params)
        analytics.a(params.a, "non_default_setting")
    }

    /**
     * Status 0 delivers the typeface; any other status is passed on as is. Both results are posted
     * through the executor, not called directly.
     */
    fun onFontRetrieved(result: n0.g_2) {
        val executor = extra as f2.e_2
        val callback = target as b3.b_2
        val status = result.b
        if (status == 0) {
            val typeface = result.a
            executor.execute(o5.a_2(27, callback, typeface))
            return
        }
        executor.execute(com.google.android.material.datepicker.g_2(status, 3, callback))
    }

    fun performAttach() {
        (target as o2.b_2).a()
    }

    /**
     * The registry is attached first if needed. Restoring must happen before the owner reaches
     * STARTED, and only once.
     */
    fun performRestore(bundle: Bundle?) {
        val registry = target as o2.b_2
        val owner = registry.a
        if (!registry.e) registry.a()
        check(owner.g().d < androidx.lifecycle.o_2.STARTED) { "performRestore cannot be called when owner is ${owner.g().d}" }
        check(!registry.g) { "SavedStateRegistry was already restored." }

        var restored: Bundle? = null
        // A bundle without the registry key restores nothing, but the registry still counts as
        // restored.
        if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
            restored = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            if (restored == null) {
                x3_2.E("androidx.lifecycle.BundlableSavedStateRegistry.key")
                throw NullPointerException()
            }
        }
        registry.f = restored
        registry.g = true
    }

    fun performSave(bundle: Bundle?) {
        val registry = target as o2.b_2
        val saved = h4_2.h(*emptyArray<Pair<String, Any?>>())
        val restored = registry.f
        // Restored entries that nobody has consumed yet are copied into the new save, so they
        // survive another save and restore cycle.
        if (restored != null) {
            saved.putAll(restored)
        }
        synchronized(registry.c) {
            for ((key, value) in registry.d) {
                h4_2.C(saved, key as String, (value as n2.c_2).a())
            }
        }
        // Nothing is written when there is neither leftover restored state nor any provider.
        if (!saved.isEmpty) h4_2.C(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", saved)
    }

    /**
     * The listener gets a fresh copy of the initial padding on each dispatch. Changes it makes
     * cannot leak into the stored values used by the next dispatch.
     */
    override fun z(view: View, insets: v1_2): v1_2 {
        val listener = target as y4.m_2
        val initial = extra as y4.n_2
        val padding = y4.n_2()
        padding.a = initial.a
        padding.b = initial.b
        padding.c = initial.c
        padding.d = initial.d
        return listener.a(view, insets, padding)
    }

    override fun toString(): String {
        return when (kind) {
            14 -> "Bounds{lower=${target as i0.b_2?} upper=${extra as i0.b_2?}}"
            15 -> {
                StringBuilder(100).apply {
                    append(extra!!.javaClass.simpleName).append('{')
                    val names = target as ArrayList<String>
                    names.forEachIndexed { idx, name ->
                        append(name)
                        if (idx < names.size - 1) {
                            append(", ")
                        }
                    }
                    append('}')
                }.toString()
            }
            // Kind 23 prints the first 9 entries of v between brackets, followed by the object
            // itself.
            23 -> {
                val variable = target as v.f_2?
                var s = "[ "
                if (variable != null)
                    0.until(9).forEach { index ->
                        s = s + (target as v.f_2).v[index] + " "
                    }
                s + "] " + (target as v.f_2?)

            }
            else -> super.toString()
        }
    }
}

private const val TAG = "NoteExporter"
