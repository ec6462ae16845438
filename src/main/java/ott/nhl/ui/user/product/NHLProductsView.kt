/*
 * Lays out the product picker as a vertical list with dividers, an underlined restore button and a
 * select button. Cards only record a selection in the shared adapter. The select button turns that
 * selected SKU into a purchase request through the hosting activity. Header and button texts are
 * filled in once translations arrive.
 */
package ott.nhl.ui.user.product

import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.setDivider
import ag.sportradar.android.spott.underline
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.product.ProductsAdapter
import ag.sportradar.android.spott.ui.user.product.ProductsView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ott.nhl.databinding.NhlProductsBinding

class NHLProductsView(context: Context, attrs: AttributeSet? = null) : ProductsView(context, attrs) {
    override fun filterByGroup(): Boolean = false
    override fun onPurchaseValidateSuccess() = Unit

    private val binding = NhlProductsBinding.inflate(LayoutInflater.from(context), this, true)

    override fun productsList(): RecyclerView = binding.recyclerView
    override fun logoutButton(): View? = null
    override fun restoreButton(): View = binding.restoreButton
    override fun productsListOrientation(): Int = RecyclerView.VERTICAL
    private var adapter: ProductsAdapter

    init {
        binding.recyclerView.setDivider()
        binding.restoreButton.underline()
        // The context must be a ProductsActivity, or this cast throws a ClassCastException while
        // the view is being built.
        adapter = (context as ProductsActivity).adapter
        binding.selectButton.setOnClickListener {
            // This finds the SkuDetails whose sku matches the current selection and passes it to
            // the activity. If nothing is selected or no match exists, the tap does nothing.
            adapter.skuDetails.find { it.sku == adapter.selectedSku }?.let(context::onProductClicked)
        }
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        // The base handling runs first, and then the header, description and button texts are
        // replaced with their translated strings.
        super.onTranslationsLoaded(data)
        binding.title.text = data.opt("mobile_app_app_iap_packages_label")
        binding.description.text = data.opt("mobile_app_app_iap_packages_info_label")
        binding.selectButton.text = data.opt("mobile_app_app_select_button_title")
    }

    constructor(context: Context) : this(context, null)
}
