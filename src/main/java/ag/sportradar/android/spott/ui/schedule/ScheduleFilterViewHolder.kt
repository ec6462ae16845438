/*
 * Binds the schedule filter row, with a toggle between upcoming and past events and a date that
 * can be picked or cleared. `bind` stores the listener and the current date, sets up the controls,
 * and hides whichever sections the delegate's `filterOptions` turn off. Picking a date
 * (`onDateSet`) or clearing it (`resetDate`) runs the same steps in the same order: store
 * `filterDate`, pass it to `scheduleUiDelegate.onFilterDateSet`, refresh the label, then report
 * the toggle state and the date to the listener. `bind` must run before any of these callbacks,
 * because they all use the listener it sets.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.TranslationManager

import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.LocalDate

class ScheduleFilterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(getApp(parent.context).scheduleUiDelegate.filterLayoutId(), parent, false)), DatePickerDialog.OnDateSetListener {

    private val scheduleUiDelegate = getApp(parent.context).scheduleUiDelegate

    /**
     * The layout id comes from the delegate, so each view is looked up once, on first use, in
     * whatever layout was inflated.
     */
    private val upcoming by lazy { itemView.findViewById<TextView>(R.id.upcoming) }
    private val pastEvents by lazy { itemView.findViewById<TextView>(R.id.pastEvents) }
    private val switcher by lazy { itemView.findViewById<CompoundButton>(R.id.switcher) }
    private val dateReset by lazy { itemView.findViewById<View>(R.id.dateReset) }
    private val dateContainer by lazy { itemView.findViewById<View>(R.id.dateContainer) }
    private val pastEventsContainer by lazy { itemView.findViewById<View>(R.id.pastEventsContainer) }
    private val date by lazy { itemView.findViewById<TextView>(R.id.date) }

    /**
     * Set only in `bind`. The switch, picker and reset callbacks read it, so calling them before
     * `bind` throws.
     */
    private lateinit var listener: ScheduleFilterChangeListener
    /**
     * Null means no date is chosen. This decides whether the reset control opens the picker or
     * clears the date, and which label `updateDateView` shows.
     */
    private var filterDate: LocalDate? = null

    fun bind(filter: ScheduleAdapter.Filter) {
        this.listener = filter.listener
        filterDate = filter.date
        scheduleUiDelegate.onFilterDateSet(itemView, filterDate)
        upcoming.text = TranslationManager.data?.get("mobile_app_app_upcoming_events_title")
        pastEvents.text = TranslationManager.data?.get("mobile_app_app_past_events_title")
        updateDateView()

        // Setting `isChecked` with a listener attached would fire it. Detaching the listener first
        // keeps a rebind from reporting a filter change nobody made.
        switcher.setOnCheckedChangeListener(null)
        switcher.isChecked = filter.pastEvents
        // Flipping the toggle reports the new mode with a null date.
        switcher.setOnCheckedChangeListener { _, isChecked ->
            listener.onDateFilterChange(isChecked, null)
        }

        // The same control does two jobs: it opens the picker when no date is set and clears the
        // date when one is.
        dateReset.setOnClickListener {
            when (filterDate) {
                null -> openDatePicker(filter)
                else -> resetDate()
            }
        }

        dateContainer.setOnClickListener {
            openDatePicker(filter)
        }

        getApp(itemView.context).scheduleUiDelegate.filterOptions.let { options ->
            pastEventsContainer.visibility = if (options.pastEventsFilterEnabled) View.VISIBLE else View.GONE
            dateContainer.visibility = if (options.dateFilterEnabled) View.VISIBLE else View.GONE
        }
    }

    private fun openDatePicker(filter: ScheduleAdapter.Filter) {
        // The picker opens on the chosen date, or on today when there is none.
        val calendar = filterDate
                ?.toDateTimeAtStartOfDay()
                ?.toCalendar(Locale.getDefault())
                ?: Calendar.getInstance()

        val year = calendar[Calendar.YEAR]
        // `Calendar.MONTH` is zero-based, which matches what `DatePickerDialog` expects, so no
        // adjustment is needed here.
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val datePicker = DatePickerDialog(itemView.context, R.style.DatePickerTheme, this, year, month, day)
        // The bounds depend on the toggle. Past mode sets both a max and a min. Upcoming mode sets
        // only a min, so future dates stay open.
        when {
            switcher.isChecked -> {
                // Past events: up to today, by default no further back than 30 days
                datePicker.datePicker.maxDate = filter.maxDate
                        ?.toDateTimeAtCurrentTime()?.millis
                        ?: DateTime.now().millis

                // With no `minDate` on the filter, the earliest selectable day is 30 days before
                // now.
                datePicker.datePicker.minDate = filter.minDate
                        ?.toDateTimeAtCurrentTime()?.millis
                        ?: DateTime.now().minusDays(30).millis
            }
            else -> {
                datePicker.datePicker.minDate = filter.minDate
                        ?.toDateTimeAtCurrentTime()?.millis
                        ?: DateTime.now().millis
            }
        }
        datePicker.datePicker.firstDayOfWeek = filter.firstDayOfWeek
        datePicker.show()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // `DatePicker` months are zero-based while `LocalDate` months start at 1, so March arrives
        // as 2 and becomes `LocalDate(year, 3, day)`.
        filterDate = LocalDate(year, month + 1, dayOfMonth)
        scheduleUiDelegate.onFilterDateSet(itemView, filterDate)
        updateDateView()
        listener.onDateFilterChange(switcher.isChecked, filterDate)
    }

    private fun resetDate() {
        filterDate = null
        scheduleUiDelegate.onFilterDateSet(itemView, filterDate)
        updateDateView()
        listener.onDateFilterChange(switcher.isChecked, filterDate)
    }


    /**
     * With a date set, the label is the selected-date title followed by the date in the delegate's
     * pattern. Without one, it is the plain date title.
     */
    private fun updateDateView() {
        filterDate?.let {
            val text = TranslationManager.data?.get("mobile_app_app_filter_selecteddate_title")
            val pattern = getApp(itemView.context).scheduleUiDelegate.filterDatePattern()
            date.text = "$text ${it.toString(pattern)}"
        } ?: date
                .run {
                    text = TranslationManager.data?.get("mobile_app_app_filter_date_title")
                }
    }
}
