/*
 * Binds a grid module's content, a Video or a Collection, into a ModuleVideosItemView built by the
 * app's moduleVideosUiDelegate, and turns taps into navigation. bind(Module.GridItem) stores the
 * content in item, calls the matching typed bind, then sets description visibility by layout. The
 * click listener set at construction reads item: a Video is logged and passed to the hosting
 * context's OnVideoClickListener, while a Collection is routed by its type string to playback or
 * to the app's page, web-view or external link channels.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosItemView
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import ag.sportradar.android.spott.util.OTTLog

import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso

/**
 * The item view comes from createItem with the grid layout id and must be a ModuleVideosItemView,
 * since videosItemView casts itemView to that type at construction.
 */
@Suppress("PLUGIN_WARNING")
class ModuleGridItemViewHolder(private val parent: ViewGroup) :
    ModuleViewHolder<Module.GridItem>(
        parent.context.getApp().moduleVideosUiDelegate
            .createItem(
                parent.context,
                false,
                parent.context.getApp().gridUi.itemLayoutId()
            )
    ) {

    /**
     * Content of the last bound module; null until bind runs, so taps before the first bind do
     * nothing.
     */
    private var item: MixedList.Item? = null

    private var videosItemView: ModuleVideosItemView = itemView as ModuleVideosItemView
    private val uiDelegate = parent.context.getApp().moduleVideosUiDelegate
    /**
     * Null when the hosting context is not an OnVideoClickListener; video taps then only log
     * analytics.
     */
    private val videoClickListener = parent.context as? OnVideoClickListener
    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        itemView.setOnClickListener {
            item?.also {
                // Content that is neither a Video nor a Collection is stored but ignored, so
                // tapping it has no effect.
                when (it) {
                    is Video -> {
                        firebaseAnalytics.onVideoItemClick(it)
                        videoClickListener?.onVideoClick(it)
                    }
                    else -> {
                        (it as? Collection)?.also { item ->
                            onItemClick(item)
                        }
                    }
                }
            }
        }
    }

    override fun bind(module: Module.GridItem) {
        OTTLog.d(
            "",
            "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}"
        )

        item = module.content
        when (module.content) {
            is Video -> bind(module.content)
            is Collection -> bind(module.content)
        }

        // Runs after the typed bind, so it overrides the visibility chosen from
        // uiDelegate.showDescription(); every layout except "3x4 Content Box" ends VISIBLE.
        when (module.layout) {
            "3x4 Content Box" -> {
                videosItemView.description()?.visibility = View.GONE
            }
            "Content Lane 4 Lines Grid" -> {
                videosItemView.description()?.visibility = View.VISIBLE
            }
            else -> {
                videosItemView.description()?.visibility = View.VISIBLE
            }
        }
    }

    fun bind(data: Collection) {
        val bannerUrl = data.editorial?.image?.url(itemView.context, Image.Size._400x225)
        // With no image URL the drawable is cleared so the view does not keep an image from an
        // earlier bind.
        bannerUrl?.also {
            Picasso.get().load(it).into(videosItemView.image())
        } ?: videosItemView.image()?.setImageDrawable(null)

        videosItemView.liveOverlay()?.also {
            // A collection without a video counts as not live, so the overlay stays hidden.
            it.visibility = if (data.video?.isLive == true && videosItemView.showLiveOverlay) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Type "video" takes texts from the nested video's editorial, other types from the
        // collection's own; without a translated title, data.title is shown.
        val videoEditorial =
            if (data.type == "video") data.video?.editorial else data.editorial
        videosItemView.title()?.also { it.text = videoEditorial?.translations?.get()?.title ?: data.title.get() }
        // With a description the title gets one line, without one it gets two.
        if (uiDelegate.showDescription()) {
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = View.VISIBLE
            videosItemView.description()?.text =
                videoEditorial?.translations?.get()?.description
        } else {
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = View.GONE
        }

        // Old badges are removed first so repeated binds do not stack them; a collection without a
        // video gets none.
        videosItemView.badges()?.also { badges ->
            badges.removeAllViews()
            data.video?.also { uiDelegate.createItemBadges(badges, false, it) }
        }
    }

    fun bind(data: Video) {
        // The view's own bind runs first; the lines below then overwrite image, overlay, title,
        // description and badges.
        videosItemView.bind(data, null)
        val bannerUrl = data.editorial?.image?.url(parent.context, Image.Size._400x225)
        bannerUrl?.also {
            Picasso.get().load(it).into(videosItemView.image())
        } ?: videosItemView.image()?.setImageDrawable(null)

        videosItemView.liveOverlay()?.also {
            it.visibility = if (data.isLive && videosItemView.showLiveOverlay) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        videosItemView.title()?.also { it.text = data.title() }
        if (uiDelegate.showDescription()) {
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = View.VISIBLE
            videosItemView.description()?.text = data.description()
        } else {
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = View.GONE
        }

        videosItemView.badges()?.also { badges ->
            badges.removeAllViews()
            uiDelegate.createItemBadges(badges, false, data)
        }
    }

    /**
     * "content" and "video" play item.video, "content_page" and "internal" send page_id to
     * contentPageLinks, "web_internal" sends link.url to webViewLinks, "web_external" and
     * "external" send it to externalLinks; other types or missing fields do nothing.
     */
    private fun onItemClick(item: Collection) {
        when (item.type) {
            "content" -> {
                item.video?.let { videoItem ->
                    firebaseAnalytics.onVideoItemClick(videoItem)
                    videoClickListener?.onVideoClick(videoItem)
                }
            }
            "content_page" -> {
                item.page_id?.let { contentPageId ->
                    itemView.context.getApp().contentPageLinks.onNext(contentPageId)
                }
            }
            "video" -> {
                item.video?.let { videoItem ->
                    firebaseAnalytics.onVideoItemClick(videoItem)
                    videoClickListener?.onVideoClick(videoItem)
                }
            }
            "web_internal" -> {
                item.link?.url?.let { webUrl ->
                    itemView.context.getApp().webViewLinks.onNext(webUrl)
                }
            }
            "web_external" -> {
                item.link?.url?.let { externalUrl ->
                    itemView.context.getApp().externalLinks.onNext(externalUrl)
                }
            }
            "external" -> {
                item.link?.url?.let { externalUrl ->
                    itemView.context.getApp().externalLinks.onNext(externalUrl)
                }
            }
            "internal" -> {
                item.page_id?.let { contentPageId ->
                    itemView.context.getApp().contentPageLinks.onNext(contentPageId)
                }
            }
        }
    }
}
