package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.ZonedDateTime

/**
 * A row of the `reminders` table: at most one per note. [time] is stored as ISO-8601 UTC text.
 */
@Entity(
    tableName = "reminders",
    foreignKeys = [ForeignKey(
        entity = Note::class,
        parentColumns = ["note_id"],
        childColumns = ["note_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["reminder_id"], unique = true), Index(value = ["note_id"], unique = true)]
)
data class Reminder(
    @JvmField @ColumnInfo(name = "reminder_id") val id: String,
    @JvmField @ColumnInfo(name = "note_id") val noteId: String,
    @JvmField @ColumnInfo(name = "reminder_time") val time: ZonedDateTime,
    @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "rowid") val rowId: Long = 0L
)
