/*
 * Converts ExoPlayer track metadata into two lists of ExoTrack: the tracks the mapped renderers
 * offer and the tracks currently selected. filter() gathers the offered tracks by walking each
 * renderer in the mapped track info and sending video, audio and text renderers to their own
 * collectors. It then gathers the selected tracks from the groups in Tracks. Every collector
 * builds an ExoTrack from a Format through one shared builder and keeps it only if its MIME type
 * maps to an ExoTrackType. Null mapped info yields no offered tracks.
 */
package ag.sportradar.avvplayer.player.tracks

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

class ExoTrackFilter(private val trackSelections: Tracks, private val currentMappedTrackInfo: MappingTrackSelector.MappedTrackInfo?) {
    /**
     * The pair holds the offered tracks first and the selected tracks second.
     */
    fun filter(): Pair<List<ExoTrack>, List<ExoTrack>> {
        val availableTracks = getAvailableTracks()
        val selectedTracks = getSelectedTracks(trackSelections)

        return Pair(availableTracks, selectedTracks)
    }

    private fun getSelectedTracks(trackSelections: Tracks) : List<ExoTrack> {
        val exoTracks = mutableListOf<ExoTrack>()

        for (group in trackSelections.groups) {
            // Groups with no selected track are skipped.
            if (!group.isSelected) continue
            // Only format 0 of a selected group is read, so a group with several variants yields
            // one entry built from its first format.
            val format = group.getTrackFormat(0)
            val (mimeType, exoTrack) = buildExoTrackFromTrackGroupFormat(format)
            val trackType = getTrackTypeFromMimeType(mimeType)
            trackType?.let { type ->
                exoTrack.trackType = type
                exoTracks.add(exoTrack)
            }
        }

        return exoTracks
    }

    private fun getAvailableTracks() : List<ExoTrack> {
        val exoTracks = mutableListOf<ExoTrack>()
        // With null mapped info the count is zero, so the loop is skipped and an empty list is
        // returned.
        val rendererCount = currentMappedTrackInfo?.rendererCount ?: 0
        for (rendererIndex in 0 until rendererCount) {
            // Filter video renderers
            if (currentMappedTrackInfo != null && currentMappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
                val trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex)
                exoTracks.addAll(getVideoSizes(trackGroups))
            }
            // Filter audio renderers
            else if (currentMappedTrackInfo != null && currentMappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                val trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex)
                exoTracks.addAll(getAudioTracks(trackGroups))
            }
            // Filter text renderers
            else if (currentMappedTrackInfo != null && currentMappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                val trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex)
                exoTracks.addAll(getTextTracks(trackGroups))
            }
        }
        return exoTracks
    }

    private fun getTextTracks(textTrackGroups: TrackGroupArray) : List<ExoTrack> {
        val exoTracks = mutableListOf<ExoTrack>()
        for (i in 0 until textTrackGroups.length) {
            val trackGroup = textTrackGroups[i]
            // Each text group contributes one entry from its first format, and its other formats
            // are ignored.
            val format = trackGroup.getFormat(0)
            val (mimeType, exoTrack) = buildExoTrackFromTrackGroupFormat(format)
            val trackType = getTrackTypeFromMimeType(mimeType)
            trackType?.let { type ->
                exoTrack.trackType = type
                exoTracks.add(exoTrack)
            }
        }
        return exoTracks
    }

    private fun getAudioTracks(audioTrackGroups: TrackGroupArray) : List<ExoTrack> {
        val exoTracks = mutableListOf<ExoTrack>()
        for (i in 0 until audioTrackGroups.length) {
            val trackGroup = audioTrackGroups[i]
            // Each audio group contributes one entry from its first format, so two languages in
            // separate groups give two entries.
            val format = trackGroup.getFormat(0)
            val (mimeType, exoTrack) = buildExoTrackFromTrackGroupFormat(format)
            val trackType = getTrackTypeFromMimeType(mimeType)
            trackType?.let { type ->
                exoTrack.trackType = type
                exoTracks.add(exoTrack)
            }
        }
        return exoTracks
    }

    private fun getVideoSizes(videoTrackGroups: TrackGroupArray) : List<ExoTrack> {
        val videoSizes = mutableListOf<ExoTrack>()
        // An audio-only stream has no video group.
        if (videoTrackGroups.length == 0) return videoSizes
        // Only the first video group is read, but every format in it is read, giving one entry per
        // variant, such as each resolution.
        val trackGroup = videoTrackGroups[0]
        for (i in 0 until trackGroup.length) {
            val format = trackGroup.getFormat(i)
            val (mimeType, exoTrack) = buildExoTrackFromTrackGroupFormat(format)
            val trackType = getTrackTypeFromMimeType(mimeType)
            trackType?.let { type ->
                exoTrack.trackType = type
                videoSizes.add(exoTrack)
            }
        }
        // Entries that are equal under ExoTrack's equals are collapsed, keeping the first
        // occurrence.
        return videoSizes.distinct()
    }

    /**
     * A null or empty type gives null. Any type starting with "audio" counts as audio, for example
     * "audio/mp4a-latm". Text must be exactly WebVTT or SubRip, and video must be exactly
     * "video/avc", so "video/hevc" returns null and the caller drops the track.
     */
    private fun getTrackTypeFromMimeType(mimeType: String?) : ExoTrackType? {
        if (mimeType.isNullOrEmpty()) return null

        return if (mimeType.startsWith("audio")) ExoTrackType.AUDIO
        else if (mimeType == "text/vtt" || mimeType == "application/x-subrip") ExoTrackType.TEXT
        else if (mimeType == "video/avc") ExoTrackType.VIDEO
        else null
    }

    /**
     * Missing Format fields become empty strings, 0 or 0f. The MIME type stays nullable and is
     * returned next to the track so callers can classify it.
     */
    private fun buildExoTrackFromTrackGroupFormat(trackGroupFormat: Format?) : Pair<String?, ExoTrack> {
        val sampleMimeType = trackGroupFormat?.sampleMimeType
        val exoTrack = ExoTrack(sampleMimeType, trackGroupFormat?.language ?: "", trackGroupFormat?.label ?: "",
            trackGroupFormat?.bitrate ?: 0, trackGroupFormat?.codecs ?: "", trackGroupFormat?.width ?: 0,
            trackGroupFormat?.height ?: 0, trackGroupFormat?.frameRate ?: 0f)
        return Pair(sampleMimeType, exoTrack)
    }
}
