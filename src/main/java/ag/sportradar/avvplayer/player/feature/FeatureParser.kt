/*
 * Turns the JSON config node into an AVVFeatureConfig. The premium URL is set only through
 * getOrSkipString's callback, and a missing premiumFeatures array yields a config with no
 * features.
 */
package ag.sportradar.avvplayer.player.feature

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipString

import org.json.JSONObject

class FeatureParser : ConfigItemParser<AVVFeatureConfig> {
    override fun parse(json: JSONObject): AVVFeatureConfig {
        val premiumFeaturesNode = json.optJSONArray("premiumFeatures")

        val featureConfig = AVVFeatureConfig.Builder()
        json.getOrSkipString("premiumUrl") { premiumUrl ->
            featureConfig.url(premiumUrl)
        }

        if (premiumFeaturesNode != null) {
            for (i in 0 until premiumFeaturesNode.length()) {
                val featureString = premiumFeaturesNode.getString(i)
                val feature = AVVFeatureType.fromString(featureString)
                // Entries are added in array order, and the builder drops UNKNOWN types and
                // repeats.
                featureConfig.addFeature(feature)
            }
        }
        return featureConfig.build()
    }
}
