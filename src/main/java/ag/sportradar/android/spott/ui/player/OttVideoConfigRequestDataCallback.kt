/*
 * Adjusts each config the player loads to the user and the screen: the user's premium features are granted or
 * denied, the start position (EPG catch-up) and the end screen set, and the screen learns which video now plays
 * (the player may move on to the next item by itself).
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigRequestDataCallback
import ag.sportradar.avvplayer.player.feature.AVVFeatureType

/**
 * [authToken] is the player token the config was requested with (the token use case puts it on the request);
 * [isPremium] says the user may watch this video ([features] are granted only then); [endScreenEnabled] null keeps
 * the config's own value.
 */
class OttVideoConfigRequestDataCallback(
    @Suppress("UNUSED_PARAMETER") authToken: String,
    private val isPremium: Boolean,
    private val features: List<PremiumFeatures.Feature>,
    private val startPositionSeconds: Long,
    private val endScreenEnabled: Boolean?,
    private val callback: PlayerConfigChangedCallback
) : AVVConfigRequestDataCallback {

    override fun onConfigLoaded(config: AVVConfig) {
        features.forEach { feature ->
            val type = AVVFeatureType.fromString(feature.name ?: return@forEach)
            if (isPremium && feature.access_granted == true) config.features.grantAccess(type)
            else config.features.denyAccess(type)
        }
        if (startPositionSeconds > 0) config.startPositionSeconds = startPositionSeconds
        endScreenEnabled?.let { config.endScreenEnabled = it }
        callback.onPlayerConfigChanged(config)
    }
}
