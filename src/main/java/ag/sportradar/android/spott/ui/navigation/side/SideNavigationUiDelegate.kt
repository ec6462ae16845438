/*
 * How a flavour shapes the side menu: which items it leaves out, whether nested children stay nested, which rows
 * show icons, and a last change to the rows (e.g. a switch of its own).
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.api.model.NavItem

interface SideNavigationUiDelegate {

    /** True keeps grandchildren that have children of their own nested; false lists their children instead. */
    fun allowChildrenInChild(): Boolean

    fun excludeNavigationItemIds(): List<Int>

    fun customizeNavigationItems(defaultItems: List<SideNavigationAdapter.Row>): List<SideNavigationAdapter.Row>

    fun showNavigationIcon(nav: SideNavigationAdapter.Nav, selectedItem: Int): Boolean

    fun showNavigationIconChild(nav: NavItem, selectedItem: Int): Boolean
}
