/*
 * A reference to a navigation item by its id, with nested references below it.
 */
package ag.sportradar.android.spott.api.model

data class NavReferenceItem(val nav_id: Int = 0, val children: List<NavReferenceItem>? = null)
