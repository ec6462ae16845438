/*
 * The tracks of the playing stream as the controls see them (filled by ExoTrackFilter).
 */
package ag.sportradar.avvplayer.player.tracks

class AVVTracks(val subtitleTracks: List<ExoTrack>)

data class ExoTrack(
    val mimeType: String?,
    val language: String,
    val label: String,
    val bitrate: Int,
    val codecs: String,
    val width: Int,
    val height: Int,
    val frameRate: Float,
) {
    var trackType: ExoTrackType? = null
}

enum class ExoTrackType { AUDIO, TEXT, VIDEO }
