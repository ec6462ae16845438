/*
 * The premium features a config can list, and one listed feature with the user's access to it (denied until the
 * app's config callback grants it).
 */
package ag.sportradar.avvplayer.player.feature

import ag.sportradar.avvplayer.config.AVVConfig

import android.view.View
import android.view.ViewGroup

enum class AVVFeatureType {
    CASTING, DVR, FEWER_ADS, HD, UNKNOWN;

    companion object {
        /** "casting", "dvr", "fewer_ads" (or "fewerAds"), "hd" in any case; anything else is UNKNOWN. */
        fun fromString(value: String): AVVFeatureType =
            values().firstOrNull { it != UNKNOWN && it.name.replace("_", "").equals(value.replace("_", ""), true) }
                ?: UNKNOWN
    }
}

class AVVFeature(val type: AVVFeatureType, var accessGranted: Boolean = false)

/** Makes the view shown when a premium feature is used without access; the player adds it over the video. */
interface AVVFeatureOverlayDelegate {
    fun onCreateFeatureView(
        parent: ViewGroup,
        requestedFeature: AVVFeatureType,
        config: AVVConfig,
        callback: AVVFeatureOverlayCallback,
    ): View
}

interface AVVFeatureOverlayCallback {
    fun closeFeatureOverlay()
}
