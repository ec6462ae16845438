/*
 * Told when the user asks to put a schedule video into the calendar.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.Video

interface ScheduleEventListener {

    fun onEventScheduled(video: Video)
}
