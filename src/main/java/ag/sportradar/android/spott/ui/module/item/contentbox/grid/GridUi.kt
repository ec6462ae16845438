/*
 * A flavour's grid cell layout (App.gridUi): the layout the video tile of a grid item is inflated from. The default
 * is the vertical video tile.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.R

import androidx.annotation.LayoutRes

interface GridUi {
    @LayoutRes
    fun itemLayoutId(): Int
}

class DefaultGridUi : GridUi {
    override fun itemLayoutId() = R.layout.module_videos_box_item_vertical
}
