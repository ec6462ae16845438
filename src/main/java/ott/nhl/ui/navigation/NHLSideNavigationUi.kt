/*
 * Side navigation delegate that hides icons on top-level entries and shows them on children. It
 * also forbids children inside children, excludes item id 1000004, and inserts a hide-scores
 * toggle after the settings block. The toggle's state lives in shared preferences under
 * "nhl_hide_scores" and defaults to true.
 */
package ott.nhl.ui.navigation

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationAdapter
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationUiDelegate

class NHLSideNavigationUi(private val settingsManager: SettingsManager): SideNavigationUiDelegate {

	override fun allowChildrenInChild(): Boolean = false

	override fun showNavigationIcon(nav: SideNavigationAdapter.Nav, selectedItem: Int): Boolean = false

	override fun showNavigationIconChild(nav: NavItem, selectedItem: Int): Boolean = true

	override fun excludeNavigationItemIds(): List<Int> = listOf(1000004)

	override fun customizeNavigationItems(defaultItems: List<SideNavigationAdapter.Row>): List<SideNavigationAdapter.Row> {
		val newItems = defaultItems.toMutableList()
		// The settings block is found by its English title, compared in lowercase. If no block
		// matches, the list is returned unchanged.
		val index = newItems.indexOfFirst { it is SideNavigationAdapter.Block && it.title?.get("en")?.lowercase() == "settings" }
		if(index >= 0) {
			// Insert before the last block that follows the settings block
			val lastBlockIndex = newItems.indices.findLast { it > index && newItems[it] is SideNavigationAdapter.Block } ?: -1
			// Example: with blocks at indices 2 (settings), 5 and 8, the toggle goes in at 8 and
			// that block shifts to 9. If no block follows settings, the result is -1 and nothing
			// is added.
			if(lastBlockIndex >= 0) {
				newItems.add(lastBlockIndex, SideNavigationAdapter.Toggle(TranslationManager.getData()?.get("app_scores_hide_label") ?: "Hide scores",
					settingsManager.sharedPreferences.getBoolean("nhl_hide_scores", true)) {
					// Saves the new toggle value asynchronously through apply.
					settingsManager.sharedPreferences.edit().putBoolean("nhl_hide_scores", it).apply()
				})
			}
		}
		return newItems
	}
}
