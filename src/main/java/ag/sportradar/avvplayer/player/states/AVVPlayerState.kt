/*
 * What the player tells its observers: playback states (MediaPlaybackState), modes (PlayerMode) and StateError.
 */
package ag.sportradar.avvplayer.player.states

import ag.sportradar.avvplayer.player.error.AVVError

interface AVVPlayerState

fun interface AVVStateObserver {
    /** Called on the main thread. */
    fun onStateChanged(state: AVVPlayerState)
}

/** The player stopped with this error; it stays so until it is set up again. */
class StateError(val error: AVVError) : AVVPlayerState
