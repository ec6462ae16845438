/*
 * Shows a mixed module: a styled header of title, optional description and indicator bars, above a
 * horizontal RecyclerView of the module's items. Title style, size and indicator visibility are
 * read lazily from the parent's resources the first time bindTitle needs them. Each bind runs in a
 * fixed order: header, the upcoming-live hook for that module type, the app's indicator UI, and
 * finally the adapter's data.
 */
package ag.sportradar.android.spott.ui.module.item.mixed

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleType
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

class ModuleMixedViewHolder(parent: ViewGroup) : ModuleViewHolder<Module.MixedContent>(parent, R.layout.module_mixed) {

	/**
	 * One adapter per holder, reused across binds; setData replaces its contents each time.
	 */
	private val adapter = ModuleMixedAdapter()
	private val title by lazy { itemView.findViewById<TextView>(R.id.title) }
	private val description by lazy { itemView.findViewById<TextView>(R.id.description) }
	private val indicator by lazy { itemView.findViewById<View>(R.id.indicator) }
	private val indicator2 by lazy { itemView.findViewById<View>(R.id.indicator2) }
	private val indicators by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }
	private val titleStyle by lazy { parent.resources.getBoolean(R.bool.module_title_bold) }
	private val titleSize by lazy { parent.resources.getDimension(R.dimen.module_title_size) }
	private val indicatorsVisibility by lazy { parent.resources.getBoolean(R.bool.module_title_indicator_visible) }
	private val recyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.recyclerView) }

	init {
		recyclerView.adapter = adapter
		// Horizontal and not reversed, so items run from start to end.
		recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
	}

	override fun bind(module: Module.MixedContent) {
		OTTLog.d(
			"",
			"module with id ${module.id} of type ${module.type} binds to viewholder ${this::class.java.simpleName}"
		)

		// A null title becomes an empty string, which clears any text left from a recycled bind.
		val moduleTitle = module.title.get() ?: ""
		val moduleDescription = module.description?.get()
		bindTitle(moduleTitle, moduleDescription)

		// Only upcoming-live modules get this extra binding of the list and indicator container.
		if (ModuleType.find(module.type) == ModuleType.UpcomingLive) {
			itemView.context.getApp().upcomingLiveUi.bind(module, recyclerView, indicators)
		}

		// Runs after bindTitle has colored both bars, so anything the indicator UI sets on them
		// takes effect last.
		itemView.context.getApp().indicatorUi.bind(module, indicator, indicator2)

		// setData also stores the module type, which makes onCreateViewHolder try the
		// upcoming-live holders.
		adapter.setData(module)
	}

	private fun bindTitle(text: String, description: String?) {
		title.text = text
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
		title.typeface = if (titleStyle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

		// Both branches give the indicators the same visibility; only the description's visibility
		// and text depend on it. Unlike the promotion holder, a description does not hide the
		// indicators.
		description?.let {
			this.description.visibility = View.VISIBLE
			this.description.text = it

			indicators.visibility = if ( indicatorsVisibility.not() ) {
				View.GONE
			} else {
				View.VISIBLE
			}
		} ?: run {
			this.description.visibility = View.GONE
			indicators.visibility = if ( indicatorsVisibility.not() ) {
				View.GONE
			} else {
				View.VISIBLE
			}
		}

		// Parsed primary color from the app styling, else the resource color; both bars get the
		// same value.
		val primaryColor = itemView.context.getApp().styling?.primaryColor?.toColorIntOrNull()
			?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)

		indicator.setBackgroundColor(primaryColor)
		indicator2.setBackgroundColor(primaryColor)
	}

}
