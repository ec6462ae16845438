/*
 * The player's display modes (inline in the page, or presentation = full screen) and the control that switches
 * them; each switch is told to the player's observers, which turn the screen.
 */
package ag.sportradar.avvplayer.player.modes

import ag.sportradar.avvplayer.player.states.AVVPlayerState

enum class PlayerMode : AVVPlayerState { INLINE, PRESENTATION }

class AVVModeControl internal constructor(private val onModeChanged: (PlayerMode) -> Unit) {
    var currentMode = PlayerMode.INLINE
        private set

    fun enterPresentationMode() = change(PlayerMode.PRESENTATION)

    fun exitPresentationMode() = change(PlayerMode.INLINE)

    private fun change(mode: PlayerMode) {
        if (mode == currentMode) return
        currentMode = mode
        onModeChanged(mode)
    }
}
