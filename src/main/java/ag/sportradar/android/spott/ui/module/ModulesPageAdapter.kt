/*
 * The lanes of a content page. Each module gets the holder of its ModuleType; a grid content box is split into a
 * GridHeader and one GridItem per entry (cells of a GridLayoutManager), and its header's filter swaps those items
 * (ModuleGridCallback). Holders are unbound when recycled and hear the list's attach/detach and the page's pause,
 * resume and destroy.
 */
package ag.sportradar.android.spott.ui.module

import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.ui.module.item.ModuleType
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridCallback

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ModulesPageAdapter : RecyclerView.Adapter<ModuleViewHolder<out Module>>(), ModuleGridCallback {

    private val modules = mutableListOf<Module>()

    /** The grid layout of each grid content box shown, by module id. */
    private val gridLayouts = mutableMapOf<Int, String?>()

    private val boundHolders = mutableSetOf<ModuleViewHolder<out Module>>()

    fun setModules(page: List<Module>) {
        modules.clear()
        gridLayouts.clear()
        page.forEach { module ->
            if (module is Module.ContentBoxContent && module.layout in GRID_LAYOUTS) {
                gridLayouts[module.id] = module.layout
                modules += Module.GridHeader(
                    module.id, ModuleType.GridHeader.name, module.title, module.description, module.filter, this
                )
                modules += gridItems(module.id, module.content)
            } else {
                modules += module
            }
        }
        notifyDataSetChanged()
    }

    /** Replaces the items under the grid header of [moduleId] with [content]. */
    override fun onGridFilterChanged(moduleId: Int, queryParams: Map<String, String>, content: List<MixedList.Item>) {
        val header = modules.indexOfFirst { it is Module.GridHeader && it.id == moduleId }
        if (header < 0) return
        val start = header + 1
        var end = start
        while (end < modules.size && modules[end] is Module.GridItem && modules[end].id == moduleId) end++
        modules.subList(start, end).clear()
        notifyItemRangeRemoved(start, end - start)
        val items = gridItems(moduleId, content)
        modules.addAll(start, items)
        notifyItemRangeInserted(start, items.size)
    }

    private fun gridItems(moduleId: Int, content: List<MixedList.Item>) =
        content.map { Module.GridItem(moduleId, ModuleType.GridItem.name, gridLayouts[moduleId], it) }

    override fun getItemCount() = modules.size

    override fun getItemViewType(position: Int) = ModuleType.find(modules[position].type)!!.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ModuleType.values()[viewType].createViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ModuleViewHolder<out Module>, position: Int) {
        (holder as ModuleViewHolder<Module>).bind(modules[position])
        boundHolders += holder
    }

    override fun onViewRecycled(holder: ModuleViewHolder<out Module>) {
        boundHolders -= holder
        holder.unbind()
    }

    override fun onViewAttachedToWindow(holder: ModuleViewHolder<out Module>) = holder.onViewAttached()

    override fun onViewDetachedFromWindow(holder: ModuleViewHolder<out Module>) = holder.onViewDetached()

    fun onPause() = boundHolders.forEach { it.onPause() }

    fun onResume() = boundHolders.forEach { it.onResume() }

    fun onDestroy() {
        boundHolders.forEach { it.onDestroy() }
        boundHolders.clear()
    }

    companion object {
        /** Content-box layouts shown as a grid (the layouts ModuleGridItemViewHolder knows). */
        val GRID_LAYOUTS = setOf("3x4 Content Box", "Content Lane 4 Lines Grid")
    }
}
