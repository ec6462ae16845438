/*
 * Wraps a ProductsItemView so that a tap on its click area sends the SkuDetails last bound to this
 * holder into a shared subject. bind stores the SkuDetails before handing all values to the item
 * view.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData

import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.SkuDetails

import io.reactivex.rxjava3.subjects.PublishSubject

class ProductsItemViewHolder(
    private val productsItemView: ProductsItemView,
    clicks: PublishSubject<SkuDetails>,
) : RecyclerView.ViewHolder(productsItemView) {

    private var skuDetails: SkuDetails? = null

    init {
        productsItemView.clickArea()?.setOnClickListener {
            // The listener is set once per holder and reads the field at click time, so it follows
            // rebinding; a holder bound with null SkuDetails emits nothing.
            skuDetails?.let { sku ->
                clicks.onNext(sku)
            }
        }
    }

    fun bind(product: Product, skuDetails: SkuDetails?, translations: TranslationsData?, selected: Boolean, selectedSku: String?) {
        this.skuDetails = skuDetails
        productsItemView.bind(product, skuDetails, translations, selected, selectedSku)
    }
}
