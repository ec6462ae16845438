/*
 * The holder of one item (video, collection, channel) in a lane. ModuleMixedAdapter makes it for the item's
 * MixedList.Type through [viewHolderClass] (kept here, so the model holds no UI classes) and binds it with
 * [tryBind], since it only knows the holder's item kind at run time.
 */
package ag.sportradar.android.spott.ui.module.item.mixed

import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.ui.module.item.collection.ModuleCollectionItemViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosBoxItemViewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.reflect.KClass

abstract class ModuleMixedItemViewHolder<T : MixedList.Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T, contentBoxFields: ContentBoxFields?)

    /** Binds [item], which the adapter only hands to a holder made for its kind. */
    @Suppress("UNCHECKED_CAST")
    fun tryBind(item: MixedList.Item, contentBoxFields: ContentBoxFields?) = bind(item as T, contentBoxFields)
}

/** The lane holder of this item kind, built with (parent, horizontal); null for a kind lanes don't show. */
val MixedList.Type.viewHolderClass: KClass<out ModuleMixedItemViewHolder<out MixedList.Item>>?
    get() = when (this) {
        MixedList.Type.Video -> ModuleVideosBoxItemViewHolder::class
        MixedList.Type.Collection -> ModuleCollectionItemViewHolder::class
        MixedList.Type.Channel -> null
    }
