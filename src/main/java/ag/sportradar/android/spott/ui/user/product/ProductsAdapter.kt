/*
 * Feeds Product entries to a RecyclerView whose item views come from ProductsUiDelegate. Each
 * product is paired with its Play billing SkuDetails through the product's Google id. Setting any
 * of the four data properties rebinds the whole list. Every holder it creates shares the same
 * clicks subject, which carries SkuDetails.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import io.reactivex.rxjava3.subjects.PublishSubject

class ProductsAdapter(private val uiDelegate: ProductsUiDelegate) : RecyclerView.Adapter<ProductsItemViewHolder>() {

    var skuDetails: List<SkuDetails> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var products: List<Product> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var translations: TranslationsData? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedSku: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only in onCreateViewHolder, so it must be set before items are created; holders that
     * already exist keep their old layout params.
     */
    var orientation: Int = RecyclerView.HORIZONTAL

    val clicks = PublishSubject.create<SkuDetails>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsItemViewHolder {
        val view = uiDelegate.createItem(parent.context)

        if (orientation == RecyclerView.HORIZONTAL)
            // In a horizontal list each card wraps its width and fills the list height; in a
            // vertical list it fills the width and wraps its height.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        else
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        return ProductsItemViewHolder(view, clicks)
    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductsItemViewHolder, position: Int) {
        val item = products[position]
        // Linear search on each bind. A product with no matching SKU gets null details, so it is
        // never marked selected, because selected falls back to false.
        val skuDetails = this.skuDetails.find { it.sku == item.id.google }
        val selected = skuDetails?.sku?.let { it == selectedSku } ?: false
        holder.bind(item, skuDetails, translations, selected, selectedSku)
    }
}
