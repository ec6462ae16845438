/*
 * What the schedule's filter rows report to their page, which reloads the list.
 */
package ag.sportradar.android.spott.ui.schedule

import org.joda.time.LocalDate

interface ScheduleFilterChangeListener {

    /** [date] null means any day; switching between upcoming and past clears it. */
    fun onDateFilterChange(pastEvents: Boolean, date: LocalDate?)

    /** [id] -1 clears the school filter. */
    fun onSchoolFilterChange(id: Int)

    /** [id] -1 clears the sport filter. */
    fun onSportFilterChange(id: Int)
}
