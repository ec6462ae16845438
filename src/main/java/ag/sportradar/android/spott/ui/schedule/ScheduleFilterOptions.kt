/*
 * Holds which schedule filters and controls are shown.
 */
package ag.sportradar.android.spott.ui.schedule

data class ScheduleFilterOptions(
    val dateFilterEnabled: Boolean,
    val pastEventsFilterEnabled: Boolean,
    val schoolFilterEnabled: Boolean = false,
    val sportFilterEnabled: Boolean = false,
    val addToCalendarButtonEnabled: Boolean = false,
    val displayFiltersSideBySide: Boolean = false
) {

    /**
     * School and sport flags do not count here.
     */
    val isEnabled get() = dateFilterEnabled || pastEventsFilterEnabled

    /**
     * Being outside the constructor, it is left out of equals, hashCode, toString and copy.
     */
    var sportFilterExcludeIds: List<Int> = emptyList()

}
