/*
 * The premium features (e.g. "hd") and whether the user's purchases grant them.
 */
package ag.sportradar.android.spott.api.model

data class PremiumFeatures(val features: List<Feature> = emptyList()) {
    data class Feature(val name: String? = null, val access_granted: Boolean? = null)
}
