/*
 * Builds an AVVAnalytics from the config's "analytics" array by handing each object entry to a
 * builder under its "handler" string.
 */
package ag.sportradar.avvplayer.player.analytics

import ag.sportradar.avvplayer.config.ConfigItemParser
import org.json.JSONArray
import org.json.JSONObject

class AVVAnalyticsParser: ConfigItemParser<AVVAnalytics> {

    private fun parseArray(handlerArray: JSONArray?): AVVAnalytics{

        val builder = AVVAnalytics.Builder()
        handlerArray?.let {
            for (i in 0 until it.length()) {
                // Entries that are not JSON objects give null here and are skipped; a missing
                // "handler" key yields an empty name from optString.
                val handler = it.optJSONObject(i)
                if(handler != null){

                    val handlerName = handler.optString("handler")
                    builder.addHandler(handlerName, handler)
                }
            }
        }

        return builder.build()
    }

    override fun parse(json: JSONObject): AVVAnalytics {
        return parseArray(json.optJSONArray("analytics"))
    }
}
