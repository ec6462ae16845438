/*
 * Shows product groups in a list with a separator row between neighbouring groups, highlights the
 * selected group and emits each tapped group on groupClickEvent. Setting groups or selectedGroup
 * rebuilds the flat items list and refreshes the whole adapter.
 */
package ag.sportradar.android.spott.ui.user.product.group

import ag.sportradar.android.spott.api.model.ProductGroup

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.subjects.PublishSubject

class ProductGroupsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var groups: List<ProductGroup> = emptyList()
        set(value) {
            field = value
            createItems()
            notifyDataSetChanged()
        }

    var selectedGroup: Int? = null
        set(value) {
            field = value
            createItems()
            notifyDataSetChanged()
        }

    private val items = mutableListOf<Any>()

    val groupClickEvent = PublishSubject.create<ProductGroup>()

    private class Separator

    /**
     * Checking for an empty list skips a separator before the first group, so three groups give
     * five items: group, separator, group, separator, group.
     */
    private fun createItems() {
        items.clear()
        groups.forEach { item ->
            if (items.isNotEmpty()) {
                items.add(Separator())
            }
            items.add(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 0)
        ProductGroupViewHolder(parent)
    else
        ProductGroupSeparatorViewHolder(parent)

    override fun getItemCount(): Int = items.size

    /**
     * Type 0 means a group and 1 means a separator, and onCreateViewHolder picks the holder class
     * by the same numbers.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is ProductGroup) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ProductGroupViewHolder && item is ProductGroup) {
            // A null selectedGroup marks no row as selected, and separators are left unbound.
            holder.bind(item, selectedGroup != null && item.id == selectedGroup)
            holder.itemView.setOnClickListener {
                groupClickEvent.onNext(item)
            }
        }
    }
}
