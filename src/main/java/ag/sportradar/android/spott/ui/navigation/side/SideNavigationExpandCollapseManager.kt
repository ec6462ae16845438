/*
 * Shows or hides a side-menu item's children, toggled by its arrow. The state lives in the Nav row, so it
 * survives rebinding; an item without children shows no arrow.
 */
package ag.sportradar.android.spott.ui.navigation.side

import android.content.Context
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup

class SideNavigationExpandCollapseManager(
    context: Context,
    private val nav: SideNavigationAdapter.Nav,
    private val arrow: View,
    private val children: ViewGroup
) {

    init {
        arrow.visibility = if (nav.children.isEmpty()) View.GONE else View.VISIBLE
        update()
    }

    fun toggleChildren(animate: Boolean) {
        if (nav.children.isEmpty()) return
        nav.expanded = !nav.expanded
        (children.parent as? ViewGroup)?.takeIf { animate }?.let { TransitionManager.beginDelayedTransition(it) }
        update()
    }

    private fun update() {
        children.visibility = if (nav.expanded) View.VISIBLE else View.GONE
    }
}
