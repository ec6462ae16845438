/*
 * Binds a schedule section header. The header text is always shown, and the sub-text line appears
 * only when one is provided, in a layout chosen by the schedule UI delegate.
 */
package ott.nhl.ui.schedule

import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ott.nhl.R

class NHLScheduleHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(getApp(parent.context).scheduleUiDelegate.itemHeaderLayoutId(), parent, false)) {

    private val eventState by lazy { itemView.findViewById<TextView>(R.id.eventState) }

    private val date by lazy { itemView.findViewById<TextView>(R.id.date) }

    fun bind(header: ScheduleAdapter.Header) {
        eventState.text = header.text
        // A null subText hides the date view instead of leaving it unchanged, so a recycled holder
        // never shows an earlier header's sub-text.
        if (header.subText != null) {
            date.text = header.subText
            date.visibility = View.VISIBLE
        } else {
            date.visibility = View.GONE
        }
    }

}
