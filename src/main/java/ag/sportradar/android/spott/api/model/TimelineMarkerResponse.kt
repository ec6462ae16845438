/*
 * A game's timeline (GET content/{id}/timeline-marker): the teams and the marked events.
 */
package ag.sportradar.android.spott.api.model

data class TimelineMarkerResponse(val teams: List<Team>? = null, val events: List<TimelineMarkerEvent>? = null)
