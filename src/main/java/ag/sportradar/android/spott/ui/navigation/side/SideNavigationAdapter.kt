/*
 * The side menu's rows: block titles, navigation items with their children, a toggle (a flavour's switch), social
 * links and the version line. SideNavigationView builds the rows from the config; the selected item and the styling
 * colour the rows on each bind.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Translations
import ag.sportradar.android.spott.databinding.NavigationSideVersionBinding
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.navigation.side.viewholder.SideNavigationBlockTitleViewHolder
import ag.sportradar.android.spott.ui.navigation.side.viewholder.SideNavigationNavViewHolder
import ag.sportradar.android.spott.ui.navigation.side.viewholder.SideNavigationSocialViewHolder
import ag.sportradar.android.spott.ui.navigation.side.viewholder.SideNavigationVersionViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the rows, the selected navigation item id and the styling. Each setter replaces its value
 * and redraws every row. A row's class picks its view type and holder. onBindViewHolder then hands
 * the row to that holder, with the selection and styling only where that holder takes them.
 */
class SideNavigationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sealed, so the when blocks over rows must cover every kind. A new Row subclass needs a view
     * type constant, a holder and a bind branch.
     */
    sealed class Row

    class Block(val title: Translations<String>) : Row()

    class Nav(val navItem: NavItem, val children: List<NavItem>) : Row() {
        /** Whether the children show; kept across rebinds. */
        var expanded = false
    }

    /**
     * The model class is named in full because the nested Social row class shadows the plain name
     * inside this adapter.
     */
    class Social(val socialItems: List<ag.sportradar.android.spott.api.model.Social>) : Row()

    class Version : Row()

    /** A switch row; [checked] follows the switch, [onChanged] gets each change. */
    class Toggle(val title: String, var checked: Boolean, val onChanged: (Boolean) -> Unit) : Row()

    private var rows: List<Row> = emptyList()
    /**
     * -1 means no item is selected, the same value NavigationView uses.
     */
    private var selectedItem = -1
    private var styling: Styling? = null

    fun setRows(rows: List<Row>) {
        this.rows = rows
        notifyDataSetChanged()
    }

    fun setSelectedItem(id: Int) {
        selectedItem = id
        notifyDataSetChanged()
    }

    fun setStyling(styling: Styling?) {
        this.styling = styling
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * The row's kind decides the view type, so each holder is only ever bound to rows of its own
     * kind. The casts in onBindViewHolder rely on this.
     */
    override fun getItemViewType(position: Int) = when (rows[position]) {
        is Block -> BLOCK
        is Nav -> NAV
        is Social -> SOCIAL
        is Version -> VERSION
        is Toggle -> TOGGLE
    }

    /**
     * Any view type that is not one of the first four falls to the toggle holder. getItemViewType
     * only returns the five constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        BLOCK -> SideNavigationBlockTitleViewHolder(parent)
        NAV -> SideNavigationNavViewHolder(parent)
        SOCIAL -> SideNavigationSocialViewHolder(parent)
        // The version holder is given an inflated binding rather than the parent.
        VERSION -> SideNavigationVersionViewHolder(
            NavigationSideVersionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else -> ToggleViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Block -> (holder as SideNavigationBlockTitleViewHolder).bind(row, styling)
            is Nav -> (holder as SideNavigationNavViewHolder).bind(row, selectedItem, styling)
            is Social -> (holder as SideNavigationSocialViewHolder).bind(row)
            is Version -> (holder as SideNavigationVersionViewHolder).bind(row)
            is Toggle -> (holder as ToggleViewHolder).bind(row)
        }
    }

    /**
     * A bare SwitchCompat made in code, with no layout file behind it.
     */
    private class ToggleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(SwitchCompat(parent.context)) {

        private val switch = itemView as SwitchCompat

        init {
            // Set here because a view made in code gets no layout params from inflation: full
            // width, and the height of its content.
            switch.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The dp values are turned into pixels: 28 on the left, 12 at the top and bottom, 16
            // on the right.
            switch.setPadding(28.toPx(), 12.toPx(), 16.toPx(), 12.toPx())
        }

        fun bind(toggle: Toggle) {
            // Cleared first so that setting isChecked below does not fire the listener left from
            // the row this recycled holder showed before. Otherwise that row's state would change.
            switch.setOnCheckedChangeListener(null)
            switch.text = toggle.title
            switch.isChecked = toggle.checked
            // The row's checked value follows the switch, so a rebind after recycling shows the
            // user's choice. Then the row's onChanged hears the change.
            switch.setOnCheckedChangeListener { _, checked ->
                toggle.checked = checked
                toggle.onChanged(checked)
            }
        }
    }

    private companion object {
        /**
         * These ids follow the order getItemViewType maps the row kinds in; they only need to
         * differ.
         */
        const val BLOCK = 0
        const val NAV = 1
        const val SOCIAL = 2
        const val VERSION = 3
        const val TOGGLE = 4
    }
}
