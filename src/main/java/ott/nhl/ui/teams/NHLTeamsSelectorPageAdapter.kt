/*
 * Shows competitors as list items and emits the tapped competitor through teamClicks, which the
 * owning screen subscribes to.
 */
package ott.nhl.ui.teams

import ag.sportradar.android.spott.api3.model.Competitor

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.subjects.PublishSubject

import ott.nhl.databinding.NhlTeamSelectorItemBinding

class NHLTeamsSelectorPageAdapter : RecyclerView.Adapter<NHLTeamsSelectorPageItemViewHolder>() {

    var competitors: List<Competitor> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws the whole list, with no per-item diffing.
            notifyDataSetChanged()
        }

    val teamClicks = PublishSubject.create<Competitor>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NHLTeamsSelectorPageItemViewHolder {
        val binding = NhlTeamSelectorItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NHLTeamsSelectorPageItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NHLTeamsSelectorPageItemViewHolder, position: Int) {
        val item = competitors[position]
        // The listener is set again on every bind, so a recycled view emits the competitor at its
        // current position.
        holder.itemView.setOnClickListener { teamClicks.onNext(item) }
        holder.bind(item)
    }

    override fun getItemCount() = competitors.size

}
