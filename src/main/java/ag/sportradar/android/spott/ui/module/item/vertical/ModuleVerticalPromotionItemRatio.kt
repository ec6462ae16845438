/*
 * The shapes of vertical promotion tiles, as the image's ConstraintLayout dimension ratio (width:height).
 */
package ag.sportradar.android.spott.ui.module.item.vertical

enum class ModuleVerticalPromotionItemRatio(val ratio: String) {
    _3x4("3:4"),
    _16x9("16:9"),
    _1x1("1:1"),
    _1x2("1:2")
}
