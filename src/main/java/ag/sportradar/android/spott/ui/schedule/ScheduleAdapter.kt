/*
 * The list behind both schedule pages and the event dialog. The pages hand it rows (filters, date
 * and section headers, videos, events, dividers, an empty text) and it shows each row in its own
 * holder. The app's schedule delegate is asked first for every row type, so a flavour can put its
 * own holders in place of these.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.CatalogueCategory
import ag.sportradar.android.spott.api.model.ClientMetaData
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toPx

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import org.joda.time.DateTime
import org.joda.time.LocalDate

class ScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The row kinds; [id] is the RecyclerView view type. */
    enum class Type(val id: Int) {
        FILTER(1), SCHOOL_FILTER(2), SPORT_FILTER(3), ADD_TO_CALENDAR(4), DATE(5), HEADER(6), VIDEO(7), EVENT(8),
        DIVIDER(9), EMPTY(10)
    }

    sealed class Row(val type: Type)

    /** The date filter; the pages keep one instance and change it, so the choice survives reloads. */
    class Filter(
        val listener: ScheduleFilterChangeListener,
        var pastEvents: Boolean,
        var date: LocalDate?,
        val minDate: LocalDate?,
        val maxDate: LocalDate?,
        val firstDayOfWeek: Int
    ) : Row(Type.FILTER)

    /** [selectedId] -1 means no school is chosen. */
    class SchoolFilter(
        val listener: ScheduleFilterChangeListener,
        val data: List<ClientMetaData>,
        var selectedId: Int
    ) : Row(Type.SCHOOL_FILTER)

    /** [selectedId] -1 means no sport is chosen. */
    class SportFilter(
        val listener: ScheduleFilterChangeListener,
        val data: List<CatalogueCategory>,
        var selectedId: Int
    ) : Row(Type.SPORT_FILTER)

    class AddToCalendarButton(val onClick: () -> Unit) : Row(Type.ADD_TO_CALENDAR)

    /** The day the following rows start on. */
    class Date(val dateTime: DateTime) : Row(Type.DATE)

    /** A section title such as "LIVE NOW", with an optional second line. */
    class Header(val text: String, val subText: String? = null) : Row(Type.HEADER)

    class Video(
        val video: ag.sportradar.android.spott.api.model.Video,
        val scheduleListener: ScheduleEventListener?
    ) : Row(Type.VIDEO)

    /** Without [clickListener] a tap goes to the hosting activity when it is an [OnEventClickListener]. */
    class Event(
        val event: ag.sportradar.android.spott.api.model.Video.Event,
        val clickListener: OnEventClickListener? = null
    ) : Row(Type.EVENT)

    class Divider : Row(Type.DIVIDER)

    class Empty(val text: String) : Row(Type.EMPTY)

    private var rows: List<Row> = emptyList()

    fun setRows(rows: List<Row>) {
        this.rows = rows
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].type.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = Type.values().first { it.id == viewType }
        return parent.context.getApp().scheduleUiDelegate.createViewHolder(parent, type) ?: when (type) {
            Type.FILTER -> ScheduleFilterViewHolder(parent)
            Type.SCHOOL_FILTER -> ScheduleSchoolFilterViewHolder(parent)
            Type.SPORT_FILTER -> ScheduleSportFilterViewHolder(parent)
            Type.ADD_TO_CALENDAR -> ScheduleAddToCalendarButtonViewHolder(parent)
            Type.DATE -> ScheduleDateViewHolder(parent)
            Type.HEADER -> ScheduleHeaderViewHolder(parent)
            Type.VIDEO -> ScheduleVideoViewHolder(parent)
            Type.EVENT -> ScheduleEventViewHolder(parent)
            Type.DIVIDER -> DividerViewHolder(parent)
            Type.EMPTY -> EmptyViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder.itemView.context.getApp().scheduleUiDelegate.bindViewHolder(holder, row)) return

        when (holder) {
            is ScheduleFilterViewHolder -> holder.bind(row as Filter)
            is ScheduleSchoolFilterViewHolder -> holder.bind(row as SchoolFilter)
            is ScheduleSportFilterViewHolder -> holder.bind(row as SportFilter)
            is ScheduleAddToCalendarButtonViewHolder -> holder.bind(row as AddToCalendarButton)
            is ScheduleDateViewHolder -> holder.bind(row as Date)
            is ScheduleHeaderViewHolder -> holder.bind(row as Header)
            is ScheduleVideoViewHolder -> holder.bind(row as Video)
            is ScheduleEventViewHolder -> holder.bind(row as Event)
            is EmptyViewHolder -> (holder.itemView as TextView).text = (row as Empty).text
        }
    }

    /** A thin line between two groups of events. */
    private class DividerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.toPx())
        setBackgroundColor(ContextCompat.getColor(parent.context, R.color.text_secondary))
    })

    /** The text shown when there is nothing to list. */
    private class EmptyViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        setPadding(24.toPx(), 24.toPx(), 24.toPx(), 24.toPx())
        setTextColor(ContextCompat.getColor(parent.context, R.color.text_secondary))
    })
}
