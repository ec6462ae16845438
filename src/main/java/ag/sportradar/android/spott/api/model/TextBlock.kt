/*
 * The content of a text module: a text per language, an optional picture and logo flag, and linked images.
 */
package ag.sportradar.android.spott.api.model

data class TextBlock(
    val description: Translations<String> = Translations(),
    val show_logo: Boolean = false,
    val image: String? = null,
    val links: List<Link> = emptyList()
) {
    data class Link(val image: String? = null, val link: String = "")
}
