/*
 * The player's look from the config: the colour of its texts, icons and subtitles.
 */
package ag.sportradar.avvplayer.player.skin

import android.graphics.Color

import kotlin.math.roundToInt

class Skin(val colors: SkinColors)

class SkinColors(val label: AVVColor)

/** A colour written as "#RRGGBB", "#AARRGGBB" or "rgba(r, g, b, a)" with a from 0 to 1. */
class AVVColor(value: String) {
    val graphicalColor: Int = if (value.startsWith("rgba")) {
        val (r, g, b, a) = value.substringAfter('(').substringBefore(')').split(',').map { it.trim().toFloat() }
        Color.argb((a * 255).roundToInt(), r.toInt(), g.toInt(), b.toInt())
    } else {
        Color.parseColor(value)
    }
}
