/*
 * The catalogue's sports (GET catalogue/categories).
 */
package ag.sportradar.android.spott.api.model

data class CatalogueCategoryResponse(val data: List<CatalogueCategory>? = null)
