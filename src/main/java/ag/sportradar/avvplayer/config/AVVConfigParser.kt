/*
 * Reads the player-settings JSON into an AVVConfig, with the item parsers for features, captions and analytics.
 */
package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.player.analytics.AVVAnalyticsParser
import ag.sportradar.avvplayer.player.feature.FeatureParser
import ag.sportradar.avvplayer.player.skin.AVVColor
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.skin.SkinColors
import ag.sportradar.avvplayer.player.tracks.captions.CaptionsParser
import ag.sportradar.avvplayer.util.getOrSkipString

import org.json.JSONObject

/**
 * The player-settings JSON (one object; only `streamUrl` is required):
 * ```
 * videoId            Int      the content the config is for
 * streamUrl          String   what ExoPlayer plays (HLS, or a progressive file such as WAV/MP4)
 * isLive             Boolean  false; seeking back in a live stream is the premium feature "dvr"
 * autoplay           Boolean  true
 * startPosition      Long     seconds, 0
 * controls           {"enableSeekForward", "enableSeekBehind", "enableProgressBar", "enableTime": Boolean}
 *                             each true when absent: the controls shown, as the config URL asked for them
 * endScreenEnabled   Boolean  true;  nextConfigUrl  String  the config played when this stream ends
 * quality            {"maxBitrate": Int}                0 or absent: no cap
 * skin               {"colors": {"label": "#FFFFFF"}}   "#RRGGBB", "#AARRGGBB" or "rgba(r, g, b, a)"
 * customUserMessages {"<key>": "<text>"}  e.g. freemiumHeader, premiumFeatureDisabledButton, premiumQualityLabel,
 *                             premiumCastingText, disabledDVRText, premiumAdvertisementText, hdDisabled
 * premiumFeatures    ["casting", "dvr", "fewer_ads", "hd"]  features for premium users only;  premiumUrl  String
 * captions           {"enabled": Boolean, "type": "vtt" | "srt", "url": [{"language", "label", "url"}]}
 * analytics          [{"handler": "youbora" | "bitmovin", ...the handler's own keys}]
 * ```
 * A refused request (status not 2xx) may answer `{"message": String}`: the player fails and shows that message.
 */
class AVVConfigParser : ConfigItemParser<AVVConfig> {
    override fun parse(json: JSONObject): AVVConfig {
        val messages = mutableMapOf<String, String>()
        json.optJSONObject("customUserMessages")?.let { node ->
            node.keys().forEach { key -> node.getOrSkipString(key) { messages[key] = it } }
        }
        val label = json.optJSONObject("skin")?.optJSONObject("colors")?.optString("label", "#FFFFFF")
        val controls = json.optJSONObject("controls") ?: JSONObject()
        var nextConfigUrl: String? = null
        json.getOrSkipString("nextConfigUrl") { nextConfigUrl = it }
        return AVVConfig(
            videoId = json.optInt("videoId"),
            streamUrl = json.getString("streamUrl"),
            isLive = json.optBoolean("isLive"),
            autoplay = json.optBoolean("autoplay", true),
            startPositionSeconds = json.optLong("startPosition"),
            endScreenEnabled = json.optBoolean("endScreenEnabled", true),
            nextConfigUrl = nextConfigUrl,
            enableSeekForward = controls.optBoolean("enableSeekForward", true),
            enableSeekBehind = controls.optBoolean("enableSeekBehind", true),
            enableProgressBar = controls.optBoolean("enableProgressBar", true),
            enableTime = controls.optBoolean("enableTime", true),
            quality = AVVQuality(json.optJSONObject("quality")?.optInt("maxBitrate")?.takeIf { it > 0 } ?: Int.MAX_VALUE),
            skin = Skin(SkinColors(AVVColor(label ?: "#FFFFFF"))),
            customUserMessages = AVVCustomUserMessages(messages),
            features = FeatureParser().parse(json),
            captions = CaptionsParser().parse(json),
            analytics = AVVAnalyticsParser().parse(json),
        )
    }
}
