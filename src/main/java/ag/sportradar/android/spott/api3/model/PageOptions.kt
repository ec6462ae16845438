/*
 * Groups six boolean page display flags into one value compared by content.
 */
package ag.sportradar.android.spott.api3.model

data class PageOptions(
    val showLogo: Boolean,
    val showFooter: Boolean,
    val showHeader: Boolean,
    val shoeHomePicker: Boolean,
    val showEcal: Boolean,
    val showMyList: Boolean,
)
