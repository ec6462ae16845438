/*
 * The toolbar logo App uses unless a flavour sets its own: the header logo of the current styling when it has one,
 * else the app's logo.
 */
package ag.sportradar.android.spott.ui.toolbar

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.getApp

import android.widget.ImageView

import com.squareup.picasso.Picasso

open class DefaultToolbarUi : ToolbarUi {

    override fun bindToolbarLogo(view: ImageView, config: Config) {
        val headerLogo = view.context.getApp().styling?.headerLogo
        if (headerLogo.isNullOrEmpty()) {
            view.setImageResource(R.drawable.logo)
        } else {
            Picasso.get().load(headerLogo).into(view)
        }
    }
}
