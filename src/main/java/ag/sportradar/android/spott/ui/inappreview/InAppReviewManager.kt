/*
 * Asks a regular viewer, once, to rate the app in the store. MainActivity checks on each resume: the user is logged
 * in, the app was launched at least LAUNCHES times over at least DAYS days, and at least VIDEOS streams or videos
 * were started (InAppAnalytics counts them). The store's own review sheet is a Play service that can't be had here:
 * a dialog stands in for it, whose rate button opens the app's store page.
 */
package ag.sportradar.android.spott.ui.inappreview

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.InAppAnalytics
import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.SettingsManager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import io.reactivex.rxjava3.core.Single

import org.joda.time.DateTime

class InAppReviewManager(
    private val userProvider: UserProvider,
    @Suppress("UNUSED_PARAMETER") api: Api,
    private val settingsManager: SettingsManager,
    private val analytics: InAppAnalytics
) {

    fun shouldShowRatingOnMainResume(): Single<Boolean> {
        val preferences = settingsManager.sharedPreferences
        val due = !preferences.getBoolean(ASKED, false) &&
                analytics.getAppLaunchCount() >= LAUNCHES &&
                analytics.getFirstAppLaunch().plusDays(DAYS).isBefore(DateTime.now()) &&
                analytics.getStreamStartedCount() + analytics.getVodStartedCount() >= VIDEOS
        return if (due) userProvider.isLoggedIn() else Single.just(false)
    }

    fun startInAppReview(activity: Activity) {
        settingsManager.sharedPreferences.edit().putBoolean(ASKED, true).apply()
        AlertDialog.Builder(activity)
            .setMessage(R.string.rate_app)
            .setNegativeButton(R.string.not_now, null)
            .setPositiveButton(R.string.rate) { _, _ ->
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
                    )
                } catch (noStore: ActivityNotFoundException) {
                }
            }
            .show()
    }

    private companion object {
        const val ASKED = "in_app_review_asked"
        const val LAUNCHES = 5
        const val DAYS = 7
        const val VIDEOS = 3
    }
}
