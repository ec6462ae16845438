/*
 * The bottom bar's items (at most maxItems), with the selected one and the styling that colours it. Every change
 * redraws the bar.
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.min

class BottomNavigationAdapter(private val maxItems: Int) : RecyclerView.Adapter<BottomNavigationViewHolder>() {

    var navItems: List<NavItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The id of the selected navigation item; -1 for none. */
    var selectedItem = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var styling: Styling? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = min(navItems.size, maxItems)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BottomNavigationViewHolder(parent)

    override fun onBindViewHolder(holder: BottomNavigationViewHolder, position: Int) {
        val navItem = navItems[position]
        holder.bind(navItem, navItem.id == selectedItem, styling)
    }
}
