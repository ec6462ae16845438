/*
 * Holds one competitor's identifiers, names, image, colors and string translations, with value
 * equality from the data class.
 */
package ag.sportradar.android.spott.api3.model

data class Competitor(
    val id: Int,
    val srCompetitorId: String,
    val name: String,
    val fullName: String,
    val shortName: String,
    val image: Image,
    val translations: Translations<String>,
    val code: String,
    val colors: Colors
)
