/*
 * Playback as the app controls it (seeking from its own views) and the playback states the player reports.
 */
package ag.sportradar.avvplayer.player.mediasession

import ag.sportradar.avvplayer.player.states.AVVPlayerState

interface MediaControllable {
    fun seekTo(positionMs: Long)

    /** Seeks a live stream to a wall-clock time (ms since the epoch); streams without one are left alone. */
    fun seekToUnixTimeStamp(unixTimeStampMs: Long)
}

enum class MediaPlaybackState : AVVPlayerState { IDLE, BUFFERING, PLAYING, PAUSED, ENDED }
