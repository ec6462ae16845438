/*
 * Connects the AVV player's analytics callbacks to the Youbora plugin held by the App object. When
 * a stream URL is provided with an Activity context and a player, it copies content metadata from
 * the analytics JSON, plus network metrics, into the plugin options. For the first player seen, it
 * also attaches an ExoPlayer adapter and registers for foreground changes. Releasing a media
 * session clears the content options, and destroying the player drops the player reference and
 * unregisters the listener, so the next stream URL attaches a fresh adapter.
 */
package ag.sportradar.android.spott.analytics

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.util.LaolaForeground
import ag.sportradar.android.spott.util.NetworkUtils
import ag.sportradar.android.spott.util.OTTLog
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.analytics.AVVAnalyticsDelegate
import ag.sportradar.avvplayer.player.error.AVVError

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle

import com.google.android.exoplayer2.ExoPlayer
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.plugin.Plugin

import org.json.JSONObject

class YouboraVideoAnalytics : AVVAnalyticsDelegate, LaolaForeground.LaolaAppVisibilityListener {

    override fun getType(): String = "youbora"

    /**
     * Built from getType, so the log tag is "OTTyoubora".
     */
    val tag: String = "OTT${getType()}"

    /**
     * Taken from the App on each stream URL call and null before the first one, so every other
     * callback does nothing until then.
     */
    private var youboraPlugin: Plugin? = null

    /**
     * Acts as a guard: non-null means the adapter and the foreground listener are already set up.
     * Only destroyAnalyticsOnPlayerDestroyed clears it.
     */
    private var exoPlayer: ExoPlayer? = null

    private var networkUtils = NetworkUtils()

    /**
     * All setup happens in createAnalyticsOnStreamUrlProvided, where the stream URL is known.
     */
    override fun createAnalyticsOnConfigLoaded(
        context: Context?,
        exoPlayer: ExoPlayer?,
        analyticsData: JSONObject,
        config: AVVConfig
    ) {
        // empty implementation
    }

    override fun createAnalyticsOnStreamUrlProvided(
        context: Context?,
        exoPlayer: ExoPlayer?,
        analyticsData: JSONObject,
        config: AVVConfig,
        streamUrl: String
    ) {
        // With a non-Activity context or a missing player, nothing is changed and the plugin keeps
        // its earlier state.
        if (context != null && exoPlayer != null && context is Activity) {
            // analyticsData
            val account = analyticsData.optString("account", "")
            // Missing keys fall back to "", false or 0, so the options receive empty values rather
            // than null.
            val title = analyticsData.optString("title", "")
            val episodeTitle = analyticsData.optString("episodeTitle", "")
            val packageName = analyticsData.optString("package", "")
            val saga = analyticsData.optString("saga", "")
            val genre = analyticsData.optString("genre", "")
            val contentType = analyticsData.optString("type", "")
            val cdnProvider = analyticsData.optString("cdnProvider", "")
            val videoId = analyticsData.optString("videoId", "")
            val isLive = analyticsData.optBoolean("isLive", false)
            val clientId = analyticsData.optInt("clientId", 0)
            val userName = analyticsData.optString("userName", "")

            //customDimensions
            val customDimensions = analyticsData.optJSONObject("customDimensions")
            // If customDimensions is absent, each value is null. A key that is present but set to
            // JSON null comes back from optString as the text "null", which the checks below
            // reject.
            val customDimension1 = customDimensions?.optString("customDimension1")
            val customDimension2 = customDimensions?.optString("customDimension2")
            val customDimension3 = customDimensions?.optString("customDimension3")
            val customDimension4 = customDimensions?.optString("customDimension4")
            val customDimension5 = customDimensions?.optString("customDimension5")

            // The same Bundle is assigned to both content and session metrics below.
            val metrics = Bundle()
            metrics.putString("DT WIFI Telemetry", networkUtils.getWifiTelemetry(context))
            metrics.putString("networkConnectionType", networkUtils.getConnectionType(context, true))
            OTTLog.d(tag, "account: $account, contentTitle: $title, DT WIFI Telemetry: ${metrics.getString("DT WIFI Telemetry")}, networkConnectionType: ${metrics.getString("networkConnectionType")})")
            // The cast throws if the application object is not an App.
            val app = context.applicationContext as App

            youboraPlugin = app.youboraPlugin
            youboraPlugin?.options?.contentTitle = title
            youboraPlugin?.options?.contentEpisodeTitle = episodeTitle
            youboraPlugin?.options?.contentPackage = packageName
            youboraPlugin?.options?.contentSaga = saga
            youboraPlugin?.options?.contentGenre = genre
            youboraPlugin?.options?.contentType = contentType
            youboraPlugin?.options?.contentCdn = cdnProvider
            youboraPlugin?.options?.contentId = videoId
            youboraPlugin?.options?.contentIsLive = isLive
            // The client id is written first and is overwritten below by customDimension2 when
            // that is usable. For example, clientId 42 with customDimension2 "abc" ends as "abc",
            // while a missing customDimension2 leaves "42".
            youboraPlugin?.options?.contentCustomDimension2 = clientId.toString()
            // Blank, missing or "null" values are skipped, so the dimension keeps whatever value
            // the options already held.
            if (!customDimension1.isNullOrBlank() && customDimension1 != "null") {
                youboraPlugin?.options?.contentCustomDimension1 = customDimension1
            }
            if (!customDimension2.isNullOrBlank() && customDimension2 != "null") {
                youboraPlugin?.options?.contentCustomDimension2 = customDimension2
            }
            if (!customDimension3.isNullOrBlank() && customDimension3 != "null") {
                youboraPlugin?.options?.contentCustomDimension3 = customDimension3
            }
            if (!customDimension4.isNullOrBlank() && customDimension4 != "null") {
                youboraPlugin?.options?.contentCustomDimension4 = customDimension4
            }
            if (!customDimension5.isNullOrBlank() && customDimension5 != "null") {
                youboraPlugin?.options?.contentCustomDimension5 = customDimension5
            }
            youboraPlugin?.options?.accountCode = account
            // Background detection by the plugin is off; returning to the foreground is handled
            // through the LaolaForeground listener in onBecameForeground.
            youboraPlugin?.options?.autoDetectBackground = false
            youboraPlugin?.options?.username = userName
            youboraPlugin?.options?.appReleaseVersion = getVersionText(app)
            youboraPlugin?.options?.contentMetrics = metrics
            youboraPlugin?.options?.sessionMetrics = metrics
            youboraPlugin?.options?.offline = false

            youboraPlugin?.activity = context
            OTTLog.d(tag, "set activity: ${context.javaClass.simpleName} to youboraPlugin.activity")
            youboraPlugin?.options?.contentResource = streamUrl
            OTTLog.d(tag, "set contentResource: $streamUrl to youboraPlugin.options")
            // The adapter is created only once per player lifetime. Later stream URLs only update
            // options and contentResource, and a different ExoPlayer passed here is not attached
            // until destroyAnalyticsOnPlayerDestroyed resets this field.
            if (this.exoPlayer == null) {
                this.exoPlayer = exoPlayer
                youboraPlugin?.adapter = Exoplayer2Adapter(exoPlayer)
                LaolaForeground.get().addListener(this)
                OTTLog.d(tag, "foreground listener ${this.hashCode()} added")
                OTTLog.d(tag, "Exoplayer2Adapter created with exoplayer instance ${this.exoPlayer?.hashCode() ?: 0} and set to youboraPlugin ${youboraPlugin?.hashCode() ?: 0}.")
            }
        }
    }

