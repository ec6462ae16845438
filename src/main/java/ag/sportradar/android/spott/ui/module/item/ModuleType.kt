/*
 * The module types a page can hold, named as the server's "type" (the names Module.classOf reads), each with the
 * holder that shows it. GridHeader and GridItem are not sent: the page adapter splits a grid content box into them.
 * The page adapter uses the ordinal as the view type, so UpcomingLive lanes get holders of their own.
 */
package ag.sportradar.android.spott.ui.module.item

import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.ui.module.item.contentbox.ModuleContentBoxViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridHeaderViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridItemViewHolder
import ag.sportradar.android.spott.ui.module.item.horizontal.ModuleHorizontalPromotionViewHolder
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedViewHolder
import ag.sportradar.android.spott.ui.module.item.singlepromotion.ModuleSinglePromotionViewHolder
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserBoxViewHolder
import ag.sportradar.android.spott.ui.module.item.text.ModuleTextViewHolder
import ag.sportradar.android.spott.ui.module.item.upcominglive.ModuleUpcomingLiveEventViewHolder
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosBoxViewHolder

import android.view.ViewGroup

enum class ModuleType(val createViewHolder: (ViewGroup) -> ModuleViewHolder<out Module>) {
    TextBlock(::ModuleTextViewHolder),
    UpcomingLiveEvent(::ModuleUpcomingLiveEventViewHolder),
    Teaser(::ModuleTeaserBoxViewHolder),
    Mixed(::ModuleMixedViewHolder),
    UpcomingLive(::ModuleMixedViewHolder),
    HorizontalPromotion(::ModuleHorizontalPromotionViewHolder),
    VerticalPromotion(::ModuleVerticalPromotionViewHolder),
    ContentBox(::ModuleContentBoxViewHolder),
    GridHeader(::ModuleGridHeaderViewHolder),
    GridItem(::ModuleGridItemViewHolder),
    Videos(::ModuleVideosBoxViewHolder),
    SinglePromotion(::ModuleSinglePromotionViewHolder);

    companion object {
        /** The type of a module's "type"; null for one this app does not show. */
        fun find(type: String): ModuleType? = values().firstOrNull { it.name == type }
    }
}
