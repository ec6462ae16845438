/*
 * Fills one event card in a RecyclerView: the broadcast overlay, the top margin, the live badge,
 * both teams, and the start time and date in the app's time zone. bind runs on every reuse and
 * overwrites each of these views, writing blanks when a team is missing, so a recycled card keeps
 * nothing from the event it showed before.
 */
package ott.nhl.ui.module.item

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toPx

import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import ott.nhl.databinding.NhlPlayerTabVideoItemBinding
import ott.nhl.ui.helper.BroadCastOverlayHelper

class NHLEventItemViewHolder(private val binding: NhlPlayerTabVideoItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Building the helper empties the overlay container, which removes any picker left open by the
     * previous event, and it replaces the click listener with one for this event.
     */
    fun bind(event: Video.Event, isFirstPosition: Boolean) {

        //video broadcasting selector overlay
        BroadCastOverlayHelper(binding.overlayContainer, event, BroadCastOverlayHelper.BroadCastOverlayType.VIDEO_OVERLAY)

        // The first row gets 15 and the others 8, converted to pixels with toPx before being
        // written as the top margin.
        val topMarginPx = if (isFirstPosition) 15.toPx() else 8.toPx()
        val params = binding.cardView.layoutParams as FrameLayout.LayoutParams
        params.topMargin = topMarginPx

        // A null content list makes the comparison false, so the badge is hidden.
        binding.liveBadge.visibility =
            if (event.content?.any { video -> video.isLive() } == true) View.VISIBLE else View.GONE

        val awayTeam = event.awayCompetitor
        if (awayTeam != null) {
            setTeamName(binding.questTeamName, awayTeam.name)
            setTeamLogo(binding.questTeamIcon, awayTeam.logo ?: "")
        } else {
            setTeamName(binding.questTeamName, "")
            setTeamLogo(binding.questTeamIcon, "")
        }
        val homeTeam = event.homeCompetitor
        if (homeTeam != null) {
            setTeamName(binding.homeTeamName, homeTeam.name)
            setTeamLogo(binding.homeTeamIcon, homeTeam.logo ?: "")
        } else {
            setTeamName(binding.homeTeamName, "")
            setTeamLogo(binding.homeTeamIcon, "")
        }

        // The time and the date are both shifted into the app's time zone, so near midnight the
        // date follows that zone and not the device's.
        val timeZone = itemView.context.getApp().timeZone

        binding.time.setTime(event.startTime.withZone(timeZone))
        binding.date.setDateFormatMonthDay(event.startTime.withZone(timeZone))
    }

    private fun TextView.setTime(date: DateTime) {
        val timeZoneName = itemView.context.getApp().timeZoneName
        // On a 24-hour device with zone name "ET" the pattern is "HH:mm 'ET'", printing "19:00
        // ET"; the quotes make the name literal, and uppercase() turns "pm" into "PM" in 12-hour
        // mode.
        val timePattern = if (DateFormat.is24HourFormat(itemView.context)) "HH:mm" else "hh:mm a"
        text = DateTimeFormat
            .forPattern(if (timeZoneName.isNotBlank()) "$timePattern '$timeZoneName'" else timePattern)
            .print(date)
            .uppercase()
    }

    private fun TextView.setDateFormatMonthDay(date: DateTime) {
        // "Mar. 05" splits into "Mar" and " 05", shown as "MAR 05".
        DateTimeFormat.forPattern("MMM. dd")
            .print(date)
            .split(Regex("\\."))
            .apply {
                // get(1) relies on the literal dot in the pattern to produce a second part after
                // the split.
                text = "${get(0).uppercase()} ${get(1).trim()}"
            }
    }

    private fun setTeamName(textView: TextView, name: String) {
        textView.text = name
    }

    private fun setTeamLogo(imageView: ImageView, logo: String) {
        // A blank logo (including a missing one passed as "") clears the image view and cancels a
        // load under way, so a recycled row keeps no earlier team's logo.
        if (logo.isNotBlank()) {
            Picasso.get()
                .load(logo)
                .into(imageView)
        } else {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
        }
    }
}
