/*
 * The premium features (e.g. "hd") and whether the user's purchases grant them.
 */
package ag.sportradar.android.spott.api.model

class PremiumFeatures {
    data class Feature(val name: String? = null, val access_granted: Boolean? = null)
}
