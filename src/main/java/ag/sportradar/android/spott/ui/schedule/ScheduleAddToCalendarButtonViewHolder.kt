/*
 * Inflates a schedule list row whose layout id comes from the app's scheduleUiDelegate. On bind,
 * it forwards clicks on its addToCalendarContainer view to the row's onClick callback.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ScheduleAddToCalendarButtonViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(parent.context.getApp().scheduleUiDelegate.addToCalendarButtonLayoutId(), parent, false)
) {

    fun bind(data: ScheduleAdapter.AddToCalendarButton) {
        // The safe call means a layout without this view simply gets no click listener.
        itemView.findViewById<View>(R.id.addToCalendarContainer)?.setOnClickListener {
            data.onClick()
        }
    }
}
