/*
 * Holds an image URL plus a map of variants, each a string keyed by string.
 */
package ag.sportradar.android.spott.api3.model

data class Image(
    val url: String,
    val variants: Map<String, String>
)
