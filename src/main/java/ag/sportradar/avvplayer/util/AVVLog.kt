/*
 * The player library's log and a JSON helper its parsers share.
 */
package ag.sportradar.avvplayer.util

import android.util.Log

import org.json.JSONObject

object AVVLog {
    fun d(tag: String, message: String) {
        Log.d("AVV$tag", message)
    }
}

/** Calls block only when key holds a string (not JSON null, not a number). */
fun JSONObject.getOrSkipString(key: String, block: (String) -> Unit) {
    (opt(key) as? String)?.let(block)
}
