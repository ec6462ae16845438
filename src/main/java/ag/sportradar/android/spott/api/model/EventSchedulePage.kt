/*
 * The sports events of a time range (GET events).
 */
package ag.sportradar.android.spott.api.model

data class EventSchedulePage(val data: List<Video.Event> = emptyList())
