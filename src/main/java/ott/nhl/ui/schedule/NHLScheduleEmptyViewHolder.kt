/*
 * Inflates the schedule's empty-state row and shows the ScheduleAdapter.Empty item's text in it.
 */
package ott.nhl.ui.schedule

import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ott.nhl.R
import ott.nhl.databinding.NhlScheduelEmptyBinding

class NHLScheduleEmptyViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.nhl_scheduel_empty, parent, false)
) {
    /**
     * The binding wraps the row inflated in the constructor, so bind only has to set the text.
     */
    private val binding = NhlScheduelEmptyBinding.bind(itemView)

    fun bind(empty: ScheduleAdapter.Empty) {
        binding.text.setText(empty.text)
    }
}
