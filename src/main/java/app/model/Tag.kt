package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of the `tags` table; [color] is an ARGB colour int.
 */
@Entity(
    tableName = "tags",
    indices = [Index(value = ["name"], unique = true), Index(value = ["tag_id"], unique = true)]
)
data class Tag(
    @JvmField @ColumnInfo(name = "tag_id") val id: String,
    @JvmField @ColumnInfo(name = "name") val name: String,
    @JvmField @ColumnInfo(name = "color") val color: Int,
    @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "rowid") val rowId: Long = 0L
)
