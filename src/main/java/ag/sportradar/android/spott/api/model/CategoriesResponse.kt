/*
 * The categories of the current portal (GET categories).
 */
package ag.sportradar.android.spott.api.model

data class CategoriesResponse(val data: List<Category>? = null)
