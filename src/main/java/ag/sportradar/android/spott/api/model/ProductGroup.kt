/*
 * A group of products shown as a choice above the product list; title is a translation key.
 */
package ag.sportradar.android.spott.api.model

data class ProductGroup(val id: Int? = null, val title: String? = null)
