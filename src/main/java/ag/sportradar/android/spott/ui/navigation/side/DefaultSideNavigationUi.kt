/*
 * The side menu App uses unless a flavour sets its own: every item, children nested, icons on every row, rows as
 * built.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.api.model.NavItem

open class DefaultSideNavigationUi : SideNavigationUiDelegate {

    override fun allowChildrenInChild() = true

    override fun excludeNavigationItemIds(): List<Int> = emptyList()

    override fun customizeNavigationItems(defaultItems: List<SideNavigationAdapter.Row>) = defaultItems

    override fun showNavigationIcon(nav: SideNavigationAdapter.Nav, selectedItem: Int) = true

    override fun showNavigationIconChild(nav: NavItem, selectedItem: Int) = true
}
