/*
 * Told when an event card of the schedule is tapped: the main screen plays its one video or lists
 * several in the event dialog, and the dialog plays the tapped row's video.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.Video

interface OnEventClickListener {

    fun onEventClick(event: Video.Event)
}
