/*
 * Connects an ExoPlayer to a Bitmovin analytics collector when the config is loaded, and detaches
 * it when the media session is released. Collector settings come from the handler JSON, and a
 * collector is built only when a context, a player and a non-empty "key" are all present. The
 * stream URL, player-destroy and error callbacks take no action here.
 */
package ag.sportradar.avvplayer.player.analytics

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.error.AVVError
import android.content.Context
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.exoplayer.ExoPlayerCollector
import com.google.android.exoplayer2.ExoPlayer
import org.json.JSONObject

class BitmovinAnalyticsDelegate : AVVAnalyticsDelegate {

    /**
     * Stays null until the config-load call succeeds, and it is never reset afterwards.
     */
    private var bitmovinAnalyticsCollector: ExoPlayerCollector? = null

    override fun getType(): String {
        return "bitmovin"
    }

    override fun createAnalyticsOnConfigLoaded(
        context: Context?,
        exoPlayer: ExoPlayer?,
        analyticsData: JSONObject,
        config: AVVConfig
    ) {
        if(context != null && exoPlayer != null){

            // getString throws a JSONException when "key" is missing, so handler data without a
            // key stops setup here with an exception.
            val licenseKey = analyticsData.getString("key")

            // An empty key creates no collector, which leaves later detach calls with nothing to
            // act on.
            if(licenseKey.length > 0) {

                val bitmovinAnalyticsConfig = BitmovinAnalyticsConfig(licenseKey, analyticsData.optString("player"))
                // Only a value that reads as the text "true" turns on live mode; any other value
                // or a missing value leaves it false.
                bitmovinAnalyticsConfig.isLive = analyticsData.optString("isLive") == "true"
                // optString gives an empty string for missing keys, so unset fields reach the
                // config as "" rather than null.
                bitmovinAnalyticsConfig.videoId = analyticsData.optString("videoId")
                bitmovinAnalyticsConfig.title = analyticsData.optString("title")
                bitmovinAnalyticsConfig.cdnProvider = analyticsData.optString("cdnProvider")
                bitmovinAnalyticsConfig.customUserId = analyticsData.optString("userId")
                bitmovinAnalyticsConfig.customData1 = analyticsData.optString("customData1")
                bitmovinAnalyticsConfig.customData2 = analyticsData.optString("customData2")
                bitmovinAnalyticsConfig.customData3 = analyticsData.optString("customData3")
                bitmovinAnalyticsConfig.customData4 = analyticsData.optString("customData4")
                bitmovinAnalyticsConfig.customData5 = analyticsData.optString("customData5")
                bitmovinAnalyticsConfig.customData6 = analyticsData.optString("customData6")
                bitmovinAnalyticsConfig.customData7 = analyticsData.optString("customData7")

                val bitmovinCollector = ExoPlayerCollector(
                    bitmovinAnalyticsConfig,
                    context.applicationContext
                )
                bitmovinCollector.attachPlayer(exoPlayer)
                // The field is set only after attachPlayer returns, so a failed attach leaves no
                // collector stored.
                bitmovinAnalyticsCollector = bitmovinCollector
            }
        }
    }

    override fun destroyAnalyticsOnMediaSessionReleased(exoPlayer: ExoPlayer?) {
        // This has no effect when no collector was created, and because the field is not cleared,
        // a second release detaches again.
        bitmovinAnalyticsCollector?.detachPlayer()
    }

    override fun createAnalyticsOnStreamUrlProvided(
        context: Context?,
        exoPlayer: ExoPlayer?,
        analyticsData: JSONObject,
        config: AVVConfig,
        streamUrl: String
    ) {

    }

    override fun destroyAnalyticsOnPlayerDestroyed() {

    }

    override fun onAVVError(
        context: Context?,
        exoPlayer: ExoPlayer?,
        analyticsData: JSONObject,
        error: AVVError
    ) {

    }


}
