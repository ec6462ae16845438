/*
 * Shows one upcoming or live events module as a styled title block above a horizontal list of
 * event cards. The init blocks run in order, so the list gets its layout manager before its
 * adapter. Both stay for the life of the holder, so rebinding only swaps the event list. bind logs
 * the module, sets the title and description, then hands the module's events to that adapter.
 */
package ag.sportradar.android.spott.ui.module.item.upcominglive

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.databinding.ModuleUpcomingLiveEventBinding
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ModuleUpcomingLiveEventViewHolder(parent: ViewGroup) :
  ModuleViewHolder<Module.UpcomingLiveEvent>(parent, R.layout.module_upcoming_live_event) {

  private val binding = ModuleUpcomingLiveEventBinding.bind(itemView)

  /**
   * These resource values are read on the first title bind and kept, so later binds of the same
   * holder reuse them.
   */
  private val titleStyle: Boolean by lazy {
    parent.resources.getBoolean(R.bool.module_title_bold)
  }

  private val titleSize: Float by lazy {
    parent.resources.getDimension(R.dimen.module_title_size)
  }

  private val indicatorsVisibility: Boolean by lazy {
    parent.resources.getBoolean(R.bool.module_title_indicator_visible)
  }

  init {
    binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
  }

  private val adapter =
    ModuleUpcomingLiveEventAdapter()

  init {
    binding.recyclerView.adapter = adapter
  }

  override fun bind(module: Module.UpcomingLiveEvent) {
    OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")
    // A null title shows as an empty string.
    bindTitle(module.title.get() ?: "", module.description?.get())
    adapter.events = module.event
  }

  private fun bindTitle(title: String, description: String?) {
    binding.title.text = title
    binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
    binding.title.typeface =
      if (titleStyle) {
        Typeface.DEFAULT_BOLD
      } else {
        Typeface.DEFAULT
      }
    // A description takes the place of the indicator bars; without one, the bars show only when
    // the resource flag allows.
    if (description == null) {
      binding.description.visibility = View.GONE
      binding.indicatorContainer.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE
    } else {
      binding.description.visibility = View.VISIBLE
      binding.description.text = description
      binding.indicatorContainer.visibility = View.GONE
    }

    val styling = itemView.context.app.styling
    // When styling or its primary colour is absent, or toColorIntOrNull yields null, both bars use
    // the resource colour instead.
    val primaryColor = styling?.primaryColor?.toColorIntOrNull()
      ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)

    binding.indicator.setBackgroundColor(primaryColor)
    binding.indicator2.setBackgroundColor(primaryColor)
  }
}
