/*
 * Renders a promotion module as a titled horizontal row of Collection tiles. The constructor
 * styles the title from resources and attaches a ModuleVerticalPromotionAdapter. bind maps the
 * module's layout string to a tile ratio and a row height, then hands the filtered items to the
 * adapter. It also decides whether the description or the title indicators appear. The indicator
 * colour comes from app styling and falls back to a resource colour.
 */
package ag.sportradar.android.spott.ui.module.item.vertical

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ModuleVerticalPromotionViewHolder(
        parent: ViewGroup
) : ModuleViewHolder<Module.MixedContent>(
        parent,
        R.layout.module_vertical_promotion
) {

    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val description: TextView by lazy { itemView.findViewById<TextView>(R.id.description) }
    private val indicator: View by lazy { itemView.findViewById<View>(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById<View>(R.id.indicator2) }
    private val indicators: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }
    private val recyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.recyclerView) }

    /**
     * Kept so that bind can restore the resource-defined indicator visibility after a description
     * has hidden the indicators on a recycled holder.
     */
    private val indicatorsVisibility = parent.resources.getBoolean(R.bool.module_title_indicator_visible)
    private val adapter: ModuleVerticalPromotionAdapter

    init {

        val bold = parent.resources.getBoolean(R.bool.module_title_bold)
        val size = parent.resources.getDimension(R.dimen.module_title_size)

        adapter = ModuleVerticalPromotionAdapter()

        // getDimension already returns pixels, so the size is applied in px to avoid scaling it a
        // second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        title.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        indicators.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
        )
    }

    override fun bind(module: Module.MixedContent) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")

        itemView.context.getApp().indicatorUi.bind(module, indicator, indicator2)

        title.text = module.title.get()

        // Only exact layout names match. For example, "Vertical Promotion Element 1x2" gives _1x2,
        // and an unknown or null layout falls back to _3x4.
        val ratio = when (module.layout) {
            "Vertical Promotion Extended Text Below" -> ModuleVerticalPromotionItemRatio._16x9
            "Vertical Promotion Extended Text Below Square",
            "Vertical Promotion Element 1x1" -> ModuleVerticalPromotionItemRatio._1x1
            "Vertical Promotion Element 1x2" -> ModuleVerticalPromotionItemRatio._1x2
            "Vertical Promotion Element 3x4" -> ModuleVerticalPromotionItemRatio._3x4
            else -> ModuleVerticalPromotionItemRatio._3x4
        }
        // Set before items so that the redraw triggered by the items setter uses this ratio.
        adapter.ratio = ratio

        // Text-below layouts and square items use the shorter row height
        val height = when {
            // For example, "Vertical Promotion Extended Text Below Square" matches here and gets
            // 200. "Vertical Promotion Element 1x2" matches neither branch and gets 400. Both
            // values are converted with toPx.
            module.layout?.contains("Text Below", ignoreCase = true) == true -> 200.toPx()
            ratio == ModuleVerticalPromotionItemRatio._1x1 -> 200.toPx()
            else -> 400.toPx()
        }
        recyclerView.layoutParams.height = height

        // Any content that is not a Collection is dropped, because the tile holders bind only
        // Collection.
        adapter.items = module.content.filterIsInstance<Collection>()

        // This uses a plain let rather than ?.let, so both a missing description and a get() that
        // returns null reach the null branch.
        module.description?.get().let {
            when {
                it === null -> {
                    description.visibility = View.GONE
                    indicators.visibility = if (!indicatorsVisibility) View.GONE else View.VISIBLE
                }
                else -> {
                    description.visibility = View.VISIBLE
                    description.text = it
                    // A description replaces the indicators even when the resource flag would show
                    // them.
                    indicators.visibility = View.GONE
                }
            }
        }

        // Falls back to the resource colour when styling, its primaryColor, or the colour parsing
        // yields null.
        val color = itemView.context.getApp().styling?.primaryColor?.toColorIntOrNull()
                ?: ContextCompat.getColor(
                        itemView.context,
                        R.color.module_title_indicator
                )
        indicator.setBackgroundColor(color)
        indicator2.setBackgroundColor(color)
    }
}
