/*
 * Screen tracking in the Piwik manner: each screen the user opens is recorded as a view of its app URL
 * (app://<package>/<screen>) with its title. No tracking server is reachable here, so the views go to the app's log.
 */
package ag.sportradar.android.spott.analytics

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.util.OTTLog

import android.content.Context

class PiwikAnalytics(private val context: Context) {

    fun onAppOpen() = track("open")
    fun onOnBoardingStart() = track("onboarding")
    fun onLoginStart() = track("login")
    fun onProfileStart() = track("profile")
    fun onPaymentStart() = track("payment")
    fun onHomeStart() = track("home")
    fun onEpgStart() = track("epg")
    fun onSearchStart() = track("search")
    fun onScheduleStart() = track("schedule")
    fun onNotificationsStart() = track("notifications")
    fun onPlayerStart() = track("player")

    fun onVideoStart(video: Video, unrestrictedAccess: Boolean) =
        track("video/${video.id}", "${video.title() ?: ""}${if (unrestrictedAccess) " (unrestricted)" else ""}")

    fun onPageStartFromNavItem(navItem: NavItem) = track("page/${navItem.id}", navItem.title?.get())

    private fun track(screen: String, title: String? = null) {
        OTTLog.d("Piwik", "app://${context.packageName}/$screen ${title ?: ""}")
    }
}
