/*
 * Shows the bottom navigation as a grid of items in a RecyclerView, using the adapter shared
 * through the app's BottomNavigationUi. At construction, boolean resources decide whether a
 * divider decoration and a coloured top line are added. build() resolves the current portal's
 * reference list into NavItems from the inherited config and sizes the grid's columns to match.
 * Selection, styling and window attach and detach events are all forwarded to the shared adapter
 * or its UI object.
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.navigation.NavigationView
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    NavigationView(context, attrs) {

    private val recyclerView = RecyclerView(context)
    private val bottomNavigationUi = context.getApp().bottomNavigationUi

    init {

        if (context.resources.getBoolean(R.bool.navigation_bottom_divider)) {
            recyclerView.addItemDecoration(BottomNavigationDivider(context))
        }

        recyclerView.adapter = bottomNavigationUi.adapter
        // The RecyclerView is added before the line, and FrameLayout draws children in the order
        // they were added, so the line is drawn over the items.
        addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        if (resources.getBoolean(R.bool.navigation_bottom_line)) {
            val lineHeight = resources.getDimensionPixelSize(R.dimen.navigation_bottom_line_height)
            val lineColor = ContextCompat.getColor(context, R.color.navigation_bottom_line)
            val line = View(context)
            line.setBackgroundColor(lineColor)
            // Gravity.TOP pins the line to the top edge of the view.
            line.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, lineHeight, Gravity.TOP)
            addView(line)
        }

    }

    override fun build() {

        val navItems = mutableListOf<NavItem>()

        val portalId = PortalSettings.getPortalId(context)
        // Bottom navigation is keyed by the portal id as a string. A missing key or missing config
        // yields no items.
        val navReferenceItems = config?.data?.navigationBottom?.get(portalId.toString())
        navReferenceItems?.forEach {
            // Each reference is resolved by nav_id to its first matching item. References with no
            // match are dropped, and the order of the references is kept.
            val navItem = config?.data?.navigationItems?.firstOrNull { navItem ->
                navItem.id == it.nav_id
            }
            if (navItem != null)
                navItems.add(navItem)
        }

        // Columns are clamped to the range 1 to maxItems. For example, 3 items give 3 columns, 0
        // items give 1, and 7 items give 5 columns, with the 2 extra items wrapping to a second
        // row because the grid scrolls vertically.
        val itemCount = max(min(navItems.size, bottomNavigationUi.maxItems), 1)
        recyclerView.layoutManager = GridLayoutManager(context, itemCount, RecyclerView.VERTICAL, false)
        // The layout manager is set before the items so that the span count matches the new list.
        bottomNavigationUi.adapter.navItems = navItems
    }

    override fun updateSelection() {
        // selectedItem is inherited. The adapter alone holds the selection used when binding rows.
        bottomNavigationUi.adapter.selectedItem = selectedItem
    }

    override fun setStyling(styling: Styling?) {
        bottomNavigationUi.adapter.styling = styling
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Forwards attach and detach to the UI object's hooks, which do nothing by default.
        bottomNavigationUi.onNavigationViewAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bottomNavigationUi.onNavigationViewDetachedFromWindow()
    }

}
