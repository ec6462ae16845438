/*
 * How the toolbar logo is shown once the config is loaded (every screen with a toolbarLogo view).
 */
package ag.sportradar.android.spott.ui.toolbar

import ag.sportradar.android.spott.api.model.Config

import android.widget.ImageView

interface ToolbarUi {
    fun bindToolbarLogo(view: ImageView, config: Config)
}
