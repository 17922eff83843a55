package app.data.model

/**
 * A note read from the version-5 tables; the times are packed YYMMDDhhmm values.
 */
data class OldNote(
    @JvmField val title: String,
    @JvmField val content: String,
    @JvmField val createTime: Long,
    @JvmField val updateTime: Long,
    @JvmField val tagMask: Long,
    @JvmField val reminderTime: Long?
)
