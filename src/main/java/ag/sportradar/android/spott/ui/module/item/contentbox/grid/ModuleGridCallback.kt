/*
 * Told by a grid's header when its filter changed, so the page can swap the grid's items for the reloaded [content].
 */
package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.api.model.MixedList

interface ModuleGridCallback {
    fun onGridFilterChanged(moduleId: Int, queryParams: Map<String, String>, content: List<MixedList.Item>)
}
