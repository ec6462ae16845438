/*
 * Keeps the premium features, each with an access flag, together with an optional URL. The builder
 * allows at most one entry per type and never adds UNKNOWN. Grant, deny and remove act on the
 * matching entry and do nothing when no entry has that type.
 */
package ag.sportradar.avvplayer.player.feature

import ag.sportradar.avvplayer.config.AVVConfigItem

class AVVFeatureConfig private constructor(
    val features: MutableList<AVVFeature>, val url: String?
) : AVVConfigItem<AVVFeatureConfig> {

    fun grantAccess(type: AVVFeatureType) {
        features.firstOrNull { it.type == type }?.accessGranted = true
    }

    fun denyAccess(type: AVVFeatureType) {
        features.firstOrNull { it.type == type }?.accessGranted = false
    }

    fun removeFeatureByType(type: AVVFeatureType) {
        features.firstOrNull { it.type == type }?.let { feature ->
            features.remove(feature)
        }
    }

    class Builder {
        private val features = mutableListOf<AVVFeature>()
        private var url: String? = null

        /**
         * The builder's own list is passed in, so configs built from one builder share it and see
         * any features added later.
         */
        fun build() = AVVFeatureConfig(features, url)

        fun url(url: String) = apply { this.url = url }

        fun addFeature(feature: AVVFeatureType) = apply {
            if (shouldNotAddFeature(feature)) return@apply
            features.add(AVVFeature(feature))
        }

        fun addFeature(feature: AVVFeatureType, accessGranted: Boolean) = apply {
            if (shouldNotAddFeature(feature)) return@apply
            features.add(AVVFeature(feature, accessGranted))
        }

        /**
         * A repeated type is ignored, so addFeature(X, true) followed by addFeature(X, false)
         * keeps access granted.
         */
        private fun shouldNotAddFeature(feature: AVVFeatureType) =
            feature == AVVFeatureType.UNKNOWN || features.firstOrNull { it.type == feature } != null
    }
}
