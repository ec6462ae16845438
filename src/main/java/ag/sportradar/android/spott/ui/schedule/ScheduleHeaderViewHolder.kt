/*
 * Shows a schedule day header in a layout chosen by `scheduleUiDelegate`. It sets the date text
 * and hides the indicator, and the `?.` lookups let a layout leave out either view.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ScheduleHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(getApp(parent.context).scheduleUiDelegate.itemHeaderLayoutId(), parent, false)) {

    fun bind(header: ScheduleAdapter.Header) {
        itemView.findViewById<TextView>(R.id.date)?.text = header.text
        // `INVISIBLE` keeps the indicator's space in the layout, unlike `GONE`.
        itemView.findViewById<View>(R.id.indicator)?.visibility = View.INVISIBLE
    }
}
