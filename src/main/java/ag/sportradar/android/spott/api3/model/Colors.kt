/*
 * A team's colours as "#rrggbb" strings.
 */
package ag.sportradar.android.spott.api3.model

data class Colors(val textColor: String, val primaryColor: String, val secondaryColor: String)
