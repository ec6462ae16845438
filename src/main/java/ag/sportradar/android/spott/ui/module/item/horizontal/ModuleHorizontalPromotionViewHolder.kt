/*
 * Shows a promotion module: a header of title, optional description and two colored indicator
 * bars, above a ViewPager2 that pages through the module's Collection items. Title size, weight
 * and the default indicator visibility come from resources once, at construction. Each bind sets
 * the text, chooses between description and indicators, colors the bars, and for the big-banner
 * layout hides the whole header and makes the pager square.
 */
package ag.sportradar.android.spott.ui.module.item.horizontal

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

class ModuleHorizontalPromotionViewHolder(
	parent: ViewGroup
) : ModuleViewHolder<Module.MixedContent>(parent, R.layout.module_horizontal_promotion) {

	private val title by lazy { itemView.findViewById<TextView>(R.id.title) }
	private val description by lazy { itemView.findViewById<TextView>(R.id.description) }
	private val indicator by lazy { itemView.findViewById<View>(R.id.indicator) }
	private val indicator2 by lazy { itemView.findViewById<View>(R.id.indicator2) }
	private val indicators by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }
	private val viewPager by lazy { itemView.findViewById<ViewPager2>(R.id.viewPager) }
	/** The pager's ratio from the layout, for every module that is not a big banner. */
	private val viewPagerRatio = (viewPager.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio
	/**
	 * Read eagerly from the parent's resources, unlike the lazy views; it is used at init and
	 * again in bind when there is no description.
	 */
	private val indicatorsVisibility: Boolean =
		parent.resources.getBoolean(R.bool.module_title_indicator_visible)
	/**
	 * A single adapter is attached once in init; each bind only replaces its items.
	 */
	private val adapter = ModuleHorizontalPromotionAdapter()
	private val isTablet: Boolean by lazy { itemView.resources.getBoolean(R.bool.isTablet) }


	init {
		val boldTitle = parent.resources.getBoolean(R.bool.module_title_bold)
		val titleSize = parent.resources.getDimension(R.dimen.module_title_size)
		// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the value from being
		// scaled a second time.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
		title.typeface = if (boldTitle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

		if ( indicatorsVisibility.not() ) { indicators.visibility = View.GONE } else { indicators.visibility = View.VISIBLE }

		viewPager.adapter = adapter
	}

	override fun bind(module: Module.MixedContent) {
		OTTLog.d(
			"",
			"module with id ${module.id} of type ${module.type} binds to viewholder ${this::class.java.simpleName}"
		)

		title.text = module.title.get()
		title.visibility = View.VISIBLE

		// Only Collection entries reach the pager; a module with none of them shows an empty
		// pager.
		adapter.setItems(module.content.filterIsInstance<Collection>())

		// A description takes the indicators' place. Without one, the indicators follow the
		// resource flag. Both branches set every view, and the title and the pager's ratio are set
		// on every bind, so a recycled holder keeps no state from an earlier module.
		module.description?.get()?.let {
			description.visibility = View.VISIBLE
			description.text = it
			indicators.visibility = View.GONE
		} ?: run {
			description.visibility = View.GONE
			if ( indicatorsVisibility.not() ) indicators.visibility = View.GONE else indicators.visibility = View.VISIBLE
		}

		// Uses the app styling's primary color when it parses, otherwise the resource color.
		val primaryColor = itemView.context.getApp().styling?.primaryColor?.toColorIntOrNull()
			?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)

		indicator.setBackgroundColor(primaryColor)
		indicator2.setBackgroundColor(primaryColor)

		// Only when layoutParams are ConstraintLayout.LayoutParams does the pager get the 1:1
		// ratio; otherwise only the header is hidden.
		if ( module.layout == "Promotion Banner Big" ) {
			title.visibility = View.GONE
			description.visibility = View.GONE
			indicators.visibility = View.GONE
			(viewPager.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "1:1"
		} else {
			(viewPager.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = viewPagerRatio
		}

	}

}
