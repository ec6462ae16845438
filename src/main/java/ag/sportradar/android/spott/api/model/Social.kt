/*
 * A social link of the side menu; icon names a drawable.
 */
package ag.sportradar.android.spott.api.model

data class Social(val url: String = "", val icon: String = "")
