/*
 * The pages of a horizontal promotion's pager: one banner per collection.
 */
package ag.sportradar.android.spott.ui.module.item.horizontal

import ag.sportradar.android.spott.api.model.Collection

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the collection list and makes one ModuleHorizontalPromotionItemViewHolder per page.
 * setItems swaps the whole list, and each bind passes null as the holder's second argument.
 */
class ModuleHorizontalPromotionAdapter : RecyclerView.Adapter<ModuleHorizontalPromotionItemViewHolder>() {

    private var items: List<Collection> = emptyList()

    fun setItems(items: List<Collection>) {
        this.items = items
        // A full refresh: every page rebinds, even pages whose collection did not change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModuleHorizontalPromotionItemViewHolder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ModuleHorizontalPromotionItemViewHolder, position: Int) =
        holder.bind(items[position], null)
}
