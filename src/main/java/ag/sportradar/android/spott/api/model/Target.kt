/*
 * Where a navigation item or link leads: the kind of screen and its page, URL, search or styling.
 */
package ag.sportradar.android.spott.api.model

data class Target(
    val type: TargetType? = null,
    val page_id: Int? = null,
    val url: String? = null,
    val styling: Styling? = null,
    val searchQuery: String? = null
)
