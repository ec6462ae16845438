/*
 * Backs a RecyclerView of teaser boxes from a module's content list. setData() replaces all items
 * and the module's shared content box fields, then refreshes every row. Each row view comes from
 * the UI delegate, sized to fill its parent, and is bound with its item and the shared fields.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.Module
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModuleTeaserBoxAdapter(private val uiDelegate: ModuleTeaserUiDelegate) :
    RecyclerView.Adapter<ModuleTeaserBoxItemViewHolder>() {

    private val items = mutableListOf<MixedList.Item>()
    private var contentBoxFields: ContentBoxFields? = null

    fun setData(module: Module.TeaserContent) {
        items.clear()
        // Null content leaves the list empty, so the adapter shows no rows.
        module.content?.let { items.addAll(it) }
        contentBoxFields = module.contentBoxFields
        // A full refresh is used because the whole list is replaced, not diffed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleTeaserBoxItemViewHolder =
        ModuleTeaserBoxItemViewHolder(
            uiDelegate.createItem(parent.context).also {
                // Both dimensions match the parent, so each item fills the page or slot the
                // RecyclerView gives it.
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ModuleTeaserBoxItemViewHolder, position: Int) {
        // Every row receives the same contentBoxFields, which is null until setData() runs with
        // fields present.
        holder.bind(items[position], contentBoxFields)
    }
}
