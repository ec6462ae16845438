/*
 * One video's player config, as the player-settings endpoint gives it (the format is on AVVConfigParser): what to
 * play and how, which controls the user gets, the skin, the texts, the premium features, captions and analytics.
 */
package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.player.analytics.AVVAnalytics
import ag.sportradar.avvplayer.player.feature.AVVFeatureConfig
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.captions.AVVCaptions

class AVVConfig(
    val videoId: Int,
    val streamUrl: String,
    val isLive: Boolean,
    val autoplay: Boolean,
    /** Where the stream starts; the app's callback may move it (e.g. EPG catch-up). */
    var startPositionSeconds: Long,
    /** When true and nextConfigUrl is set, the player loads that config when this stream ends. */
    var endScreenEnabled: Boolean,
    val nextConfigUrl: String?,
    val enableSeekForward: Boolean,
    val enableSeekBehind: Boolean,
    val enableProgressBar: Boolean,
    val enableTime: Boolean,
    val quality: AVVQuality,
    val skin: Skin,
    val customUserMessages: AVVCustomUserMessages,
    val features: AVVFeatureConfig,
    val captions: AVVCaptions,
    val analytics: AVVAnalytics,
)

/** The highest video bitrate the track selector may pick (Int.MAX_VALUE: no cap). */
class AVVQuality(val maxBitrate: Int)

class AVVCustomUserMessages(private val messages: Map<String, String>) {
    /** The text for key, or "" when the config has none. */
    fun getMessageByKey(key: String): String = messages[key].orEmpty()
}
