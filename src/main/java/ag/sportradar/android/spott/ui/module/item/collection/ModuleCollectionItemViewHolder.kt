/*
 * Binds one Collection entry of a module list into a view built by the app's module videos UI
 * delegate, and turns a tap on it into navigation. The constructor builds the view and sizes it
 * for a horizontal or vertical list. bind must run before taps have any effect, since the click
 * handler reads the item stored there. onItemClick then routes by the item's type, either to the
 * app's link streams or to the hosting screen's video listener.
 */
package ag.sportradar.android.spott.ui.module.item.collection

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosItemView
import ag.sportradar.android.spott.ui.video.OnVideoClickListener

import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso

class ModuleCollectionItemViewHolder(
    parent: ViewGroup,
    val horizontal: Boolean = true
) : ModuleMixedItemViewHolder<Collection>(
    parent.context.app.moduleVideosUiDelegate.createItem(parent.context, horizontal)
) {
    /**
     * Last bound collection; it stays null until bind runs, so a tap before then is ignored.
     */
    private var item: Collection? = null

    /**
     * The delegate's createItem result is cast here, so it must return a ModuleVideosItemView or
     * construction fails with a ClassCastException.
     */
    private val videosItemView: ModuleVideosItemView = itemView as ModuleVideosItemView
    private val uiDelegate = parent.context.app.moduleVideosUiDelegate
    /**
     * Null when the hosting context does not implement OnVideoClickListener; video taps then only
     * report analytics.
     */
    private val videoClickListener = parent.context as? OnVideoClickListener

    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        itemView.setOnClickListener { item?.let(::onItemClick) }
        // Horizontal rows take their content's width and fill the height; vertical lists do the
        // reverse.
        if (horizontal) itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        else itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(data: Collection, contentBoxFields: ContentBoxFields?) {
        item = data

        val fullPath = data.editorial?.image?.url(itemView.context, Image.Size._400x225)
        // Without an editorial image the drawable is cleared, with any load still under way, so a
        // recycled view does not keep (or get) the previous item's picture.
        if (fullPath != null) {
            Picasso.get()
                .load(fullPath)
                .into(videosItemView.image())
        } else {
            videosItemView.image()?.let { Picasso.get().cancelRequest(it) }
            videosItemView.image()?.setImageDrawable(null)
        }

        // Shown only when the video is live and the item view allows the overlay; otherwise GONE,
        // so no space is reserved for it.
        videosItemView.liveOverlay()
            ?.visibility = if (data.video?.isLive == true && videosItemView.showLiveOverlay) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Video items take their title and description from the video's own editorial, all other
        // types from the collection's; the title falls back to the collection title when no
        // translation exists.
        val translation = if (data.type == "video") {
            data.video?.editorial
        } else {
            data.editorial
        }

        videosItemView.title()?.text = translation?.translations?.get()?.title ?: data.title.get()

        // With a description the title is held to one line; without one it may use two.
        if (uiDelegate.showDescription()) {
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = View.VISIBLE
            videosItemView.description()?.text = translation?.translations?.get()?.description
        } else {
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = View.GONE
        }



        // remove old ribbons and create the new ones
        videosItemView.badges()?.apply {
            removeAllViews()
            // Items without a video end up with no badges at all.
            data.video?.let { uiDelegate.createItemBadges(this, horizontal, it) }
        }
    }

    private fun onItemClick(item: Collection) {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (item.type) {
            "external" -> item.link?.url?.let {
                itemView.context.app.externalLinks.onNext(it)
            }
            "web_internal" -> item.link?.url?.let {
                itemView.context.app.webViewLinks.onNext(it)
            }
            "video", "content" -> item.video?.let {
                // Analytics are recorded before the listener is told, and even when there is no
                // listener.
                firebaseAnalytics.onVideoItemClick(it)
                videoClickListener?.onVideoClick(it)
            }
            "internal", "content_page" -> item.page_id?.let {
                // page_id is converted with toInt before it is emitted as a content page id.
                itemView.context.app.contentPageLinks.onNext(it.toInt())
            }
            "web_external" -> item.link?.url?.let {
                itemView.context.app.externalLinks.onNext(it)
            }
        }
    }
}
