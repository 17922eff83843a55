package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * A row of the `notes` table. [rowId] is the SQLite rowid, 0 until the note is first stored.
 */
@Entity(tableName = "notes", indices = [Index(value = ["note_id"], unique = true)])
data class Note(
    @JvmField @ColumnInfo(name = "note_id") val id: String,
    @JvmField @ColumnInfo(name = "title", defaultValue = "''") val title: String = "",
    @JvmField @ColumnInfo(name = "content", defaultValue = "''") val content: String = "",
    @JvmField @ColumnInfo(name = "create_time") val createTime: Instant = Clock.System.now(),
    @JvmField @ColumnInfo(name = "update_time") val updateTime: Instant = Clock.System.now(),
    @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "rowid") val rowId: Long = 0L
)
