/*
 * The EPG grid's scale: at each zoom level one ruler label covers [ZoomLevel.seconds] and is
 * [ZoomLevel.periodWidthInDp] wide. The ruler, the programme cells and the now line all use it, so
 * they line up.
 */
package ag.sportradar.android.spott

object EPGSettings {

    enum class ZoomLevel(val seconds: Int, val periodWidthInDp: Float) {
        Minutes60(3600, 120f),
        Minutes15(900, 120f);

        fun widthPerSecondInDp(): Float = periodWidthInDp / seconds
    }
}
