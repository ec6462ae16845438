/*
 * Adapts one drop-down filter group for a spinner-style AdapterView: position 0 is a synthetic
 * entry carrying the group's title, followed by the group's own items. getView draws the collapsed
 * selection with one layout and getDropDownView draws the open list rows with another. Both reuse
 * convertView when it is given.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Filter
import ag.sportradar.android.spott.databinding.ModuleContentBoxFilterDropDownItemBinding
import ag.sportradar.android.spott.databinding.ModuleContentBoxFilterDropDownItemSelectedBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

class ModuleContentBoxFilterDropDownAdapter(
    private val group: Filter.DropDown.Group
) : BaseAdapter() {

    private val items: MutableList<Filter.DropDown.Item> = mutableListOf()

    /**
     * The header entry has id 0 and a null third field; with no group items the adapter holds only
     * this entry, so getCount is never below 1.
     */
    init {
        items.add(Filter.DropDown.Item(0, group.title, null))
        items.addAll(group.items.orEmpty())
    }

    override fun getItem(position: Int): Filter.DropDown.Item = items[position]

    override fun getItemId(position: Int): Long = items[position].id

    override fun getCount(): Int = items.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A null parent throws IllegalArgumentException, since the parent's context is needed to
        // inflate the row.
        requireNotNull(parent)

        val inflater = LayoutInflater.from(parent.context)

        val view: View = convertView ?: inflater.inflate(
            R.layout.module_content_box_filter_drop_down_item,
            parent,
            false
        )

        ModuleContentBoxFilterDropDownItemBinding.bind(view).apply {
            // A reused convertView is bound with this layout's binding, so it must come from the
            // same drop-down item layout.
            dropDownItemText.text = getItem(position).title.get()
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        requireNotNull(parent)

        val inflater = LayoutInflater.from(parent.context)

        val view: View = convertView ?: inflater.inflate(
            R.layout.module_content_box_filter_drop_down_item_selected,
            parent,
            false
        )

        ModuleContentBoxFilterDropDownItemSelectedBinding.bind(view).apply {
            dropDownItemSelectedText.text = getItem(position).title.get()
        }

        return view
    }
}
