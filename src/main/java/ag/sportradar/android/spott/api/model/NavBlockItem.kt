/*
 * A titled block of the side menu (config "navigationSide", per portal id) listing navigation items by id.
 */
package ag.sportradar.android.spott.api.model

data class NavBlockItem(
    val block_title: Translations<String>? = null,
    val children: List<NavReferenceItem>? = null
)
