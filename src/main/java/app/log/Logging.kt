package app.log

import android.util.Log

/**
 * Logs a list on one debug line, after a prefix.
 */
fun logList(tag: String, prefix: String, list: List<*>) {
    Log.d(tag, "$prefix $list")
}
