/*
 * Shows the schedule's date filter row and keeps a selected day, or none, in step with a date
 * picker dialog. bind takes the filter's listener and date, then wires the reset icon and the date
 * container. A picked day arrives through onDateSet, and the icon clears a day that is already
 * set. Both paths update the stored date, pass it to the UI delegate, refresh the label and icon,
 * and then report the new value to the listener. bind must run before any click, because listener
 * is lateinit.
 */
package ott.nhl.ui.schedule

import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter
import ag.sportradar.android.spott.ui.schedule.ScheduleFilterChangeListener

import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.LocalDate

import ott.nhl.R

class NHLScheduleFilterViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            getApp(parent.context).scheduleUiDelegate.filterLayoutId(), parent, false
        )
    ), DatePickerDialog.OnDateSetListener {

    private val scheduleUiDelegate = getApp(parent.context).scheduleUiDelegate

    private val dateReset by lazy { itemView.findViewById<ImageView>(R.id.dateReset) }

    private val dateContainer by lazy { itemView.findViewById<View>(R.id.dateContainer) }

    private val dateView by lazy { itemView.findViewById<TextView>(R.id.date) }

    /**
     * Selected day. Null means there is no date filter, so the row shows the plain title and the
     * filter icon instead of the close icon.
     */
    private var date: LocalDate? = null

    private lateinit var listener: ScheduleFilterChangeListener

    fun bind(filter: ScheduleAdapter.Filter) {
        listener = filter.listener
        date = filter.date
        scheduleUiDelegate.onFilterDateSet(itemView, date)
        updateDateView()
        // One icon does two jobs. It resets the filter when a day is selected and opens the picker
        // otherwise, which matches the close or filter icon chosen in updateDateView.
        dateReset.setOnClickListener {
            if (date != null) {
                resetDate()
            } else {
                openDatePicker(filter)
            }
        }
        dateContainer.setOnClickListener {
            openDatePicker(filter)
        }

        val filterOptions = getApp(itemView.context).scheduleUiDelegate.filterOptions
        dateContainer.visibility = if (filterOptions.dateFilterEnabled) View.VISIBLE else View.GONE
    }

    private fun openDatePicker(filter: ScheduleAdapter.Filter) {
        // The dialog opens on the chosen day, or on today when no day is set.
        val calendar = date?.toDateTimeAtStartOfDay()?.toCalendar(Locale.getDefault())
            ?: Calendar.getInstance()
        val dialog = DatePickerDialog(
            itemView.context,
            R.style.DatePickerTheme,
            this,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Days before filter.minDate cannot be picked. Without a minDate, the lower bound is the
        // current moment.
        dialog.datePicker.minDate = filter.minDate?.toDateTimeAtCurrentTime()?.millis
            ?: DateTime.now().millis
        dialog.datePicker.firstDayOfWeek = filter.firstDayOfWeek
        dialog.show()
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at zero and Joda months start at one. Picking March gives month
        // 2, which becomes LocalDate(year, 3, day).
        date = LocalDate(year, month + 1, dayOfMonth)
        scheduleUiDelegate.onFilterDateSet(itemView, date)
        updateDateView()
        listener.onDateFilterChange(false, date)
    }

    private fun resetDate() {
        date = null
        scheduleUiDelegate.onFilterDateSet(itemView, date)
        updateDateView()
        listener.onDateFilterChange(false, date)
    }

    private fun updateDateView() {
        val date = this@NHLScheduleFilterViewHolder.date
        val data = TranslationManager.getData()
        if (date == null) {
            dateView.text = data?.get("mobile_app_app_filter_date_title")
            dateReset.setImageResource(R.drawable.ic_filter_list)
        } else {
            val selectedDate: String? = data?.get("mobile_app_app_filter_selecteddate_title")
            // The date is formatted with the delegate's pattern and placed after the translated
            // prefix and a space.
            dateView.text = selectedDate + " " + date.toString(
                getApp(
                    itemView.context
                ).scheduleUiDelegate.filterDatePattern()
            )
            dateReset.setImageResource(R.drawable.ic_avv_close)
        }
    }

}
