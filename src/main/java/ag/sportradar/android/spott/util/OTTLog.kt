/*
 * The app's log, through Timber (which the app plants).
 */
package ag.sportradar.android.spott.util

import timber.log.Timber

object OTTLog {

    fun d(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    fun e(error: Throwable) {
        Timber.e(error)
    }
}
