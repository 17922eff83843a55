package app.data.model

/**
 * A tag as read back from the version-6 table during the migration.
 */
data class NewTag(
    @JvmField val color: Int,
    @JvmField val tagId: String,
    @JvmField val name: String
)
