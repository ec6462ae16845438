/*
 * An entry of the app's navigation (config "navigationItems"); the side and bottom menus list them by id per portal.
 */
package ag.sportradar.android.spott.api.model

data class NavItem(
    val id: Int = 0,
    val title: Translations<String>? = null,
    val target: Target? = null,
    val icon: String? = null,
    val menu_icon: String? = null,
    var children: MutableList<NavItem> = mutableListOf()
) {
    /** The schedule entry carries the live badge (the count of live videos). */
    fun hasBadge() = target?.type == TargetType.OTTSchedule
}
