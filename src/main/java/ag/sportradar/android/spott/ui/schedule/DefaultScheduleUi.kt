/*
 * The schedule as the framework shows it: a filter row with the upcoming/past switch and a date,
 * video rows with picture, title, start time, badges and an add-to-calendar control for what has not
 * started yet, and the adapter's own holders. School, sport and calendar-button rows are off.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import java.util.Calendar

import org.joda.time.DateTime
import org.joda.time.LocalDate

import timber.log.Timber

open class DefaultScheduleUi : ScheduleUiDelegate {

    override val filterOptions = ScheduleFilterOptions(dateFilterEnabled = true, pastEventsFilterEnabled = true)

    override fun filterLayoutId() = R.layout.schedule_filter
    override fun itemHeaderLayoutId() = R.layout.schedule_header
    override fun itemVideoLayoutId() = R.layout.schedule_video_item
    override fun schoolFilterLayoutId() = R.layout.schedule_school_filter
    override fun sportFilterLayoutId() = R.layout.schedule_sport_filter
    override fun addToCalendarButtonLayoutId() = R.layout.schedule_add_to_calendar

    override fun filterDatePattern() = "dd.MM.yyyy"

    /** Upcoming videos of any day; the date picker then offers today onwards (past: the last 30 days). */
    override fun getFilter(listener: ScheduleFilterChangeListener) =
        ScheduleAdapter.Filter(listener, false, null, null, null, Calendar.getInstance().firstDayOfWeek)

    /** The reset icon shows the filter symbol without a date and a cross with one. */
    override fun onFilterDateSet(itemView: View, date: LocalDate?) {
        itemView.findViewById<ImageView>(R.id.dateReset)
            ?.setImageResource(if (date == null) R.drawable.ic_filter_list else R.drawable.ic_baseline_close_24)
    }

    /** Opens the calendar app at today. */
    override fun onAddToCalendarButtonClick(context: Context) {
        val uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time").appendPath(DateTime.now().millis.toString()).build()
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ex: ActivityNotFoundException) {
            Timber.w("No calendar app to open")
        }
    }

    /** The same badges as the video teasers (announced, live, replay). */
    override fun createEventBadges(container: ViewGroup, video: Video) {
        container.context.getApp().moduleTeaserUiDelegate.createItemBadges(container, video)
    }

    override fun bindItemEvent(itemView: View, video: Video) {
        val context = itemView.context
        val app = context.getApp()
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"

        itemView.findViewById<TextView>(R.id.title).text = video.title()
        itemView.findViewById<TextView>(R.id.time).text = video.startTime.withZone(app.timeZone).toString(pattern)
        val image = itemView.findViewById<ImageView>(R.id.image)
        video.editorial?.imageUrl(context, Image.Size._400x225)
            ?.let { Picasso.get().load(it).into(image) }
            ?: image.setImageDrawable(null)
        itemView.findViewById<ViewGroup>(R.id.badgesContainer).let {
            it.removeAllViews()
            createEventBadges(it, video)
        }
        itemView.findViewById<View>(R.id.addToCalendar).visibility = if (video.startTime.isAfterNow) View.VISIBLE else View.GONE
    }

    override fun bindItemEventListener(itemView: View, video: Video, listener: ScheduleEventListener) {
        itemView.findViewById<View>(R.id.addToCalendar).setOnClickListener { listener.onEventScheduled(video) }
    }

    override fun createViewHolder(parent: ViewGroup, type: ScheduleAdapter.Type): RecyclerView.ViewHolder? = null

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, row: ScheduleAdapter.Row) = false
}
