/*
 * What a flavour decides about the schedule pages: which filters they offer, the layouts of the
 * filter, header and video rows, how a video row and its calendar control are bound, the badges of
 * an event card, and optionally its own holders in place of the adapter's. App holds one
 * (DefaultScheduleUi unless the flavour sets its own).
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.Video

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import org.joda.time.LocalDate

interface ScheduleUiDelegate {

    /** One instance for the app's life, so its exclusion list stays set. */
    val filterOptions: ScheduleFilterOptions

    @LayoutRes fun filterLayoutId(): Int
    @LayoutRes fun itemHeaderLayoutId(): Int
    @LayoutRes fun itemVideoLayoutId(): Int
    @LayoutRes fun schoolFilterLayoutId(): Int
    @LayoutRes fun sportFilterLayoutId(): Int
    @LayoutRes fun addToCalendarButtonLayoutId(): Int

    /** The Joda pattern of the chosen date in the filter row. */
    fun filterDatePattern(): String

    /** The filter row the video schedule starts with. */
    fun getFilter(listener: ScheduleFilterChangeListener): ScheduleAdapter.Filter

    /** Lets the filter row show whether a date is chosen ([date] null: none). */
    fun onFilterDateSet(itemView: View, date: LocalDate?)

    fun onAddToCalendarButtonClick(context: Context)

    /** Adds the badges of an event card's video to [container] (emptied before). */
    fun createEventBadges(container: ViewGroup, video: Video)

    /** Fills the [itemVideoLayoutId] row with [video]. */
    fun bindItemEvent(itemView: View, video: Video)

    /** Wires the row's add-to-calendar control to [listener]. */
    fun bindItemEventListener(itemView: View, video: Video, listener: ScheduleEventListener)

    /** The flavour's own holder for rows of [type], or null for the adapter's. */
    fun createViewHolder(parent: ViewGroup, type: ScheduleAdapter.Type): RecyclerView.ViewHolder?

    /** Binds [row] when [holder] is one of the flavour's; false leaves it to the adapter. */
    fun bindViewHolder(holder: RecyclerView.ViewHolder, row: ScheduleAdapter.Row): Boolean
}
