/*
 * Binds one row of a score table, showing the team logo and the points for each period, overtime,
 * shootout and total from an adapter Score. bind records whether the row is at position 0, fills
 * the score cells, loads the logo, and then hides the headline and separator on every row except
 * the first. As a result, only the top row shows the column labels. Each score cell and its label
 * are shown or hidden together, and both branches set visibility, so recycled rows never keep
 * stale values.
 */
package ott.nhl.ui.module.item

import ag.sportradar.android.spott.api.model.Score
import ag.sportradar.android.spott.api.model.Team
import android.annotation.SuppressLint
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ott.nhl.databinding.NhlPlayerTabScoreBordItemBinding
import ott.nhl.ui.player.adapter.NHLPlayerTabsAdapter

class NHLScoreItemViewHolder(val binding: NhlPlayerTabScoreBordItemBinding) : RecyclerView.ViewHolder(binding.root) {

    private var isFirstElement: Boolean = false

    @SuppressLint("SetTextI18n")
    fun bind(score: NHLPlayerTabsAdapter.Score, position: Int) {
        // Recomputed on every bind because the same holder is reused for different positions.
        isFirstElement = position == 0
        setScores(score)
        setTeamLogo(score.team)
        // The argument is negated: position 0 gives hide=false, so the headline shows, while
        // position 3 gives hide=true.
        toggleHeadlineVisibility(!isFirstElement)
        toggleSeparatorVisibility(!isFirstElement)
    }

    @SuppressLint("SetTextI18n")
    private fun setScores(score: NHLPlayerTabsAdapter.Score) {
        val scores: List<Score> = score.scores

        // Only the first "Period" entry with sequence 1 is used, and any duplicates are ignored.
        // When no entry matches, the cell and its label are set to gone rather than left as they
        // were.
        scores.firstOrNull { it.type == "Period" && it.sequence == 1 }?.let {
            binding.firstRound.text = it.points
            binding.firstRound.isVisible = true
            binding.firstRoundLabel.isVisible = true
        } ?: run {
            binding.firstRound.isGone = true
            binding.firstRoundLabel.isGone = true
        }

        scores.firstOrNull { it.type == "Period" && it.sequence == 2 }?.let {
            binding.secondRound.text = it.points
            binding.secondRound.isVisible = true
            binding.secondRoundLabel.isVisible = true
        } ?: run {
            binding.secondRound.isGone = true
            binding.secondRoundLabel.isGone = true
        }


        scores.firstOrNull { it.type == "Period" && it.sequence == 3 }?.let {
            binding.thirdRound.text = it.points
            binding.thirdRound.isVisible = true
            binding.thirdRoundLabel.isVisible = true
        } ?: run {
            binding.thirdRound.isGone = true
            binding.thirdRoundLabel.isGone = true
        }

        // Overtime, shootout and total are matched by type alone, ignoring sequence, so only the
        // first entry of each type is displayed.
        scores.firstOrNull { it.type == "Overtime" }?.let {
            binding.overtime.text = it.points
            binding.overtime.isVisible = true
            binding.overtimeLabel.isVisible = true
        } ?: run {
            binding.overtime.isGone = true
            binding.overtimeLabel.isGone = true
        }

        scores.firstOrNull { it.type == "Shootout" }?.let {
            binding.shootout.text = it.points
            binding.shootout.isVisible = true
            binding.shootoutLabel.isVisible = true
        } ?: run {
            binding.shootout.isGone = true
            binding.shootoutLabel.isGone = true
        }

        scores.firstOrNull { it.type == "Total" }?.let {
            binding.total.text = it.points
            binding.total.isVisible = true
            binding.totalLabel.isVisible = true
        } ?: run {
            binding.total.isGone = true
            binding.totalLabel.isGone = true
        }

    }

    private fun setTeamLogo(team: Team) {
        // Picasso loads the logo asynchronously, so the image may appear after bind returns.
        Picasso.get().load(team.logo).into(binding.teamLogo)
    }

    private fun toggleSeparatorVisibility(hide: Boolean) {
        binding.separator.isGone = hide
    }

    private fun toggleHeadlineVisibility(hide: Boolean) {
        binding.headlineContainer.isGone = hide
    }
}
