package app.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * A note with its tags (through `note_tag_cross_ref`) and its reminder, if any.
 */
data class NoteDetails(
    @JvmField @Embedded val note: Note,
    @JvmField @Relation(
        parentColumn = "note_id",
        entityColumn = "tag_id",
        associateBy = Junction(NoteTagCrossRef::class)
    )
    val tags: List<Tag> = emptyList(),
    @JvmField @Relation(parentColumn = "note_id", entityColumn = "note_id") val reminder: Reminder? = null
)
