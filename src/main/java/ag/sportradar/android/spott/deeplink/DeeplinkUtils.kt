/*
 * Carries a deep link from the launching intent (a push notification or an app link opens splash) to MainActivity.
 * Links have the app's own form, as AppLinkDelegate writes them: <scheme>://video/<id>, <scheme>://schedule/<y-M-d>,
 * <scheme>://navigation[/<id>] (no id: the home page).
 */
package ag.sportradar.android.spott.deeplink

import android.content.Intent
import android.net.Uri

object DeeplinkUtils {

    private var pending: DeeplinkModel? = null

    fun prepareFromIntent(intent: Intent?) {
        pending = intent?.data?.let { parse(it) }
    }

    /** The pending link, once: it is cleared, so returning to MainActivity doesn't open it again. */
    fun getDeeplinkModel(): DeeplinkModel? = pending.also { pending = null }

    private fun parse(uri: Uri): DeeplinkModel? {
        val id = uri.lastPathSegment
        return when (uri.host) {
            "video" -> id?.toIntOrNull()?.let { DeeplinkModel.DeeplinkVideo(it) }
            "schedule" -> id?.let { DeeplinkModel.DeeplinkSchedule(it) }
            "navigation" -> DeeplinkModel.DeeplinkNavigation(id?.toIntOrNull())
            else -> null
        }
    }
}
