/*
 * A sport of the catalogue, with its sub-sports: name sorts, title is shown.
 */
package ag.sportradar.android.spott.api.model

data class CatalogueCategory(
    val id: Int? = null,
    val name: String? = null,
    val title: String? = null,
    val children: List<CatalogueCategory>? = null
)
