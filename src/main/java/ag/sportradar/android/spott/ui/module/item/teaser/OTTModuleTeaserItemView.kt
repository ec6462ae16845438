/*
 * Builds one teaser tile by inflating the teaser box layout into itself, then styling it from the
 * app-wide styling and asking the app's teaser UI delegate whether the category label is shown.
 * Colors are applied only when the styling string parses to a color; otherwise the layout's own
 * colors stay. The accessors look their child views up by id on every call.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class OTTModuleTeaserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ModuleTeaserItemView(context, attrs, defStyleAttr) {
    init {
        // This must run first. The accessors below search this view's children by id, so before
        // inflation they find nothing and the styling calls would silently skip.
        inflate(context, R.layout.module_teaser_box_item, this)
        getApp(context).styling?.primaryColor?.toColorIntOrNull()
            ?.let { primaryColor ->
                gradient()?.backgroundTintList =
                    ColorStateList.valueOf(primaryColor)
            }
        getApp(context).styling?.textColor?.toColorIntOrNull()?.let { textColor ->
            title()?.setTextColor(textColor)
            description()?.setTextColor(textColor)
            category()?.setTextColor(textColor)
        }

        getApp(context).moduleTeaserUiDelegate.showCategory().let { showCategory ->
            category()?.visibility = if (showCategory) View.VISIBLE else View.GONE
        }
    }

    override fun image(): ImageView {
        return findViewById(R.id.image)
    }

    override fun title(): TextView? {
        return findViewById(R.id.title)
    }

    override fun description(): TextView? {
        return findViewById(R.id.description)
    }

    override fun category(): TextView? {
        return findViewById(R.id.category)
    }

    override fun badgesContainer(): ViewGroup? {
        return findViewById(R.id.badgesContainer)
    }

    /**
     * This always returns null, so this tile offers no separate live badge view.
     */
    override fun badgeLive(): View? {
        return null
    }

    override fun gradient(): View? {
        return findViewById(R.id.gradient)
    }
}
