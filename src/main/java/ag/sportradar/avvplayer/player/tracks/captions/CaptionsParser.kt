/*
 * Reads the optional "captions" object from a config JSON into AVVCaptions through its builder. If
 * the object is absent, the builder is built without changes. Otherwise enabled, type and each
 * entry of the "url" array are copied, with the opt calls giving false or empty strings for
 * missing keys.
 */
package ag.sportradar.avvplayer.player.tracks.captions

import ag.sportradar.avvplayer.config.ConfigItemParser
import org.json.JSONObject

class CaptionsParser : ConfigItemParser<AVVCaptions> {
    override fun parse(json: JSONObject): AVVCaptions {
        val captions = AVVCaptions.Builder()
        val captionsJson = json.optJSONObject("captions")
        captionsJson?.let {
            captions.enabled(it.optBoolean("enabled"))
            captions.type(it.optString("type"))
            it.optJSONArray("url")?.let { captionEntries ->
                for (i in 0 until captionEntries.length()) {
                    // Every array element must be a JSON object, or the cast throws a
                    // ClassCastException.
                    val captionJson = captionEntries.get(i) as JSONObject
                    val language = captionJson.optString("language")
                    val label = captionJson.optString("label")
                    val url = captionJson.optString("url")

                    captions.addCaption(language, label, url)
                }
            }
        }
        return captions.build()
    }
}
