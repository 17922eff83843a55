package app.data.model

/**
 * A tag read from the version-5 table, identified by its mask bit.
 */
data class OldTag(
    @JvmField val color: Int,
    @JvmField val mask: Long,
    @JvmField val name: String
)
