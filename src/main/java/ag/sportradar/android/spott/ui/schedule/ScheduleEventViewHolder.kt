/*
 * Binds one schedule event row, judging from the event's first video whether it is live or a
 * replay. That result styles the status area, time text, live and replay labels and card stroke.
 * The row then shows either a home and guest pair with logos or a single title, and rebuilds its
 * badges. Each branch sets the visibility of both layouts, so a recycled holder does not keep the
 * previous event's layout.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.databinding.ScheduleEventBinding
import ag.sportradar.android.spott.getApp

import android.graphics.Color
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class ScheduleEventViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.schedule_event, parent, false)
) {

    private val binding = ScheduleEventBinding.bind(itemView)

    /**
     * Read from the app object once per holder on first use, then reused by every later bind.
     */
    private val timeZone by lazy { itemView.context.getApp().timeZone }

    private val timeZoneName by lazy { itemView.context.getApp().timeZoneName }

    fun bind(event: ScheduleAdapter.Event) {
        itemView.setOnClickListener {
            // An event's own listener wins; otherwise the host context is used if it implements
            // OnEventClickListener. With neither, a click does nothing.
            event.clickListener?.onEventClick(event.event) ?: (it.context as? OnEventClickListener)?.onEventClick(event.event)
        }
        val currentVideo = event.event.content?.firstOrNull()
        val eventIsLive = event.event.content != null && currentVideo != null && currentVideo.isLive()

        // A replay is a first video that is not live, whose start time has passed and whose status
        // type is Live or Delivered. A Delivered video that started earlier counts; one with no
        // start time never does.
        val eventIsReplay = !eventIsLive && event.event.content != null && currentVideo != null &&
                currentVideo.startTime?.isBeforeNow() == true &&
                (event.event.content?.firstOrNull()?.status?.type() == Video.Status.Type.Live || event.event.content?.firstOrNull()?.status?.type() == Video.Status.Type.Delivered)

        binding.statusContainer.setBackgroundColor(
            if (eventIsReplay) Color.parseColor("#222530") else Color.parseColor("#ECECEC")
        )
        binding.live.visibility = if (eventIsLive) View.VISIBLE else View.GONE
        binding.replay.visibility = if (eventIsReplay) View.VISIBLE else View.GONE
        binding.time.setTextColor(
            if (eventIsReplay) Color.parseColor("#878686") else Color.parseColor("#686868")
        )

        val is24Hours = DateFormat.is24HourFormat(itemView.context)
        val timeFormat = if (is24Hours) "HH:mm" else "h:mm a"
        // The zone name is quoted so its letters print literally rather than being read as format
        // fields. For example, 24-hour mode with name "CET" gives "14:05 CET".
        val pattern = if (timeZoneName.isNotBlank()) "$timeFormat '$timeZoneName'" else timeFormat
        // The start time is shifted to the app's zone before formatting, so the shown hour follows
        // that zone rather than the device's.
        binding.time.text = event.event.startTime.withZone(timeZone).toString(pattern)

        binding.cardView.strokeColor =
            if (eventIsLive) ContextCompat.getColor(itemView.context, R.color.ott_accent_1)
            else Color.parseColor("#EAEAE9")

        // Category3 name and first video's content type, for example "Basketball | Replay".
        // Without a category only the content type shows; with neither the text is empty.
        binding.category.text = "${event.event.category3?.name?.let { "$it | " } ?: ""}${event.event.content?.firstOrNull()?.contentType?.name ?: ""}"

        val homeCompetitor = event.event.homeCompetitor
        val guestCompetitor = event.event.awayCompetitor
        // The matchup layout needs both competitors; if either is missing the single-title layout
        // is used.
        if (homeCompetitor != null && guestCompetitor != null) {
            binding.eventTitle.visibility = View.GONE
            binding.home.visibility = View.VISIBLE
            binding.guest.visibility = View.VISIBLE

            binding.homeName.text = homeCompetitor.name
            binding.guestName.text = guestCompetitor.name

            if (homeCompetitor.logo != null) {
                Picasso.get().load(homeCompetitor.logo!!).into(binding.homeIcon)
            } else {
                // Cleared, with any load still under way, so a recycled holder doesn't keep (or
                // get) the previous event's logo.
                Picasso.get().cancelRequest(binding.homeIcon)
                binding.homeIcon.setImageDrawable(null)
            }
            if (guestCompetitor.logo != null) {
                Picasso.get().load(guestCompetitor.logo!!).into(binding.guestIcon)
            } else {
                Picasso.get().cancelRequest(binding.guestIcon)
                binding.guestIcon.setImageDrawable(null)
            }
        } else {
            var newEventTitle = event.event.content?.firstOrNull()?.title()
            // With several videos the event's own title is preferred, falling back to the first
            // video's. With one video the first video's title is used.
            if ((event.event.content?.size ?: 0) > 1) {
                newEventTitle = event.event.title ?: newEventTitle
            }
            binding.eventTitle.visibility = View.VISIBLE
            binding.eventTitle.text = newEventTitle
            binding.home.visibility = View.GONE
            binding.guest.visibility = View.GONE
        }

        // An event without videos shows no badges; an earlier event's are removed.
        binding.badgesContainer.removeAllViews()
        // Badges come from the first video only and are built by the app's schedule delegate.
        event.event.content?.firstOrNull()?.let { video ->
            itemView.context.getApp().scheduleUiDelegate.createEventBadges(binding.badgesContainer, video)
        }
    }
}
