/*
 * Supplies the NHL views to the products screen and connects them to the activity's adapter.
 * create must run before createItem, because it stores the adapter that each card's click handler
 * writes the tapped SKU into.
 */
package ott.nhl.ui.user.product

import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.product.ProductsAdapter
import ag.sportradar.android.spott.ui.user.product.ProductsItemView
import ag.sportradar.android.spott.ui.user.product.ProductsUiDelegate
import ag.sportradar.android.spott.ui.user.product.ProductsView
import android.content.Context

class NHLProductsUi : ProductsUiDelegate() {

    private lateinit var adapter: ProductsAdapter

    override fun create(activity: ProductsActivity): ProductsView {
        adapter = activity.adapter
        return NHLProductsView(activity)
    }

    override fun createItem(context: Context): ProductsItemView {
        // Every card tap writes its SKU into adapter.selectedSku, and the select button later
        // reads that value to start the purchase.
        return NHLProductsItemView(context).apply { clicks.subscribe { adapter.selectedSku = it.sku } }
    }
}
