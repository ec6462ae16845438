/*
 * Abstract FrameLayout base for the products screen. Subclasses must supply the logout button,
 * restore button and products list. The other accessors and the load callbacks have empty or
 * default implementations that a subclass overrides only when it needs them.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.SkuDetails

abstract class ProductsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    abstract fun logoutButton(): View?
    abstract fun restoreButton(): View
    abstract fun productsList(): RecyclerView
    /**
     * The default 0 has the same value as RecyclerView.HORIZONTAL.
     */
    open fun productsListOrientation(): Int = 0
    open fun loadingProgress(): View? = null
    open fun productGroupsList(): RecyclerView? = null
    open fun filterByGroup(): Boolean = true

    open fun onConfigLoaded(config: Config) {}
    open fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>) {}
    open fun onTranslationsLoaded(data: TranslationsData) {}
    open fun bindExtras(extras: Bundle) {}
    open fun onPurchaseValidateSuccess() {}
}
