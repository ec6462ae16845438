/*
 * Shows a Collection as a promotion banner with an optional title and opens its target on tap.
 * bind stores the collection in item and loads a tablet- or phone-sized image, falling back to the
 * mobile image URL. The click listener set in init reads item and routes it by its type string to
 * video playback or to the app's page, web-view or external link channels.
 */
package ag.sportradar.android.spott.ui.module.item.horizontal

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.video.OnVideoClickListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

class ModuleHorizontalPromotionItemViewHolder(
    parent: ViewGroup,
    horizontal: Boolean = true
) :
    ModuleMixedItemViewHolder<Collection>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.module_horizontal_promotion_item, parent,
            false
        )
    ) {

    /**
     * Set by bind; null before the first bind, so taps are ignored until then.
     */
    private var item: Collection? = null
    private val image by lazy { itemView.findViewById<ImageView>(R.id.image) }
    private val text by lazy { itemView.findViewById<TextView>(R.id.text) }

    /**
     * Null when the hosting context is not an OnVideoClickListener; video taps then only log
     * analytics.
     */
    private val videoClickListener = parent.context as? OnVideoClickListener
    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        itemView.setOnClickListener {
            item?.also(this::onItemClick)
        }
        // The title starts hidden; bind shows it only when the collection's showTitle is set.
        text.visibility = View.GONE
    }

    override fun bind(data: Collection, contentBoxFields: ContentBoxFields?) {
        item = data
        // Tablets load the wide _1920x333 size, phones _375x218.
        val imageSize = if (isTablet(itemView.context)) {
            Image.Size._1920x333
        } else {
            Image.Size._375x218
        }
        // Falls back to images.mobile when the editorial yields no URL for the chosen size.
        val imageUrl = data.editorial?.imageUrl(itemView.context, imageSize)
            ?: data.images?.mobile
        Picasso.get().load(imageUrl).into(image)

        if (data.showTitle) {
            text.visibility = View.VISIBLE
            text.text = data.title.get()
        } else {
            text.visibility = View.GONE
        }
    }

    /**
     * "content" and "video" log and play item.video; "content_page" and "internal" send page_id to
     * contentPageLinks; "web_internal" sends link.url to webViewLinks; "web_external" and
     * "external" send it to externalLinks. Other types or missing fields do nothing.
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
