/*
 * What a flavour chooses about video tiles in lanes and grids: the tile view, its badges and whether descriptions
 * show. App.moduleVideosUiDelegate holds the one in use (OTTModuleVideosUi unless the flavour sets its own).
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.api.model.Video

import android.content.Context
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

abstract class ModuleVideosUiDelegate {

    open fun showDescription(): Boolean = false

    abstract fun createItem(context: Context, horizontal: Boolean): ModuleVideosItemView

    /** A tile in the given layout (grid cells); a flavour with a tile of its own returns that one. */
    open fun createItem(context: Context, horizontal: Boolean, @LayoutRes layoutId: Int): ModuleVideosItemView =
        createItem(context, horizontal)

    /** Adds the badges of [video] to [container]; none by default. */
    open fun createItemBadges(container: FrameLayout, horizontal: Boolean, video: Video) {}
}
