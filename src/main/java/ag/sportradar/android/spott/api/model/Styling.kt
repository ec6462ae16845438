/*
 * The colours (as "#rrggbb" strings) and header logo a page or the app is shown in.
 */
package ag.sportradar.android.spott.api.model

data class Styling(
    val textColor: String? = null,
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val headerLogo: String? = null
)
