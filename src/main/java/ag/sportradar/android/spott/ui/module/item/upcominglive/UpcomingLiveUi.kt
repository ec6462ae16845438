/*
 * A flavour's say over "UpcomingLive" lanes (App.upcomingLiveUi): item holders of its own and extra binding of
 * the lane. The default keeps the plain mixed lane.
 */
package ag.sportradar.android.spott.ui.module.item.upcominglive

import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

interface UpcomingLiveUi {
    /** The holder for items of this MixedList.Type id, or null for the lane's usual one. */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int, horizontal: Boolean): ModuleMixedItemViewHolder<out MixedList.Item>?

    fun bind(module: Module.MixedContent, recyclerView: RecyclerView, indicators: ConstraintLayout)
}

class DefaultUpcomingLiveUi : UpcomingLiveUi {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int, horizontal: Boolean) = null

    override fun bind(module: Module.MixedContent, recyclerView: RecyclerView, indicators: ConstraintLayout) {}
}
