package app.data.model

/**
 * A tag to insert into the version-6 table during the migration.
 */
data class TagInsert(
    @JvmField val name: String,
    @JvmField val color: Int
)
