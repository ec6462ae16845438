/*
 * A portal (regional edition) of the app: its id, code and the countries it serves; one may be the default.
 */
package ag.sportradar.android.spott.api.model

data class Portal(
    val id: Int = 0,
    val portal: String = "",
    val countries: List<String>? = null,
    val default: Boolean? = null
)
