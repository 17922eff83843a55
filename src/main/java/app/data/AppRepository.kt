/*
 * Gives callers one place to read and write notes, tags and reminders through the Room DAOs it is
 * given. It also seeds the welcome and upgrade notes, and builds random sample notes for testing.
 * The init block builds the chance list once and hands it to RandomInstantFactory, which
 * insertRandomNote later uses for note timestamps. Every read that returns NoteDetails or tags
 * re-sorts the tags by lower-cased name, so callers get a stable order regardless of case.
 * insertNote is the shared write path for seeding and random notes; only updateNoteTags wraps its
 * writes in a transaction.
 */
package app.data

import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.room.withTransaction
import app.constraints.ChanceTable
import app.log.logList
import app.model.Note
import app.model.NoteDetails
import app.model.NoteTagCrossRef
import app.model.Reminder
import app.model.Tag
import app.notes.data.NoteDao
import app.notes.data.ReminderDao
import app.notes.data.TagDao
import app.randomtime.ChanceKinds
import app.randomtime.RandomInstantFactory
import app.notes.model.TaggedHolder
import app.settings.AppSettings
import com.quicknotes.views.R
import com.wellenex.notemev3n.data.db.AppDatabase
import java.time.ZonedDateTime
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val LOG_TAG = "AppRepository"

