package ag.sportradar.android.spott.ui.module.item.upcominglive

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.databinding.ModuleUpcomingLiveEventItemBinding
import android.text.format.DateFormat
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.util.Locale

class ModuleUpcomingLiveEventItemViewHolder(
  private val binding: ModuleUpcomingLiveEventItemBinding
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Assigned in bind; the draw listener reads it, so it relies on bind having run before drawing.
   */
  private lateinit var event: Video.Event

  // Switches both team names to their short names once either one is ellipsized
  private val onDraw = ViewTreeObserver.OnDrawListener {
    // Repeats the side choice made in bind so short names land on the same side as the full names.
    val awayAtHome = itemView.context.app.upcomingLiveEventUi.awayAtHome()
    // A missing competitor or short name gives an empty string.
    val homeTeamAcronym = (if (awayAtHome) event.awayCompetitor else event.homeCompetitor)?.shortName.orEmpty()
    val awayTeamAcronym = (if (awayAtHome) event.homeCompetitor else event.awayCompetitor)?.shortName.orEmpty()
    checkEllipsis(
      binding.teamAName, binding.teamBName,
      homeTeamAcronym, awayTeamAcronym
    )
  }

  init {
    val context = itemView.context
    if (context.app.upcomingLiveEventUi.shortedTextOnLayoutChange()) {
      // The window's observer holds the listener only while the card is attached, so a card the
      // list let go of is not kept or run on every frame.
      itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = view.viewTreeObserver.addOnDrawListener(onDraw)
        override fun onViewDetachedFromWindow(view: View) = view.viewTreeObserver.removeOnDrawListener(onDraw)
      })
    }
  }

  fun bind(event: Video.Event) {
    this.event = event
    val context = itemView.context
    val app = context.app
    val awayAtHome = app.upcomingLiveEventUi.awayAtHome()

    binding.category.text = event.category3?.name
    binding.teamAName.text = (if (awayAtHome) event.awayCompetitor else event.homeCompetitor)?.name
    binding.teamBName.text = (if (awayAtHome) event.homeCompetitor else event.awayCompetitor)?.name

    // Null content or no live item hides the badge.
    binding.badgeLive.visibility = if (event.content?.find { it.isLive() } != null) View.VISIBLE else View.GONE

    val picasso = Picasso.get()
    // Logos follow the same swap as the names: with awayAtHome the home logo goes to the team B
    // slot.
    // A missing logo loads nothing, which cancels a load under way and clears the slot.
    picasso.load(event.homeCompetitor?.logo)
      .into(if (awayAtHome) binding.teamBIcon else binding.teamAIcon)

    picasso.load(event.awayCompetitor?.logo)
      .into(if (awayAtHome) binding.teamAIcon else binding.teamBIcon)

    val baseTimeFormat = if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"
    val timeFormat =
      if (app.timeZoneName.isNotBlank()) {
        // Quoting makes the zone name literal text, not pattern letters; e.g. name "UTC" gives
        // HH:mm 'UTC', rendering "18:30 UTC".
        baseTimeFormat + " '" + app.timeZoneName + "'"
      } else {
        baseTimeFormat
      }

    val time = event.startTime.withZone(app.timeZone)
    // Uppercasing makes the 12-hour marker read "06:30 PM".
    binding.time.text = time.toString(timeFormat).uppercase(Locale.ROOT)
    // For example "MAR 05".
    binding.day.text = time.toString("MMM dd").uppercase(Locale.ROOT)

    // Runs last, so it can override anything set above.
    app.upcomingLiveEventUi.bindAdditional(binding, event)
  }

  private fun checkEllipsis(
    homeTextView: TextView,
    awayTextView: TextView,
    homeNameShort: String,
    awayNameShort: String
  ) {
    val homeLineCount = homeTextView.lineCount
    val awayLineCount = awayTextView.lineCount

    val homeEllipsisCount = homeTextView.layout.getEllipsisCount(homeLineCount - 1)
    val awayEllipsisCount = awayTextView.layout.getEllipsisCount(awayLineCount - 1)

    // Only the last line is checked, since that is where ellipsis appears; if either side is cut,
    // both switch so the pair stays consistent.
    if ((homeLineCount > 0 && homeEllipsisCount > 0) ||
      (awayLineCount > 0 && awayEllipsisCount > 0)
    ) {
      homeTextView.text = homeNameShort
      awayTextView.text = awayNameShort
    }
  }
}
