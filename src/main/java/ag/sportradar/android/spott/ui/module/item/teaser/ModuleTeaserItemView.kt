/*
 * The page view of one teaser in a carousel. ModuleTeaserBoxItemViewHolder fills the views it offers (a flavour
 * returns null for those its layout lacks) and then hands the item to the bind hook of its kind.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.Video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

abstract class ModuleTeaserItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    abstract fun image(): ImageView

    abstract fun title(): TextView?

    abstract fun description(): TextView?

    abstract fun category(): TextView?

    abstract fun badgesContainer(): ViewGroup?

    abstract fun badgeLive(): View?

    abstract fun gradient(): View?

    open fun bindCollection(item: Collection) {}

    open fun bindChannel(data: Channel) {}

    open fun bindVideo(video: Video, contentBoxFields: ContentBoxFields?) {}
}