class AppRepository(
    val context: Context,
    val appSettings: AppSettings,
    private val appDatabase: AppDatabase,
    val noteDao: NoteDao,
    val tagDao: TagDao,
    val reminderDao: ReminderDao
) {
    private val instantFactory: RandomInstantFactory

    init {
        val builder = ChanceTable(2)
            .setChance(ChanceKinds.NOW, 5)
            .setChance(ChanceKinds.TODAY, 20)
            .setChance(ChanceKinds.TOMORROW, 10)
            .setChance(ChanceKinds.YESTERDAY, 5)
        // The four kinds set above add up to 40. The cast assumes every entry of builder.chances
        // is an Int; any other element type throws ClassCastException here.
        var chances: List<Int> = builder.chances.map { it as Int }
        logList("RandomInstantFactoryBuilder", "Original :", chances)
        val total = chances.sum()
        // At 100 or more the list is used as it stands. Below 100 at least one kind must be left
        // at 0, because with no unset kinds the division below throws ArithmeticException.
        if (total < 100) {
            // Spread the missing percentage evenly over the kinds that have no chance set
            val unsetCount = chances.count { it == 0 }
            // Integer division drops the remainder, so the result can total under 100. For
            // example, the 60 left over by the chances above, spread over 8 unset kinds, gives 7
            // each and 96 in all.
            val share = (100 - total) / unsetCount
            // Only zero entries take the share; chances that were set keep their value, and the
            // index argument is ignored.
            chances = chances.mapIndexed { _, chance -> if (chance == 0) share else chance }
        }
        logList("RandomInstantFactoryBuilder", "After distribution:", chances)
        // The factory is built once per repository, so every random note from this instance draws
        // from the same distribution.
        instantFactory = RandomInstantFactory(chances)
    }

    suspend fun upsertNote(note: Note) {
        Log.d(LOG_TAG, "upsert note: $note")
        noteDao.writeNotes(note)
    }

    /**
     * Returns null when the DAO finds no note. Otherwise only the tag order changes: "apple",
     * "Banana", "cherry" stay in that order even though plain sorting would put "Banana" first.
     */
    suspend fun getNoteById(noteId: String): NoteDetails? {
        return noteDao.loadNoteById(noteId)?.run {
            copy(
                tags = tags.sortedBy { it.name.lowercase() }
            )
        }
    }

    /**
     * The order of the notes is whatever the DAO returns; only each note's tag list is re-sorted.
     */
    suspend fun getNotesByIds(rowIds: List<Long>): List<NoteDetails> {
        return noteDao.loadNotesByRowIds(rowIds).map { note ->
            note.copy(tags = note.tags.sortedBy { it.name.lowercase() })
        }
    }

    /**
     * Builds one sample note with a title, content, two distinct tags and sometimes a reminder,
     * then stores it through insertNote.
     */
    suspend fun insertRandomNote() {
        val tagCatalog = TagCatalog(tagDao.getAllSync())
        val filler = TaggedHolder(tagCatalog, instantFactory)
        val createdAt = instantFactory.pickRandomInstant(null)
        // createdAt is passed as the reference instant when modifiedAt is picked.
        val modifiedAt = instantFactory.pickRandomInstant(createdAt)
        val noteId = UUID.randomUUID().toString()

        val titleChance = 1.0f
        check(titleChance.toDouble() in 0.0..1.0) { "chance must be in [0.0..1.0]" }
        // Random.nextFloat() is in [0, 1), so a chance of 1.0 always passes. random() throws
        // NoSuchElementException if the list is empty.
        val title = if (Random.nextFloat() <= titleChance) (filler.target as List<String>).random() else ""
        val contentChance = 1.0f
        check(contentChance.toDouble() in 0.0..1.0) { "chance must be in [0.0..1.0]" }
        val content = if (Random.nextFloat() <= contentChance) (filler.extra as List<String>).random() else ""
        val note = Note(noteId, title, content, createdAt, modifiedAt, 0L)

        val tagsChance = 1.0f
        check(tagsChance.toDouble() in 0.0..1.0) { "chance must be in [0.0..1.0]" }
        val tags: List<Tag> = if (Random.nextFloat() <= tagsChance) {
            val exactTagCount = 2
            val allTags = tagCatalog.tagEntities as List<Tag>
            // The loop draws until it has two distinct tags, compared with contains. It needs at
            // least two tags in the catalog, so the draw can finish.
            check(exactTagCount <= allTags.size) { "Cannot have exact tag count > tags list size" }
            val picked = ArrayList<Tag>()
            while (picked.size < exactTagCount) {
                val tag = allTags.random()
                if (!picked.contains(tag)) {
                    picked.add(tag)
                }
            }
            picked
        } else {
            emptyList()
        }

        val reminderChance = 0.5f
        check(reminderChance.toDouble() in 0.0..1.0) { "chance must be in [0.0..1.0]" }
        // The toInt() test is true only when the chance is 1.0; 0.5 becomes 0, so at 0.5 the
        // random draw decides, passing about half the time.
        val reminder = if (reminderChance.toInt() == 1 || Random.nextFloat() <= reminderChance) {
            // nextInt(4) yields only 0 to 3, so the four listed options are equally likely, and
            // the else branch is not reached.
            val reminderTime = when (Random.nextInt(4)) {
                0 -> ReminderTimeOption.YESTERDAY
                1 -> ReminderTimeOption.TODAY
                2 -> ReminderTimeOption.TOMORROW
                3 -> ReminderTimeOption.NEXT_YEAR
                else -> ReminderTimeOption.NEXT_SIX_MONTHS
            }
            val reminderId = UUID.randomUUID().toString()
            // TODAY is set 30 minutes ahead of now, so that reminder still lies in the future the
            // same day.
            val time = when (reminderTime) {
                ReminderTimeOption.YESTERDAY -> ZonedDateTime.now().minusDays(1L)
                ReminderTimeOption.TODAY -> ZonedDateTime.now().plusMinutes(30L)
                ReminderTimeOption.TOMORROW -> ZonedDateTime.now().plusDays(1L)
                ReminderTimeOption.NEXT_YEAR -> ZonedDateTime.now().plusYears(1L)
                else -> ZonedDateTime.now().plusMonths(6L)
            }
            Reminder(reminderId, noteId, time, 0L)
        } else {
            null
        }

        val noteDetails = NoteDetails(note, tags, reminder)
        val tagRefs = ArrayList<NoteTagCrossRef>()
        for (tag in tags) {
            tagRefs.add(NoteTagCrossRef(noteId, tag.id))
        }
        insertNote(noteDetails)
    }

    /**
     * Each access logs and builds a new Flow; the sort runs again on every list the DAO emits.
     */
    val allTags: Flow<List<Tag>>
        get() {
            Log.d(LOG_TAG, "getAllTags: ")
            return tagDao.getAll().map { tags -> tags.sortedBy { it.name.lowercase() } }
        }

    /**
     * Emits null while the note does not exist, for example after it is deleted, instead of ending
     * the flow.
     */
    fun observeNote(noteId: String): Flow<NoteDetails?> {
        return noteDao.loadNotesById(noteId)
            .map { note -> note?.copy(tags = note.tags.sortedBy { it.name.lowercase() }) }
    }

    fun getNotesWithReminder(): Flow<List<NoteDetails>> {
        Log.d(LOG_TAG, "getNotesWithReminder: ")
        return noteDao.loadNotesWithReminder().map { notes ->
            notes.map { note -> note.copy(tags = note.tags.sortedBy { it.name.lowercase() }) }
        }
    }

    /**
     * Creates four tags with upper-cased localized names and fixed colors, then a welcome note
     * linked to all of them.
     */
    suspend fun insertFirstRunData() {
        Log.d(LOG_TAG, "insertFirstRunData: ")
        val tagIdeas = Tag(
            id = UUID.randomUUID().toString(),
            name = context.getString(R.string.tag_ideas).uppercase(),
            color = Color.rgb(255, 128, 0)
        )
        val tagPersonal = Tag(
            id = UUID.randomUUID().toString(),
            name = context.getString(R.string.tag_personal).uppercase(),
            color = Color.rgb(109, 201, 97)
        )
        val tagToDo = Tag(
            id = UUID.randomUUID().toString(),
            name = context.getString(R.string.tag_todo).uppercase(),
            color = Color.rgb(217, 0, 0)
        )
        val tagOffice = Tag(
            id = UUID.randomUUID().toString(),
            name = context.getString(R.string.tag_office).uppercase(),
            color = Color.rgb(85, 146, 213)
        )
        // Tags go through insertTag, which may rename or skip them. The note's cross references
        // use tag ids, so the links stay valid after a rename.
        insertTag(tagIdeas)
        insertTag(tagToDo)
        insertTag(tagPersonal)
        insertTag(tagOffice)
        insertNote(
            NoteDetails(
                note = Note(
                    id = UUID.randomUUID().toString(),
                    title = context.getString(R.string.first_run_note_title_text),
                    content = "${context.getString(R.string.first_run_note_content)}\n\n${context.getString(
                        R.string.app_curr_whats_new)}"
                ),
                tags = listOf(tagIdeas, tagToDo, tagPersonal, tagOffice)
            )
        )
    }

    suspend fun insertUpgradeRunData() {
        Log.d(LOG_TAG, "insertUpgradeRunData: ")
        // Tags are looked up by their localized names, because the first-run tags were stored with
        // random UUID ids: upper-cased as this version stores them, or as written by the earlier one.
        val tagsArr = listOf(context.getString(R.string.tag_ideas), context.getString(R.string.tag_personal),
            context.getString(R.string.tag_todo), context.getString(R.string.tag_office))
        insertNote(
            NoteDetails(
                Note(
                    UUID.randomUUID().toString(),
                    context.getString(R.string.second_note_title_text),
                    "${context.getString(R.string.second_note_content)}\n\n${context.getString(
                        R.string.app_curr_whats_new)}"),
                tags = getTagsByNames(tagsArr + tagsArr.map { it.uppercase() })
            )
        )
    }

    /**
     * Writes the note row, then its tag cross references, then the reminder if there is one. These
     * writes are not in a transaction, so a later failure leaves the earlier rows in place.
     */
    suspend fun insertNote(note: NoteDetails) {
        Log.d(LOG_TAG, "insert: $note")
        noteDao.writeNotes(note.note)

        val tagRelationList = note.tags.map { tag ->
            NoteTagCrossRef(note.note.id, tag.id)
        }.toList()
        noteDao.writeTagRelation(tagRelationList)

        note.reminder?.run {
            reminderDao.insertReminder(this)
        }
    }

    suspend fun createUniqueTag(tagColor: Int?) {
        // random() throws NoSuchElementException when no tags exist yet.
        val baseTag = tagDao.getAllSync().random()
        val id = UUID.randomUUID().toString()
        // The name gets the last 8 characters of the new UUID as a suffix, so a base tag "IDEAS"
        // becomes something like "IDEAS-1a2b3c4d". A null tagColor keeps the base tag's color.
        val newTag = Tag(
            id = id,
            name = "${baseTag.name}-${id.substring(id.length - 8)}",
            color = tagColor ?: baseTag.color
        )
        tagDao.insert(
            newTag
        )
    }

    suspend fun syncTags() {
        val tags = tagDao.getAllSync()
        tagDao.sync(tags)
    }

    suspend fun updateNoteTags(noteId: String, tags: List<Tag>) {
        try {
            // Delete and rewrite run in one transaction, so a failed write rolls back the delete
            // instead of leaving the note without tags.
            appDatabase.withTransaction {
                noteDao.deleteTagRelations(noteId)
                noteDao.writeTagRelation(tags.map { tag -> NoteTagCrossRef(noteId, tag.id) })
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "updateTagsToNote: ", e )
        }
    }

    suspend fun getTagsByNames(tagsArr: List<String>): List<Tag> {
        return tagDao.getAllWithNames(tagsArr)
    }

    suspend fun insertTag(tag: Tag) {
        Log.d(LOG_TAG, "insert: $tag")
        // The check runs on the raw name. A name left empty once matches of invalidCharPattern are
        // removed, as an imported file may hold, is not stored, so an import goes on without it.
        check(tag.name.isNotEmpty()) { "Tag name cannot be empty" }
        val cleanName = RegexPatterns.invalidCharPattern.replace(tag.name, "")
        if (cleanName.isEmpty()) return
        // Only the name is replaced; the id and color of the given tag are stored unchanged.
        tagDao.insert(
            tag.copy(name = cleanName)
        )
    }

    suspend fun deleteTag(tag: Tag) {
        Log.d(LOG_TAG, "deleteTag: $tag")
        tagDao.delete(tag)
    }

    suspend fun updateTag(tag: Tag) {
        Log.d(LOG_TAG, "updateTag: $tag")
        tagDao.upsert(tag)
    }
}
