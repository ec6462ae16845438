/*
 * Shows the game's periods as tabs in a TabLayout and styles one of them as selected. bind
 * rebuilds every tab from the adapter item and marks the stored selected period. Only then does it
 * register the holder as the tab listener, so rebuilding does not report a selection. Later
 * selections pass the period label to the item's onPeriodSelected callback. Each listener callback
 * restyles its tab through updateTab, which compares the tab's tag with selectedPeriod.
 */
package ott.nhl.ui.player.viewholder

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ott.nhl.R
import ott.nhl.databinding.NhlPlayerTimelinePeriodsItemBinding
import ott.nhl.databinding.NhlPlayerTimelinePeriodsLaneBinding
import ott.nhl.ui.player.adapter.NHLPlayerTabsAdapter

class NHLPlayerPageTimelinePeriodsLaneViewHolder(private val binding: NhlPlayerTimelinePeriodsLaneBinding) :
    RecyclerView.ViewHolder(binding.root), TabLayout.OnTabSelectedListener {

    /**
     * Set in bind and read by onTabSelected; the listener is only added at the end of bind, so
     * this is set before any callback uses it.
     */
    private lateinit var timelinePeriods: NHLPlayerTabsAdapter.TimelineMarkerPeriods
    /**
     * The period label currently styled as selected, or null between unselecting one tab and
     * selecting the next.
     */
    private var selectedPeriod: String? = null

    fun bind(timelinePeriods: NHLPlayerTabsAdapter.TimelineMarkerPeriods) {
        this.timelinePeriods = timelinePeriods
        selectedPeriod = timelinePeriods.selectedPeriod

        // Old tabs are cleared and the listener is detached before rebuilding, so that adding and
        // selecting the new tabs does not call onTabSelected and report the stored period as a new
        // choice.
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.removeOnTabSelectedListener(this)
        var selectedTab: TabLayout.Tab? = null
        timelinePeriods.periods.forEach {
            val tab = binding.tabLayout.newTab()
            tab.setCustomView(R.layout.nhl_player_timeline_periods_item)
            // The tag holds the period label, which updateTab and onTabSelected read back with a
            // cast to String.
            tab.tag = it
            updateTab(tab)
            if (it == selectedPeriod) selectedTab = tab
            binding.tabLayout.addTab(tab)
        }
        // If no period equals the stored one, selectedTab stays null and no tab is chosen by name
        // here.
        binding.tabLayout.selectTab(selectedTab)
        binding.tabLayout.addOnTabSelectedListener(this)
    }

    private fun updateTab(tab: TabLayout.Tab) {
        // customView is set in bind before this runs, so the non-null assertion holds for tabs
        // built there.
        val itemBinding = NhlPlayerTimelinePeriodsItemBinding.bind(tab.customView!!)
        val tag = tab.tag as String
        val isSelected = tag == selectedPeriod
        val textColorId = if (isSelected) R.color.white else R.color.gray
        val textColor = ContextCompat.getColor(itemView.context, textColorId)
        // The current typeface's family is reused, and only the bold or normal style changes
        // (setTypeface with NORMAL would keep a bold typeface bold).
        val typeface = itemBinding.text.typeface
        itemBinding.text.text = tag
        itemBinding.text.setTextColor(textColor)
        itemBinding.text.typeface = Typeface.create(typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        selectedPeriod = tab.tag as String
        timelinePeriods.onPeriodSelected(selectedPeriod!!)
        updateTab(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        updateTab(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        // This comes before onTabSelected, which sets the new period; the old one is let go here,
        // so this tab is styled as not selected.
        selectedPeriod = null
        updateTab(tab)
    }
}
