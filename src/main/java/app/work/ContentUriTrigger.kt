/*
 * Holds a content Uri and a descendants flag as one value. Two triggers are equal only when both
 * fields match.
 */
package app.work

import android.net.Uri

/**
 * A content uri trigger.
 */
class ContentUriTrigger(
    public val uri: Uri,
    public val isTriggeredForDescendants: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        return isTriggeredForDescendants == other.isTriggeredForDescendants
    }

    /**
     * Combines both fields used by equals, so equal triggers always have the same hash.
     */
    override fun hashCode(): Int = uri.hashCode() * 31 + isTriggeredForDescendants.hashCode()
}
