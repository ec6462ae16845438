/*
 * The tile view of one video or collection in a lane or grid. The holders fill the views it offers (null where a
 * flavour's layout lacks one) and then hand the video to [bind] for anything the flavour adds.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.api.model.ContentBoxFields
import ag.sportradar.android.spott.api.model.Video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

abstract class ModuleVideosItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** Whether a live video darkens the tile with [liveOverlay]. */
    open val showLiveOverlay: Boolean = true

    abstract fun image(): ImageView?

    abstract fun liveOverlay(): View?

    abstract fun badges(): FrameLayout?

    abstract fun title(): TextView?

    abstract fun description(): TextView?

    abstract fun bind(video: Video, contentBoxFields: ContentBoxFields?)
}
