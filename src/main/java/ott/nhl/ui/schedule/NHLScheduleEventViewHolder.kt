/*
 * Binds one schedule card for an event. It picks one of three states, replay, live or later today,
 * from the event's first content video and styles the border, status area, fonts and visibility to
 * match. The start time is then formatted in the app's time zone, and the team names and logos are
 * filled in. When the app's UI setting allows, a draw listener swaps both names to short forms
 * once either full name is ellipsized. That listener reads the event stored by bind.
 */
package ott.nhl.ui.schedule

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.api3.model.Competitor
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter
import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import org.joda.time.DateTime
import ott.nhl.R
import ott.nhl.databinding.NhlScheduleEventBinding
import ott.nhl.ui.helper.BroadCastOverlayHelper

class NHLScheduleEventViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.nhl_schedule_event, parent, false)
) {
    private val binding = NhlScheduleEventBinding.bind(itemView)
    /**
     * Read lazily from the app on first use, so both values are fetched once per holder.
     */
    private val timeZone by lazy { parent.context.getApp().timeZone }
    private val timeZoneName by lazy { parent.context.getApp().timeZoneName }
    /**
     * Set on each bind and read by the draw listener for the short names.
     */
    private lateinit var event: Video.Event

    // Switches to the short team names once a full name gets ellipsized.
    private val onDraw: ViewTreeObserver.OnDrawListener = ViewTreeObserver.OnDrawListener {
        val homeNameShort = event.homeCompetitor?.shortName ?: ""
        val awayNameShort = event.awayCompetitor?.shortName ?: ""
        checkEllipsis(binding.homeTeamName, binding.questTeamName, homeNameShort, awayNameShort)
    }

    init {
        // The draw listener is only attached when shortedTextOnLayoutChange() returns true, and
        // only while the card is attached, so a card the list let go of is not kept or run on
        // every frame. The same listener serves both team views.
        if (itemView.context.getApp().upcomingLiveEventUi.shortedTextOnLayoutChange()) {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) = view.viewTreeObserver.addOnDrawListener(onDraw)
                override fun onViewDetachedFromWindow(view: View) = view.viewTreeObserver.removeOnDrawListener(onDraw)
            })
        }
    }

    /**
     * Only the last line of each name is checked for ellipsis. If either name is cut, both switch
     * to their short forms, so the pair stays consistent; a missing short name becomes an empty
     * text.
     */
    private fun checkEllipsis(homeTextView: TextView, awayTextView: TextView, homeNameShort: String, awayNameShort: String) {
        val homeLineCount = homeTextView.lineCount
        val awayLineCount = awayTextView.lineCount
        val homeEllipsisCount = homeTextView.layout.getEllipsisCount(homeLineCount - 1)
        val awayEllipsisCount = awayTextView.layout.getEllipsisCount(awayLineCount - 1)
        if ((homeLineCount > 0 && homeEllipsisCount > 0) || (awayLineCount > 0 && awayEllipsisCount > 0)) {
            homeTextView.text = homeNameShort
            awayTextView.text = awayNameShort
        }
    }

    /**
     * Resets state a recycled card may carry before choosing one of the three states. Time and
     * team names are filled in for every state.
     */
    fun bind(event: ScheduleAdapter.Event, favoriteCompetitor: Competitor?) {
        this.event = event.event
        BroadCastOverlayHelper(
            binding.overlayContainer,
            event.event,
            BroadCastOverlayHelper.BroadCastOverlayType.SCHEDULE_OVERLAY
        )
        val isEventLive = checkForLive(event.event.content)
        // Only a live favourite team is bold; a recycled card drops an earlier event's bold.
        listOf(binding.homeTeamName, binding.homeTeamScore, binding.questTeamName, binding.questTeamScore)
            .forEach { it.typeface = Typeface.DEFAULT }

        // Replay is tested first, but it returns false for a live event, so the branches never
        // overlap.
        if (checkForReplay(isEventLive, event.event.content)) {
            setItemBorderColor(R.color.schedule_event_border_replay)
            setStatusContainerBackgroundColor(R.color.schedule_event_state_background_replay)
            binding.replay.visibility = View.VISIBLE
            binding.live.visibility = View.GONE
        } else if (isEventLive) {
            setStatusContainerBackgroundColor(R.color.schedule_event_state_background_live)
            // With a favourite team, its side is made bold if it matches the home or away
            // competitor. The border then takes the favourite's primary color; without a match the
            // standard live border is used.
            if (favoriteCompetitor != null) {
                var itemFound = true
                if (checkIfCompetitorIsFavorite(event.event.homeCompetitor, favoriteCompetitor)) {
                    binding.homeTeamName.setTypeface(null, Typeface.BOLD)
                    binding.homeTeamScore.setTypeface(null, Typeface.BOLD)
                } else if (checkIfCompetitorIsFavorite(event.event.awayCompetitor, favoriteCompetitor)) {
                    binding.questTeamName.setTypeface(null, Typeface.BOLD)
                    binding.questTeamScore.setTypeface(null, Typeface.BOLD)
                } else {
                    itemFound = false
                }

                if (itemFound) {
                    // primaryColor is a color string parsed by Color.parseColor, which throws
                    // IllegalArgumentException on a format it does not know.
                    setItemBorderColor(favoriteCompetitor.colors.primaryColor)
                    setLiveGameDetailContainerBackgroundColor(favoriteCompetitor.colors.primaryColor)
                } else {
                    setItemBorderColor(R.color.schedule_event_border_live)
                }
            } else {
                setItemBorderColor(R.color.schedule_event_border_live)
            }
            binding.live.visibility = View.VISIBLE
            binding.replay.visibility = View.GONE
            binding.liveGameDetailContainer.visibility = View.GONE
            binding.homeTeamScore.visibility = View.VISIBLE
            binding.questTeamScore.visibility = View.VISIBLE

            // Live cards start with blank scores and period texts, so no value from an earlier
            // event stays visible.
            binding.homeTeamScore.text = ""
            binding.questTeamScore.text = ""
            binding.round.text = ""
            binding.roundTime.text = ""
        } else { // later today
            setItemBorderColor(R.color.schedule_event_border_later_today)
            setStatusContainerBackgroundColor(R.color.schedule_event_state_background_later_today)
            binding.replay.visibility = View.GONE
            binding.live.visibility = View.GONE
        }

        setStartTime(event.event.startTime)
        setCompetitors(event.event.homeCompetitor, event.event.awayCompetitor)
    }

    /**
     * Only the first video counts; null or empty content gives false.
     */
    private fun checkForLive(content: List<Video>?): Boolean = content?.firstOrNull()?.isLive == true

    /**
     * Replay needs a non-live event whose first video started in the past and has status Live or
     * Delivered. For example, a finished game with a Delivered status is a replay, while one with
     * a future start time is not, whatever its status.
     */
    private fun checkForReplay(isLive: Boolean, content: List<Video>?): Boolean {
        if(isLive) return false

        if(content == null || content.firstOrNull()?.startTime?.isBeforeNow() != true) return false

        if(content.firstOrNull()?.status?.type() == Video.Status.Type.Live) return true

        return content.firstOrNull()?.status?.type() == Video.Status.Type.Delivered
    }

    /**
     * All three fields must match. A null competitor gives a null name on the left, which does not
     * match a non-null favourite name.
     */
    private fun checkIfCompetitorIsFavorite(competitor: Video.Competitor?, favoriteCompetitor: Competitor): Boolean {
        return competitor?.name == favoriteCompetitor.name && competitor.id == favoriteCompetitor.id &&
                competitor.srCompetitorId == favoriteCompetitor.srCompetitorId
    }

    private fun setStartTime(startTime: DateTime) {
        // For a 24-hour device and a zone name of EST, the pattern becomes "HH:mm 'EST'". The
        // quotes make Joda print the name literally, for example "19:30 EST".
        var pattern = if (DateFormat.is24HourFormat(itemView.context)) "HH:mm" else "hh:mm a"
        pattern = if (timeZoneName.isNotBlank()) "$pattern '$timeZoneName'" else pattern

        binding.time.text = startTime.withZone(timeZone).toString(pattern)
    }

    private fun setCompetitors(homeCompetitor: Video.Competitor?, awayCompetitor: Video.Competitor?) {
        // If either competitor is missing, names and logos are left as they were.
        if (homeCompetitor == null || awayCompetitor == null) return

        with(binding) {
            homeTeamName.text = homeCompetitor.name
            questTeamName.text = awayCompetitor.name

            // A null logo loads nothing, which cancels a load under way and clears the icon, so a
            // recycled holder shows no previous team's logo.
            homeCompetitor.logo?.let {
                Picasso.get().load(it).into(binding.homeTeamIcon)
            } ?: Picasso.get().load(null as String?).into(binding.homeTeamIcon)

            awayCompetitor.logo?.let {
                Picasso.get().load(it).into(binding.questTeamIcon)
            } ?: Picasso.get().load(null as String?).into(binding.questTeamIcon)
        }
    }

    /**
     * Takes a color resource id and resolves it against the card's context.
     */
    private fun setStatusContainerBackgroundColor(@ColorRes colorId: Int) {
        binding.statusContainer.setBackgroundColor(ContextCompat.getColor(itemView.context, colorId))
    }

    private fun setLiveGameDetailContainerBackgroundColor(colorHex: String) {
        binding.liveGameDetailContainer.setBackgroundColor(Color.parseColor(colorHex))
    }

    private fun setItemBorderColor(@ColorRes colorId: Int) {
        binding.cardView.strokeColor = ContextCompat.getColor(itemView.context, colorId)
    }

    /**
     * String overload for team colors given as color strings, while the Int version takes resource
     * ids.
     */
    private fun setItemBorderColor(colorHex: String) {
        binding.cardView.strokeColor = Color.parseColor(colorHex)
    }
}
