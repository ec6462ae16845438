/*
 * Feeds a list of Collection items to ModuleVerticalPromotionItemViewHolder and binds each one
 * with a single shared aspect ratio. The owning module view holder sets that ratio before it
 * assigns the items.
 */
package ag.sportradar.android.spott.ui.module.item.vertical

import ag.sportradar.android.spott.api.model.Collection
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModuleVerticalPromotionAdapter : RecyclerView.Adapter<ModuleVerticalPromotionItemViewHolder>() {

    var ratio: ModuleVerticalPromotionItemRatio = ModuleVerticalPromotionItemRatio._3x4

    /**
     * Replacing the list redraws every row, but setting ratio alone redraws nothing, so ratio has
     * to be set before items.
     */
    var items: List<Collection> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleVerticalPromotionItemViewHolder {
        return ModuleVerticalPromotionItemViewHolder(parent)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ModuleVerticalPromotionItemViewHolder, position: Int) =
            holder.bind(items[position], ratio)
}