    /**
     * The player argument is not used. Only content metadata is reset; the adapter, the stored
     * player and the listener remain, so a later stream URL on the same player reuses the adapter.
     */
    override fun destroyAnalyticsOnMediaSessionReleased(exoPlayer: ExoPlayer?) {
        youboraPlugin?.options?.contentTitle = null
        youboraPlugin?.options?.contentEpisodeTitle = null
        youboraPlugin?.options?.contentPackage = null
        youboraPlugin?.options?.contentSaga = null
        youboraPlugin?.options?.contentGenre = null
        youboraPlugin?.options?.contentType = null
        youboraPlugin?.options?.contentCdn = null
        youboraPlugin?.options?.contentId = null
        youboraPlugin?.options?.contentIsLive = null
        youboraPlugin?.options?.contentResource = null
        youboraPlugin?.options?.contentCustomDimension1 = null
        youboraPlugin?.options?.contentCustomDimension2 = null
        youboraPlugin?.options?.contentCustomDimension3 = null
        youboraPlugin?.options?.contentCustomDimension4 = null
        youboraPlugin?.options?.contentCustomDimension5 = null
        // Both metrics fields hold the Bundle built on the last stream URL call, and clearing
        // empties it in place.
        youboraPlugin?.options?.contentMetrics?.clear()
        youboraPlugin?.options?.sessionMetrics?.clear()
        OTTLog.d(tag, "cleared youboraPlugin.options fields")
    }

    /**
     * The null check makes repeated calls do nothing; the adapter stays assigned to the plugin.
     */
    override fun destroyAnalyticsOnPlayerDestroyed() {
        if (exoPlayer != null) {
            OTTLog.d(tag, "Exoplayer instance ${exoPlayer?.hashCode() ?: 0} destroyed")
            exoPlayer = null
            LaolaForeground.get().removeListener(this)
            OTTLog.d(tag, "foreground listener ${this.hashCode()} removed")
        }
    }

    /**
     * If the plugin was never set, appName is null and the error is skipped as well.
     */
    override fun onAVVError(context:Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, error: AVVError) {
        // Youbora errors
        when (error.internalErrorCode) {
            // Do not send destroy errors (505) because they are not errors, it say this plugin is destroyed so nothing to do.
            505 -> {}
            // only fire errors if the plugin has an app name
            else -> {
                if (!youboraPlugin?.appName.isNullOrBlank()) {
                    OTTLog.d(tag, "fireError: ${error.internalErrorCode} -> ${error.technicalDescription}")
                    // The internal code is sent as text, for example 404 becomes "404".
                    val code = "${error.internalErrorCode}"
                    //these two cannot be empty
                    val technicalDescription = error.technicalDescription.ifBlank { "empty" }
                    val userDescription = error.localizedDescription.ifBlank { "empty" }
                    youboraPlugin?.fireError(
                        code,
                        "\n Technical-Description: $technicalDescription.\n User-Description: $userDescription.\n External-Error-Code: ${error.externalErrorCode}\n",
                        ""
                    )
                }
            }
        }
    }

    override fun onBecameBackground() {
        // nothing to do when the app goes to the background
    }

    /**
     * Fires start and join on the plugin's adapter when the app changes its state from background to foreground.
     */
    override fun onBecameForeground() {
        OTTLog.d(tag, "onBecameForeground")
        // Without an attached adapter nothing fires. Join is fired right after start for the
        // resumed playback.
        youboraPlugin?.adapter?.let {
            it.fireStart()
            it.fireJoin()
            OTTLog.d(tag, "fireStart called on adapter")
        }
    }

    /**
     * Reads the app's own package info and formats it as name and code, for example "2.1.0 (210)".
     */
    private fun getVersionText(context: Context): String {
        val pInfo: PackageInfo = context
            .packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = pInfo.versionCode
        return "${pInfo.versionName} ($versionCode)"
    }
}
