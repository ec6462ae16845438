/*
 * Abstract factory that builds the products screen view and its item views.
 */
package ag.sportradar.android.spott.ui.user.product

import android.content.Context

abstract class ProductsUiDelegate {

    abstract fun create(activity: ProductsActivity): ProductsView
    abstract fun createItem(context: Context): ProductsItemView
}
