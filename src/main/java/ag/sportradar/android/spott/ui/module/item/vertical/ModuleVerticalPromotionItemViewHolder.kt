/*
 * Displays one Collection tile. bind loads the tile's image with Picasso into an image view whose
 * aspect ratio is set on each call, and shows the title only when showTitle is true. A click
 * listener is installed once and reads the most recently bound item. It routes by the item's type
 * string to the app's external, content-page or web-view link streams. For video types it logs the
 * click to analytics and passes the video to the hosting context.
 */
package ag.sportradar.android.spott.ui.module.item.vertical

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso

class ModuleVerticalPromotionItemViewHolder(
        parent: ViewGroup,
        horizontal: Boolean = true
): ModuleMixedItemViewHolder<Collection>(
        LayoutInflater.from(parent.context)
                .inflate(R.layout.module_vertical_promotion_item, parent, false)
) {

    private val image: ImageView by lazy { itemView.findViewById<ImageView>(R.id.image) }
    private val text: TextView by lazy { itemView.findViewById<TextView>(R.id.text) }
    /**
     * This is null when the context does not implement OnVideoClickListener, and video clicks then
     * only reach analytics.
     */
    private val videoClickListener = parent.context as? OnVideoClickListener

    /**
     * Stays null until the first bind, so a click before that does nothing.
     */
    private var item: Collection? = null
    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        itemView.setOnClickListener { item?.let { onItemClick(it) } }
        text.visibility = View.GONE
    }

    fun bind(
            item: Collection,
            ratio: ModuleVerticalPromotionItemRatio
    ) {
        this.item = item

        (image.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = ratio.ratio
        Picasso.get()
                .load(item.image)
                .into(image)

        if (item.showTitle) {
            text.visibility = View.VISIBLE
            text.text = item.title.get()
        } else {
            text.visibility = View.GONE
        }
    }

    override fun bind(
            data: Collection,
            contentBoxFields: ContentBoxFields?
    ) {
        // Binding through the mixed-item signature always uses _16x9.
        bind(data, ModuleVerticalPromotionItemRatio._16x9)
    }

    private fun onItemClick(item: Collection) {
        // Types not listed here do nothing. A listed type whose url, video or page_id is null also
        // does nothing.
        when (item.type) {
            "external",
            "web_external",
            -> item.link?.url?.let { url ->
                itemView.context.getApp().externalLinks.onNext(url)
            }
            "content",
            "video" -> item.video?.let { video ->
                firebaseAnalytics.onVideoItemClick(video)
                videoClickListener?.onVideoClick(video)
            }
            "content_page",
            "internal" -> item.page_id?.let { pageId ->
                itemView.context.getApp().contentPageLinks.onNext(pageId)
            }
            "web_internal" -> item.link?.url?.let { url ->
                itemView.context.getApp().webViewLinks.onNext(url)
            }
        }
    }
}
