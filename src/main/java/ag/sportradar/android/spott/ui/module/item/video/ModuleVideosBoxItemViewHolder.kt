/*
 * Binds a single video tile inside a videos box. The tile view comes from the app's
 * moduleVideosUiDelegate and is cast to ModuleVideosItemView. Each bind stores the video and fills
 * the tile: image, live overlay, title, optional description and badges. It then hands the video
 * to the tile's own bind. A click sends the stored video to analytics and then to the context's
 * OnVideoClickListener, if the context implements one.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso

class ModuleVideosBoxItemViewHolder(
    private val parent: ViewGroup,
    private val horizontal: Boolean
) : ModuleMixedItemViewHolder<Video>(parent.context.app.moduleVideosUiDelegate.createItem(parent.context, horizontal)) {

    /**
     * The cast requires the delegate's createItem to return a ModuleVideosItemView; any other view
     * makes construction fail with a ClassCastException.
     */
    private val videosItemView: ModuleVideosItemView = itemView as ModuleVideosItemView
    private val uiDelegate: ModuleVideosUiDelegate = parent.context.app.moduleVideosUiDelegate
    /**
     * Null when the hosting context does not implement OnVideoClickListener; clicks are then only
     * logged.
     */
    private val listener: OnVideoClickListener? = parent.context as? OnVideoClickListener
    private val firebaseAnalytics = FirebaseAnalytics(parent.context)
    /**
     * Set by bind and read by the click handler, so a click before the first bind does nothing.
     */
    private var video: Video? = null

    init {
        // Horizontal rows size each tile to its content width and fill the row height; vertical
        // lists fill the width instead.
        if (horizontal) {
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        itemView.setOnClickListener {
            video?.let {
                firebaseAnalytics.onVideoItemClick(it)
                listener?.onVideoClick(it)
            }
        }
    }

    override fun bind(data: Video, contentBoxFields: ContentBoxFields?) {
        video = data
        // If the editorial, image or URL is missing, loading nothing cancels a load under way and
        // clears the image, so a recycled holder does not keep (or get) the previous video's picture.
        data.editorial?.image
            ?.url(parent.context, Image.Size._400x225)
            ?.let {
                Picasso
                    .get()
                    .load(it)
                    .into(videosItemView.image())
            } ?: videosItemView.image()?.let { Picasso.get().load(null as String?).into(it) }
        // The overlay shows only when the video is live and the tile itself allows the overlay.
        videosItemView.liveOverlay()?.visibility = if (data.isLive && videosItemView.showLiveOverlay) {
            View.VISIBLE
        } else {
            View.GONE
        }
        videosItemView.title()?.text = data.title()

        // The title's line count depends on the description: one line with a description, two
        // lines without it.
        if (uiDelegate.showDescription()) {
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = View.VISIBLE
            videosItemView.description()?.text = data.description()
        } else {
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = View.GONE
        }

        // Old badges are removed first, because a recycled holder would otherwise stack new badges
        // on top of the previous video's badges.
        videosItemView.badges()?.let { frameLayout ->
            frameLayout.removeAllViews()
            uiDelegate.createItemBadges(frameLayout, horizontal, data)
        }

        // Called last, so a custom tile can override anything set above.
        videosItemView.bind(data, contentBoxFields)
    }
}
