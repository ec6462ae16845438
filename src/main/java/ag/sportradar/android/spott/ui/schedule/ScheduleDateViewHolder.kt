/*
 * The day heading above a day's videos or events, in the delegate's header layout: the date as
 * text and its indicator shown (section headers hide it).
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ScheduleDateViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(parent.context.getApp().scheduleUiDelegate.itemHeaderLayoutId(), parent, false)
) {

    fun bind(row: ScheduleAdapter.Date) {
        itemView.findViewById<TextView>(R.id.date)?.text = row.dateTime.toString("EEEE, d MMMM yyyy")
        itemView.findViewById<View>(R.id.indicator)?.visibility = View.VISIBLE
    }
}
