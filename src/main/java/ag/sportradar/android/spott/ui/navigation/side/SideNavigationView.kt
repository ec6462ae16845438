/*
 * Builds the side navigation menu as a flat list of rows and hands it to one RecyclerView adapter.
 * build() reads the current portal's navigation blocks from config and resolves every nav_id
 * against config.data.navigationItems. It emits a Block title row per block, then one Nav row per
 * resolved child with its sub-items, then a Social row when social data exists, and a Version row
 * last. The app's side navigation delegate chooses which ids are excluded, whether deeper children
 * stay nested or are flattened, and may rewrite the rows before setRows. updateSelection and
 * setStyling forward selection and styling to that same adapter.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.navigation.NavigationView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class SideNavigationView : NavigationView {

    /**
     * With no primary constructor, Kotlin runs the property initializers after super() and before
     * each constructor body, so the adapter already exists when it is attached here.
     */
    constructor(context: Context) : super(context) {
        addView(RecyclerView(context).apply {
            adapter = this@SideNavigationView.adapter
            layoutManager = LinearLayoutManager(context)
        }, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(RecyclerView(context).apply {
            adapter = this@SideNavigationView.adapter
            layoutManager = LinearLayoutManager(context)
        }, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(RecyclerView(context).apply {
            adapter = this@SideNavigationView.adapter
            layoutManager = LinearLayoutManager(context)
        }, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        addView(RecyclerView(context).apply {
            adapter = this@SideNavigationView.adapter
            layoutManager = LinearLayoutManager(context)
        }, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    private val adapter = SideNavigationAdapter()

    override fun build() {
        // Decides whether grandchildren that have children of their own stay nested under them or
        // replace them in the list.
        val allowChildrenInChild = context.getApp().sideNavigationUiDelegate.allowChildrenInChild()
        val excludeNavigationIds = context.getApp().sideNavigationUiDelegate.excludeNavigationItemIds()
        val rows = arrayListOf<SideNavigationAdapter.Row>()
        val portalId = PortalSettings.getPortalId(context)
        // Blocks are keyed by the portal id as a string; with no entry for the portal, only the
        // Social and Version rows are produced.
        val navigation = config?.data?.navigationSide?.get(portalId.toString())
        navigation?.forEach { blockItem ->
            blockItem.block_title?.let {
                rows.add(SideNavigationAdapter.Block(it))
            }

            // Excluded ids are dropped before lookup, and a child whose id matches no navigation
            // item is skipped by the null check below.
            val children = blockItem.children?.filter { child -> excludeNavigationIds.none { it == child.nav_id } }
            children?.forEach { child ->
                val parentNavItem = config?.data?.navigationItems?.firstOrNull { it.id == child.nav_id }
                if (parentNavItem != null) {
                    val items = arrayListOf<NavItem>()
                    // Set once nested children were flattened into this level
                    var flattened = false
                    child.children?.forEach childForEach@{ childChild ->
                        val navItem = config?.data?.navigationItems?.firstOrNull { it.id == childChild.nav_id }

                        // Only grandchildren with a non-empty children list are nested or
                        // flattened; any other grandchild is added only if its id resolves.
                        if (childChild.children?.isNotEmpty() == true) {
                            if (allowChildrenInChild) {
                                // Keep nested children attached to their parent item
                                val parent = config?.data?.navigationItems?.firstOrNull { it.id == childChild.nav_id }
                                // This mutates the shared NavItem from config, and resetting its
                                // children first means a repeated build() does not append them
                                // twice.
                                parent?.children = arrayListOf()
                                childChild.children?.forEach { childOfChild ->
                                    val finalOfChildChild = config?.data?.navigationItems?.firstOrNull { it.id == childOfChild.nav_id }
                                    if (finalOfChildChild != null) {
                                        parent?.children?.add(finalOfChildChild)
                                    }
                                }
                                if (parent != null) {
                                    items.add(parent)
                                }
                            } else {
                                // When flattening, the grandchild itself is not added; only its
                                // resolved children go into items.
                                childChild.children?.forEach { childOfChild ->
                                    val finalChild = config?.data?.navigationItems?.firstOrNull { it.id == childOfChild.nav_id }
                                    if (finalChild != null) {
                                        items.add(finalChild)
                                    }
                                }
                                flattened = true
                            }
                        } else {
                            if (navItem != null) {
                                items.add(navItem)
                            }
                        }
                    }

                    // Sorting runs only after flattening and sorts the whole level, including
                    // unflattened entries; sortBy places null titles first, so titles "B", null,
                    // "A" become null, "A", "B".
                    if(flattened && items.size > 1) {
                        items.sortBy { it.title?.get() }
                    }

                    // A Nav row is still added when none of its sub-items resolve, leaving items
                    // empty.
                    rows.add(SideNavigationAdapter.Nav(parentNavItem, items))
                }
            }
        }

        val social = config?.data?.social
        if (social != null) {
            rows.add(SideNavigationAdapter.Social(social))
        }

        rows.add(SideNavigationAdapter.Version())
        // The adapter receives whatever list the delegate returns, so it can reorder, add or drop
        // rows, including Version.
        val customized = context.getApp().sideNavigationUiDelegate.customizeNavigationItems(rows)
        adapter.setRows(customized)
    }

    override fun updateSelection() {
        adapter.setSelectedItem(selectedItem)
    }

    override fun setStyling(styling: Styling?) {
        adapter.setStyling(styling)
    }
}
