/*
 * Provides the default tile view for a video. It inflates a layout into itself and returns its
 * child views by id on each accessor call. Its bind does nothing, so the view holder fills every
 * field.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.Video
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Default implementation of [ModuleVideosItemView]
 *
 * Inflates the given layout, or [R.layout.module_videos_box_item] (horizontal)
 * resp. [R.layout.module_videos_box_item_vertical] (vertical) if none is given
 */
open class OTTModuleVideosItemView(
    context: Context,
    horizontal: Boolean,
    @LayoutRes layoutId: Int? = null
) : ModuleVideosItemView(context, null, 0) {

    init {
        // An explicit layoutId wins; otherwise the orientation picks one of the two default
        // layouts. Any layout used must contain the ids looked up below.
        View.inflate(
            context,
            layoutId ?: if (horizontal) R.layout.module_videos_box_item else R.layout.module_videos_box_item_vertical,
            this
        )
    }

    override fun image(): ImageView? = findViewById(R.id.image)

    override fun liveOverlay(): View? = findViewById(R.id.liveOverlay)

    /**
     * Unlike the other accessors, this one is declared to return a non-null view.
     */
    override fun badges(): FrameLayout = this.findViewById(R.id.badges)

    override fun title(): TextView? = findViewById(R.id.title)

    override fun description(): TextView? = findViewById(R.id.description)

    /**
     * Left empty, since the holder sets every standard field; subclasses can override it to fill
     * extra views using the video or contentBoxFields.
     */
    override fun bind(video: Video, contentBoxFields: ContentBoxFields?) {}
}
