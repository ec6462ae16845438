/*
 * Binds one teaser entry, which is a Video, a Channel or a Collection, into a ModuleTeaserItemView
 * that sits in a RecyclerView, and routes taps on that entry. bind stores the item and resets the
 * text visibilities. It then dispatches to a type-specific binder, which loads the image with
 * Picasso, fills in the text and the live and badge views, and finally passes the item to the view
 * itself. bind ends by resizing the gradient for the new item. Clicks read the stored item, so
 * nothing happens until bind has run. Collections fan out by their type string to the app-wide
 * link streams, while Videos and Channels go to listeners taken from the context.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.Target
import ag.sportradar.android.spott.api.model.TargetType
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.toPx

import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class ModuleTeaserBoxItemViewHolder(
    private val teaserItemView: ModuleTeaserItemView
) : RecyclerView.ViewHolder(teaserItemView) {

    /**
     * Stays null until the first bind, and the click handler ignores taps until then.
     */
    private var item: MixedList.Item? = null
    private var contentBoxFields: ContentBoxFields? = null
    /**
     * The hosting context is cast once per holder; if it does not implement the interface, the
     * field is null and the matching taps do nothing.
     */
    private val videoClickListener = itemView.context as? OnVideoClickListener
    private val channelClickListener = itemView.context as? OnChannelClickListener
    private val firebaseAnalytics = FirebaseAnalytics(teaserItemView.context)

    init {
        // The field is read at click time, so a recycled holder always dispatches for the item it
        // was bound to last.
        itemView.setOnClickListener { item?.let { onItemClick(it) } }

        // Runs before any item exists, so setGradientHeight takes the non-Collection half-height
        // branch, and the pre-draw pass corrects it once the view is measured.
        updateGradient()
    }

    fun bind(item: MixedList.Item, contentBoxFields: ContentBoxFields?) {
        this.item = item
        this.contentBoxFields = contentBoxFields

        // Holders are recycled, and a Collection with showTitle false hides these views; the
        // Channel binder never sets them back, so they are reset here before each bind.
        setDefaultValues()

        when (item) {
            is Video -> {
                bindVideo(item, contentBoxFields)
            }
            is Channel -> {
                bindChannel(item)
            }
            is Collection -> {
                bindCollectionItem(item)
            }
        }

        // Runs after the type binder so that the Collection check in setGradientHeight sees the
        // newly stored item.
        updateGradient()
    }

    private fun setDefaultValues() {
        teaserItemView.title()?.visibility = View.VISIBLE
        teaserItemView.description()?.visibility = View.VISIBLE
        teaserItemView.category()?.visibility = View.VISIBLE
    }

    /**
     * Sets the height now from the current measurement, then once more just before the next draw,
     * when the measurement is fresh. The listener removes itself, so each call is one-shot.
     * Returning false cancels that draw pass so a new frame picks up the changed height.
     */
    private fun updateGradient() {
        setGradientHeight()
        itemView.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    itemView.viewTreeObserver.removeOnPreDrawListener(this)
                    setGradientHeight()
                    return false
                }
            }
        )
    }

    /**
     * Collections get a fixed 30dp converted to pixels; other items get half the measured height,
     * so a 400px item gives a 200px gradient. Before the first layout, measuredHeight is 0.
     */
    private fun setGradientHeight() {
        val height = itemView.measuredHeight
        teaserItemView.gradient()?.layoutParams?.height =
            if (item is Collection) {
                30.toPx()
            } else {
                height / 2
            }
    }

    private fun bindCollectionItem(item: Collection) {
        // Tablets request the wide 1920x630 image and phones the square 800x800; the other binders
        // use the same rule.
        val imageSize = if (isTablet(itemView.context)) {
            Image.Size._1920x630
        } else {
            Image.Size._800x800
        }
        // When there is no editorial entry or no URL, the image is cleared, with any load still
        // under way, so a recycled holder does not keep (or get) the previous item's picture.
        item.editorial?.imageUrl(itemView.context, imageSize)?.let {
            Picasso.get()
                .load(it)
                .into(teaserItemView.image())
        }
            ?: teaserItemView.image().apply {
                Picasso.get().cancelRequest(this)
                setImageDrawable(null)
            }

        teaserItemView.title()?.run {
            // The translated editorial title is preferred, and the collection's own title is the
            // fallback.
            text = item.editorial?.translations?.get()?.title ?: item.title.get()
        }
        teaserItemView.description()?.run {
            text = item.editorial?.translations?.get()?.description
        }
        teaserItemView.category()?.run {
            text = ""
        }

        // The live badge shows only when the collection wraps a live video; with no video it is
        // hidden.
        val isLive = item.video?.isLive ?: false
        teaserItemView.badgeLive()?.run {
            setVisibility(if (isLive) View.VISIBLE else View.GONE)
        }
        teaserItemView.badgesContainer()?.run {
            // Old badges are removed first so recycled holders do not pile them up; a collection
            // without a video ends with an empty container.
            removeAllViews()
            item.video?.let { video ->
                context.getApp().moduleTeaserUiDelegate.createItemBadges(this, video)
            }
        }

        teaserItemView.title()?.run {
            // showTitle controls the title, description and category alike, overriding the
            // defaults from setDefaultValues.
            visibility = if (item.showTitle) {
                View.VISIBLE
            } else View.GONE
        }

        teaserItemView.description()?.run {
            visibility = if (item.showTitle) {
                View.VISIBLE
            } else View.GONE
        }

        teaserItemView.category()?.run {
            visibility = if (item.showTitle) {
                View.VISIBLE
            } else View.GONE
        }

        teaserItemView.bindCollection(item)
    }

    private fun bindChannel(data: Channel) {
        val imageSize = if (isTablet(itemView.context)) {
            Image.Size._1920x630
        } else {
            Image.Size._800x800
        }
        data.imageUrl(itemView.context, imageSize)?.let {
            Picasso.get()
                .load(it)
                .into(teaserItemView.image())
        }
            ?: teaserItemView.image().apply {
                Picasso.get().cancelRequest(this)
                setImageDrawable(null)
            }
        val currentlyPlaying = data.currentlyPlaying
        val nextPlaying = data.nextPlaying
        val fallbackEventContent = data.fallbackBaseConfigEventContent
        // Text is picked by priority: a live current programme, else a live next programme, else
        // the channel's display name. For example, if the current programme is not live and the
        // next one is, the next one's alternative title and description are shown with the badge.
        when {
            currentlyPlaying?.isLive == true -> {
                teaserItemView.title()?.run {
                    text = currentlyPlaying.alternativeTitle
                }
                teaserItemView.description()?.run {
                    text = currentlyPlaying.alternativeDescription
                }
                teaserItemView.badgeLive()?.run {
                    // This branch is entered only when isLive is true, so the badge is always made
                    // visible here.
                    visibility = if (currentlyPlaying.isLive) {
                        View.VISIBLE
                    } else View.GONE
                }
            }
            nextPlaying?.isLive == true -> {
                teaserItemView.title()?.run {
                    text = nextPlaying.alternativeTitle
                }
                teaserItemView.description()?.run {
                    text = nextPlaying.alternativeDescription
                }
                teaserItemView.badgeLive()?.run {
                    visibility = if (nextPlaying.isLive) {
                        View.VISIBLE
                    } else View.GONE
                }
            }
            else -> {
                // When neither programme is live, the badge follows the fallback event content,
                // and a missing fallback counts as not live.
                val isLive = fallbackEventContent?.isLive ?: false
                teaserItemView.title()?.run {
                    text = data.displayName
                }
                teaserItemView.description()?.run {
                    text = ""
                }
                teaserItemView.badgeLive()?.run {
                    visibility = if (isLive) {
                        View.VISIBLE
                    } else View.GONE
                }
            }
        }

        // A channel has no category or badges; an earlier item's are cleared.
        teaserItemView.category()?.run {
            text = ""
        }
        teaserItemView.badgesContainer()?.removeAllViews()

        teaserItemView.bindChannel(data)
    }

    private fun bindVideo(video: Video, contentBoxFields: ContentBoxFields?) {
        val imageSize = if (isTablet(itemView.context)) {
            Image.Size._1920x630
        } else {
            Image.Size._800x800
        }
        video.editorial?.imageUrl(itemView.context, imageSize)?.let {
            Picasso.get()
                .load(it)
                .into(teaserItemView.image())
        }
            ?: teaserItemView.image().apply {
                Picasso.get().cancelRequest(this)
                setImageDrawable(null)
            }

        teaserItemView.title()?.run {
            text = video.title()
        }
        teaserItemView.description()?.run {
            text = video.description()
        }
        teaserItemView.category()?.run {
            text = itemView.context.getApp().moduleTeaserUiDelegate.getCategoryString(video)
        }

        // A single delegate-wide flag decides category visibility for every video, overriding the
        // default from setDefaultValues.
        val showCategory = teaserItemView.context.getApp().moduleTeaserUiDelegate.showCategory()
        teaserItemView.category()?.run {
            visibility = if (showCategory) {
                View.VISIBLE
            } else View.GONE
        }
        teaserItemView.badgeLive()?.run {
            visibility = if (video.isLive) {
                View.VISIBLE
            } else View.GONE
        }
        teaserItemView.badgesContainer()?.run {
            removeAllViews()
            // Badges are rebuilt from scratch for each bound video.
            context.getApp().moduleTeaserUiDelegate.createItemBadges(this, video)
        }

        teaserItemView.bindVideo(video, contentBoxFields)
    }

    /**
     * For Collections, "internal" and "content_page" both push the page id as an Int to
     * contentPageLinks. "video" and "content" log analytics and then open the wrapped video.
     * "schedule_page" emits an EventSchedule target. "external" and "web_external" go to
     * externalLinks, and "web_internal" goes to webViewLinks. Unknown types, or a missing id, URL
     * or video, do nothing.
     */
    private fun onItemClick(item: MixedList.Item) {
        when (item) {
            is Collection -> {
                when (item.type) {
                    "internal" -> item.page_id?.let { pageId ->
                        itemView.context.getApp().contentPageLinks.onNext(pageId.toInt())
                    }
                    "content_page" -> item.page_id?.let { pageId ->
                        itemView.context.getApp().contentPageLinks.onNext(pageId.toInt())
                    }
                    "video", "content" -> item.video?.let { video ->
                        firebaseAnalytics.onVideoItemClick(video)
                        videoClickListener?.onVideoClick(video)
                    }
                    "schedule_page" -> Target(TargetType.EventSchedule).apply {
                        itemView.context.getApp().targetLinks.onNext(this)
                    }
                    "external" -> {
                        item.link?.url?.let {
                            itemView.context.getApp().externalLinks.onNext(it)
                        }
                    }
                    "web_external" -> {
                        item.link?.url?.let {
                            itemView.context.getApp().externalLinks.onNext(it)
                        }
                    }
                    "web_internal" -> {
                        item.link?.url?.let {
                            itemView.context.getApp().webViewLinks.onNext(it)
                        }
                    }
                }
            }
            is Video -> {
                // The analytics event is logged before the listener call, and it is logged even
                // when the context provides no listener.
                firebaseAnalytics.onVideoItemClick(item)
                videoClickListener?.onVideoClick(item)
            }
            is Channel -> {
                channelClickListener?.onChannelClick(item, false)
            }
        }
    }
}
