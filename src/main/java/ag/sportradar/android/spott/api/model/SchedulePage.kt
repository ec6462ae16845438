/*
 * A list of videos (GET content): the schedule, its past or upcoming days. Read as data or videos.
 */
package ag.sportradar.android.spott.api.model

data class SchedulePage(val data: List<Video> = emptyList()) {
    val videos get() = data

    fun liveCount() = data.count { it.isLive }
}
