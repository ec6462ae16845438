/*
 * The default video tiles: OTTModuleVideosItemView in the lane's orientation, or in the layout a grid asks for.
 */
package ag.sportradar.android.spott.ui.module.item.video

import android.content.Context

open class OTTModuleVideosUi : ModuleVideosUiDelegate() {

    override fun createItem(context: Context, horizontal: Boolean): ModuleVideosItemView =
        OTTModuleVideosItemView(context, horizontal)

    override fun createItem(context: Context, horizontal: Boolean, layoutId: Int): ModuleVideosItemView =
        OTTModuleVideosItemView(context, horizontal, layoutId)
}
