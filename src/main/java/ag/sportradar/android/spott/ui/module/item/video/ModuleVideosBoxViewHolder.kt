/*
 * Renders a videos module as a title header with an optional description, indicator bars, a
 * background image and a horizontal list of videos. The list is fed through
 * ModuleVideosBoxAdapter. Child views are looked up lazily. The title style, title size and
 * indicator flags are read once from the context. bind(module) first adjusts the list height for
 * one special layout and then calls the public bind. Other callers can also use the public bind to
 * show a video list without a Module.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleType
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ModuleVideosBoxViewHolder(parent: ViewGroup) : ModuleViewHolder<Module.VideosContent>(parent, R.layout.module_videos_box) {

    private val adapter = ModuleVideosBoxAdapter()
    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val description: TextView by lazy { itemView.findViewById<TextView>(R.id.description) }
    private val indicator: View by lazy { itemView.findViewById<View>(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById<View>(R.id.indicator2) }
    private val indicators: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }

    /**
     * These are lazy, so each holder reads the context settings only once, when the header is
     * first bound.
     */
    private val titleStyle: Boolean by lazy { parent.context.moduleTypeTitleStyle() }
    private val titleSize: Float by lazy { parent.context.moduleTypeTitleSize() }
    private val indicatorsVisibility: Boolean by lazy { parent.context.moduleTypeIndicatorsVisibility() }

    private val recyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.recyclerView) }
    /** The list's height from the layout, for every module but the slider below. */
    private val recyclerViewHeight = recyclerView.layoutParams.height
    private val backgroundImage: ImageView by lazy { itemView.findViewById<ImageView>(R.id.backgroundImage) }

    init {
        // Running this in init forces the lazy lookup, so the layout must contain
        // R.id.recyclerView.
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun bind(module: Module.VideosContent) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")
        // This applies only to the UpcomingLive type combined with this exact layout string. The
        // list height becomes three quarters of module_videos_height. For example, a height of
        // 400px gives 0.75 × 400 = 300px.
        if (ModuleType.find(module.type) == ModuleType.UpcomingLive && module.layout == "Teaser Live Slider Overlay") {
            val fullHeightInPx = itemView.context.resources.getDimensionPixelOffset(R.dimen.module_videos_height)
            val motorsItemHeight = 3f / 4f * fullHeightInPx
            recyclerView.layoutParams.height = motorsItemHeight.toInt()
        } else {
            recyclerView.layoutParams.height = recyclerViewHeight
        }
        // A missing title becomes an empty string. A null description hides the description view.
        bind(module.title.get() ?: "", module.description?.get(), module.content)
    }

    /**
     * When no background resource is given, a transparent color is used, which also clears a
     * background left by a previous bind.
     */
    fun bind(title: String, description: String?, videos: List<Video>, backgroundImageResId: Int? = null) {
        bindTitle(title, description)
        adapter.setVideos(videos)
        // Scrolls back to the first video, because a recycled holder may keep its scroll position
        // from an earlier module.
        recyclerView.smoothScrollToPosition(0)

        backgroundImage.setImageResource(backgroundImageResId ?: R.color.transparent)
    }

    /**
     * Both indicator bars get the styling primaryColor. If that color is absent or cannot be
     * parsed, they fall back to the module_title_indicator color resource.
     */
    private fun bindTitle(title: String, description: String?) {
        this.title.text = title
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        this.title.typeface = if (titleStyle) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        // Indicator visibility follows only the indicatorsVisibility flag; the description only
        // changes whether its own view is shown.
        if (description == null) {
            this.description.visibility = View.GONE
            this.indicators.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE
        } else {
            this.description.visibility = View.VISIBLE
            this.description.text = description
            this.indicators.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE
        }
        (itemView.context.app.styling?.primaryColor
            ?.toColorIntOrNull()
            ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)).also {
                indicator.setBackgroundColor(it)
                indicator2.setBackgroundColor(it)
            }
    }
}
