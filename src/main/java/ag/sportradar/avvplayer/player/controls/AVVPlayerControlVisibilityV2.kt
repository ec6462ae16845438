/*
 * Shows and hides the controls: a tap on root fades them in or out, and once shown they fade out again after
 * autoHideDelayMs.
 */
package ag.sportradar.avvplayer.player.controls

import android.view.View
import android.view.ViewGroup

class AVVPlayerControlVisibilityV2(
    root: ViewGroup,
    private val controls: View,
    private val fadeDurationMs: Long,
    private val autoHideDelayMs: Long,
) {
    private val hide = Runnable { fade(false) }

    init {
        root.setOnClickListener { fade(controls.visibility != View.VISIBLE) }
        controls.postDelayed(hide, autoHideDelayMs)
    }

    fun hideControlImmediately() {
        controls.removeCallbacks(hide)
        controls.animate().cancel()
        controls.visibility = View.GONE
    }

    private fun fade(show: Boolean) {
        controls.removeCallbacks(hide)
        controls.animate().cancel()
        if (show) {
            controls.alpha = 0f
            controls.visibility = View.VISIBLE
            controls.animate().alpha(1f).setDuration(fadeDurationMs)
            controls.postDelayed(hide, autoHideDelayMs)
        } else {
            controls.animate().alpha(0f).setDuration(fadeDurationMs).withEndAction { controls.visibility = View.GONE }
        }
    }
}
