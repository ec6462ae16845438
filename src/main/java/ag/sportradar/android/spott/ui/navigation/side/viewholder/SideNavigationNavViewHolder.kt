/*
 * Renders one side-navigation entry with a colored title, an optional icon and a container of
 * nested child rows built from the bound Nav. Each bind rebuilds the child rows and then creates a
 * new SideNavigationExpandCollapseManager over the arrow and the child container. Both arrow
 * clicks and clicks on a title without a target toggle that manager. Items with a target are
 * passed to the app's navigationLinks via onNext. Icons come either from a bundled drawable tinted
 * by selection or from a remote menu_icon loaded through Picasso.
 */
package ag.sportradar.android.spott.ui.navigation.side.viewholder

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.databinding.NavigationSideItemChildBinding
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationAdapter
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationExpandCollapseManager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class SideNavigationNavViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.navigation_side_item, parent, false)) {

    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val icon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.icon) }
    /**
     * The listener is attached once, on first access during bind. It reads expandCollapseManager
     * only when clicked, so it toggles the manager from the most recent bind rather than the one
     * from an earlier recycled item.
     */
    private val arrow: View by lazy {
        itemView.findViewById<View>(R.id.arrow).apply {
            setOnClickListener { expandCollapseManager?.toggleChildren(true) }
        }
    }
    private val children: ViewGroup by lazy { itemView.findViewById<ViewGroup>(R.id.children) }
    private var expandCollapseManager: SideNavigationExpandCollapseManager? = null

    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    fun bind(nav: SideNavigationAdapter.Nav, selectedItem: Int, styling: Styling?) {
        // Selection is matched by id: a selectedItem of 7 highlights only the Nav whose navItem.id
        // is 7.
        val isSelected = selectedItem == nav.navItem.id
        title.setTextColor(ContextCompat.getColor(itemView.context, if (isSelected) R.color.navigation_item_text_selected else R.color.navigation_item_text_unselected))
        title.text = nav.navItem.title?.get()
        title.setOnClickListener {
            // A parent with a target acts as a link and logs the click, while one without a target
            // acts as a group header and only toggles its children.
            if (nav.navItem.target != null) {
                firebaseAnalytics.onMenuItemClick(nav.navItem, false)
                it.context.getApp().navigationLinks.onNext(nav.navItem)
            } else {
                expandCollapseManager?.toggleChildren(true)
            }
        }

        if (itemView.context.getApp().sideNavigationUiDelegate.showNavigationIcon(nav, selectedItem)) {
            icon.visibility = View.VISIBLE
            bindIcon(nav.navItem, icon, isSelected)
        } else {
            icon.visibility = View.GONE
        }

        // The container is cleared first because holders are recycled; without this, rows from a
        // previously bound Nav would stay appended.
        children.removeAllViews()
        nav.children.forEach { childNavItem -> children.addView(createChildView(childNavItem, selectedItem)) }
        // The manager is created after the rows are added, so it is built over the container as it
        // now stands.
        expandCollapseManager = SideNavigationExpandCollapseManager(itemView.context, nav, arrow, children)
    }

    /**
     * Builds one child row and, recursively, the rows for its own children, so nesting of any
     * depth is rendered. Nested levels are always shown, with the arrow hidden.
     */
    private fun createChildView(childNavItem: NavItem, selectedItem: Int): View {
        val view = LayoutInflater.from(itemView.context).inflate(R.layout.navigation_side_item_child, children, false)
        val binding = NavigationSideItemChildBinding.bind(view)

        binding.title.text = childNavItem.title?.get()
        binding.title.setOnClickListener {
            // Children without a target ignore taps and, unlike parents, log no analytics event.
            if (childNavItem.target == null) return@setOnClickListener
            it.context.getApp().navigationLinks.onNext(childNavItem)
        }
        val isSelected = selectedItem == childNavItem.id
        binding.title.setTextColor(ContextCompat.getColor(itemView.context, if (isSelected) R.color.navigation_item_child_text_selected else R.color.navigation_item_child_text_unselected))

        if (itemView.context.getApp().sideNavigationUiDelegate.showNavigationIconChild(childNavItem, selectedItem)) {
            binding.icon.visibility = View.VISIBLE
            bindIcon(childNavItem, binding.icon, isSelected)
        } else {
            binding.icon.visibility = View.GONE
        }

        binding.children.removeAllViews()
        if (!childNavItem.children.isNullOrEmpty()) {
            binding.arrow.visibility = View.GONE
            binding.children.visibility = View.VISIBLE
            childNavItem.children.forEach { binding.children.addView(createChildView(it, selectedItem)) }
        } else {
            binding.arrow.visibility = View.GONE
            binding.children.visibility = View.GONE
        }

        return view
    }

    // Resolves a drawable by name, falling back to its "_default" variant
    private fun getDrawableId(name: String?): Int {
        if (name.isNullOrBlank()) return -1

        val packageName = itemView.context.getApp().packageName
        val id = itemView.context.getApp().resources.getIdentifier(name, "drawable", packageName)
        val defaultId = itemView.context.getApp().resources.getIdentifier(name + "_default", "drawable", packageName)

        // A null or blank name gives -1. getIdentifier returns 0 for unknown names, so for "home"
        // with no home drawable the result is home_default's id, or 0 if that is missing too.
        return if (id > 0) id else defaultId
    }

    private fun bindIcon(navItem: NavItem, view: ImageView, selected: Boolean) {
        val customIcon: String? = navItem.menu_icon

        if (customIcon.isNullOrEmpty()) {
            val drawableId = getDrawableId(navItem.icon)
            val colorId = if (selected) R.color.navigation_item_icon_selected else R.color.navigation_item_icon_unselected
            // If resolving the tint color throws, the filter is cleared so the bind does not fail.
            try {
                view.setColorFilter(ContextCompat.getColor(itemView.context, colorId))
            } catch (error: Exception) {
                view.colorFilter = null
            }

            // A result of 0 or -1 hides the icon, overriding the VISIBLE set by the caller.
            if (drawableId > 0) {
                view.setImageResource(drawableId)
                view.visibility = View.VISIBLE
            } else {
                view.setImageDrawable(null)
                view.visibility = View.GONE
            }

            view.layoutParams.width = 35.toPx()
        } else {
             // Remote icons are loaded at a square 65.toPx() and scaled by centerInside to fit
             // without cropping. They are shown untinted, and the view is widened to match,
             // compared with 35.toPx() for bundled icons.
             val size = 65.toPx()
            Picasso.get()
                .load(navItem.menu_icon)
                .resize(size, size)
                .centerInside()
                .into(view)

            view.visibility = View.VISIBLE
            view.colorFilter = null
            view.layoutParams.width = size
        }
    }
}
