/*
 * Feeds a mixed or content-box module's items into a RecyclerView. setData copies the items,
 * content box fields and module type, then redraws everything, and clear resets all three.
 * getItemViewType maps each item's class to a MixedList.Type id. onCreateViewHolder turns that id
 * back into a holder by calling the type's view holder primary constructor with (parent,
 * horizontal). Upcoming-live modules first ask the app's upcoming-live UI for a holder.
 */
package ag.sportradar.android.spott.ui.module.item.mixed

import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.ModuleType

import android.view.ViewGroup
import android.widget.Space

import androidx.recyclerview.widget.RecyclerView

import kotlin.reflect.full.primaryConstructor

class ModuleMixedAdapter (
	private val horizontal: Boolean = true
) : RecyclerView.Adapter<ModuleMixedItemViewHolder<out MixedList.Item>>() {

	private val items = mutableListOf<MixedList.Item>()
	private var contentBoxFields: ContentBoxFields? = null
	private var moduleType: ModuleType? = null

	fun setData(module: Module.MixedContent) {
		// Replaces the earlier contents rather than appending.
		items.clear()
		items.addAll(module.content)
		contentBoxFields = module.contentBoxFields
		moduleType = ModuleType.find(module.type)
		notifyDataSetChanged()
	}

	fun setData(module: Module.ContentBoxContent) {
		items.clear()
		items.addAll(module.content)
		contentBoxFields = module.contentBoxFields
		moduleType = ModuleType.find(module.type)
		notifyDataSetChanged()
	}

	fun clear() {
		items.clear()
		contentBoxFields = null
		moduleType = null
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): ModuleMixedItemViewHolder<out MixedList.Item> {
		// If the upcoming-live factory returns null, creation falls through to the generic lookup.
		if (moduleType == ModuleType.UpcomingLive) {
			val holder =
				parent.context.getApp().upcomingLiveUi.createItemViewHolder(parent, viewType, horizontal)
			if (holder != null) {
				return holder
			}
		}
		// The reflective call needs a constructor taking (ViewGroup, Boolean). An id of -1, or any
		// id with no matching type, yields the empty holder.
		return MixedList.Type.values()
			.find { type ->
				viewType == type.id
			}
			?.viewHolderClass
			?.primaryConstructor
			?.call(parent, horizontal)
			?: emptyViewHolder(parent)
	}

	override fun getItemCount(): Int = items.count()

	override fun getItemViewType(position: Int): Int {
		val item = items[position]
		// Exact class equality, so an item whose class is a subclass of a type's itemClass gets
		// -1.
		return MixedList.Type.values().find { type ->
			item::class == type.itemClass
		}?.id ?: -1
	}

	override fun onBindViewHolder(holder: ModuleMixedItemViewHolder<out MixedList.Item>, position: Int) {
		// Every item gets the same module-wide contentBoxFields.
		holder.tryBind(items[position], contentBoxFields)
	}

	// Placeholder holder for view types without a matching view holder class
	private fun emptyViewHolder(parent: ViewGroup): ModuleMixedItemViewHolder<MixedList.Item> {
		// A Space draws nothing, so items of an unknown type take a slot with no visible content.
		val emptyView = Space(parent.context)
		return object : ModuleMixedItemViewHolder<MixedList.Item>(emptyView) {
			override fun bind(item: MixedList.Item, contentBoxFields: ContentBoxFields?) = Unit
		}
	}

}
