/*
 * A marked moment of a game: its period, ISO time, team id and tooltip texts.
 */
package ag.sportradar.android.spott.api.model

data class TimelineMarkerEvent(
    val period: String = "",
    val time: String = "",
    val team: Int? = null,
    val tooltipHeader: String? = null,
    val tooltipDescription: String? = null,
    val tooltipMetadata: String? = null,
    val tooltipHeadshot: String? = null
)
