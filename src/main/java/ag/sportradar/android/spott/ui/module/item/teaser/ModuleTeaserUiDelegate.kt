/*
 * What a flavour chooses about teaser carousels: the module layout, the page view of each teaser, its badges and
 * whether a video's category shows. App.moduleTeaserUiDelegate holds the one in use (OTTModuleTeaserUi unless the
 * flavour sets its own).
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.LayoutRes

abstract class ModuleTeaserUiDelegate {

    /** The teaser module's layout: a pager with its indicator and the static teaser panel. */
    @LayoutRes
    open val layoutRes: Int = R.layout.module_teaser_box

    abstract fun createItem(context: Context): ModuleTeaserItemView

    /** Adds the badges of [video] to [container]; none by default. */
    open fun createItemBadges(container: ViewGroup, video: Video) {}

    open fun showCategory(): Boolean = false

    /** The category line of a video teaser: the video's content type. */
    fun getCategoryString(video: Video): CharSequence? = video.contentType?.name
}
