/*
 * One team of the team picker: its logo and name.
 */
package ott.nhl.ui.teams

import ag.sportradar.android.spott.api3.model.Competitor

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ott.nhl.databinding.NhlTeamSelectorItemBinding

/**
 * Each row shows one competitor; a holder is reused for different competitors as the list scrolls,
 * so bind must reset every view it touches.
 */
class NHLTeamsSelectorPageItemViewHolder(private val binding: NhlTeamSelectorItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(competitor: Competitor) {
        binding.name.text = competitor.name
        // The logo loads asynchronously, so it can appear after the name; Picasso drops any
        // earlier load into the same icon when a recycled row is rebound.
        Picasso.get().load(competitor.image.url).into(binding.icon)
    }
}
