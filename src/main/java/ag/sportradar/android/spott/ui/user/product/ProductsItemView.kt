/*
 * Base class for the product card views the adapter creates. Subclasses draw a product in bind and
 * return from clickArea the view that receives taps.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.android.billingclient.api.SkuDetails

abstract class ProductsItemView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun bind(product: Product, skuDetails: SkuDetails?, translations: TranslationsData?, selected: Boolean, selectedSku: String?)


    /**
     * Maps ISO 8601 period codes to a localized suffix. For example, P3M becomes "/3  " followed
     * by the months string, while an unlisted code such as P2W is returned unchanged.
     */
    protected fun formatPeriod(period: String): String = when (period) {
        "P1W" -> "/ " + context.resources.getString(R.string.weekly)
        "P1M" -> "/ " + context.resources.getString(R.string.monthly)
        "P3M" -> "/3  " + context.resources.getString(R.string.months)
        "P6M" -> "/6  " + context.resources.getString(R.string.months)
        "P1Y" -> "/ " + context.resources.getString(R.string.yearly)
        else -> period
    }

    abstract fun clickArea(): View?
}
