/*
 * The default products screen (App.productsUiDelegate): OTTProductsView with an OTTProductsItemView per product.
 */
package ag.sportradar.android.spott.ui.user.product

import android.content.Context

class OTTProductsUi : ProductsUiDelegate() {

    override fun create(activity: ProductsActivity): ProductsView = OTTProductsView(activity)

    override fun createItem(context: Context): ProductsItemView = OTTProductsItemView(context)
}
