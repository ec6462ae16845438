/*
 * Renders the school filter row of the schedule list, with a label for the chosen school, an icon
 * that either opens a drop-down of schools or clears the choice, and a modal popup list. The click
 * handlers are wired once in init. The options, the current selection and the listener come from
 * bind, so bind must run before any change is reported. Changes go to the listener as a school id,
 * and -1 means no filter.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.ClientMetaData
import ag.sportradar.android.spott.getApp
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView

class ScheduleSchoolFilterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(parent.context.getApp().scheduleUiDelegate.schoolFilterLayoutId(), parent, false)
) {
    /**
     * Looked up on first use, which happens inside init when the click listeners are attached.
     */
    private val schoolFilterReset by lazy { itemView.findViewById<ImageView>(R.id.schoolFilterReset) }
    private val schoolFilterContainer by lazy { itemView.findViewById<View>(R.id.schoolFilterContainer) }
    private val schoolFilterSelected by lazy { itemView.findViewById<TextView>(R.id.schoolFilterSelected) }

    /**
     * The chosen school, or null when no filter is active; it decides both the icon and the label
     * in updateViews.
     */
    private var selected: ClientMetaData? = null
    private lateinit var popup: ListPopupWindow
    private lateinit var listener: ScheduleFilterChangeListener

    init {
        // Without a selection the icon opens the list, otherwise it clears the selection
        schoolFilterReset.setOnClickListener {
            if (selected == null) {
                popup.show()
            } else {
                selected = null
                listener.onSchoolFilterChange(-1)
                updateViews()
            }
        }

        schoolFilterContainer.setOnClickListener {
            popup.show()
        }

        // Assigned after the click handlers, which only read it when tapped, so it exists by then;
        // anchored to the container so the list drops down from the label.
        popup = ListPopupWindow(itemView.context).apply {
            isModal = true
            anchorView = schoolFilterContainer
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            verticalOffset = schoolFilterContainer.measuredHeight
        }
    }

    fun bind(filter: ScheduleAdapter.SchoolFilter) {
        listener = filter.listener
        // Matched against the full list, so an entry with no name can still be the current
        // selection.
        selected = filter.data.firstOrNull { it.id == filter.selectedId }

        // Only named entries are offered, and popup positions index this filtered list: entries
        // with ids 3 (named), 5 (unnamed) and 7 (named) give two rows, and tapping row 1 selects
        // id 7.
        val data = filter.data.filter { it.name != null }
        popup.setAdapter(
            ArrayAdapter(
                itemView.context,
                R.layout.module_content_box_filter_drop_down_item,
                R.id.dropDownItemText,
                data.map { it.name }
            )
        )
        // Replaced on every bind, so a tap always maps into the list just given to the adapter.
        popup.setOnItemClickListener { _, _, position, _ ->
            selected = data[position]
            listener.onSchoolFilterChange(selected?.id ?: -1)
            popup.dismiss()
            updateViews()
        }

        updateViews()
    }

    private fun updateViews() {
        schoolFilterReset.setImageResource(
            if (selected == null) {
                R.drawable.ic_filter_list
            } else {
                R.drawable.ic_baseline_close_24
            }
        )
        schoolFilterSelected.text = selected?.name ?: "Filter school"
    }
}
