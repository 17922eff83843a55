package app.work

import android.net.Uri

/**
 * A content uri trigger.
 */
class ContentUriTrigger(
    public val a: Uri,
    public val b: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        if (a != other.a) return false
        return b == other.b
    }

    /**
     * Combines both fields that equals compares, so equal triggers always produce equal hashes.
     */
    override fun hashCode(): Int = a.hashCode() * 31 + b.hashCode()
}
