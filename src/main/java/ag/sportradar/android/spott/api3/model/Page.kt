/*
 * Immutable value describing one page: identity, type, publish flag, per-language translations,
 * logo, display options, access level, optional competitor and portal names.
 */
package ag.sportradar.android.spott.api3.model

data class Page(
    val id: Int,
    val name: String,
    val slug: String,
    val type: PageType,
    val defaultForType: Boolean,
    val isPublished: Boolean,
    val translations: Translations<PageTranslation>,
    val logo: Image,
    val deviceCategories: DeviceCategories,
    val pageOptions: PageOptions,
    val userAccessLevel: Int,
    val competitor: Competitor?,
    val portals: List<String>,
)
