/*
 * The row the player page's score board and timeline show instead of scores while the user hides them
 * (the "nhl_hide_scores" setting).
 */
package ott.nhl.ui.player.viewholder

import androidx.recyclerview.widget.RecyclerView

import ott.nhl.databinding.NhlPlayerScoreVisibilityOffBinding

class NHLPlayerPageScoreVisibilityOffViewHolder(binding: NhlPlayerScoreVisibilityOffBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** The row carries no data: its text is fixed. */
    fun bind() {}
}
