/*
 * Room entity linking notes to tags, the junction through which NoteDetails loads a note's tags.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * A link between a note and a tag (`note_tag_cross_ref`).
 */
@Entity(
    tableName = "note_tag_cross_ref",
    primaryKeys = ["note_id", "tag_id"],
    foreignKeys = [
        ForeignKey(entity = Note::class, parentColumns = ["note_id"], childColumns = ["note_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Tag::class, parentColumns = ["tag_id"], childColumns = ["tag_id"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index(value = ["tag_id"]), Index(value = ["note_id"])]
)
/**
 * The composite key allows each note-tag pair once; both foreign keys cascade, so deleting a note
 * or tag deletes its links.
 */
data class NoteTagCrossRef(
    @JvmField @ColumnInfo(name = "note_id") val noteId: String,
    @JvmField @ColumnInfo(name = "tag_id") val tagId: String
)
