/*
 * The subtitle files a config lists (side-loaded next to the stream) and the view that shows the current cues.
 */
package ag.sportradar.avvplayer.player.tracks.captions

import ag.sportradar.avvplayer.config.AVVConfigItem
import ag.sportradar.avvplayer.player.skin.Skin

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.MimeTypes

class AVVCaptions private constructor(
    private val enabled: Boolean,
    private val type: String,
    private val captions: List<Triple<String, String, String>>,
) : AVVConfigItem<AVVCaptions> {

    /** The captions as ExoPlayer side-loads them: none when disabled; "srt" files as SubRip, the rest as WebVTT. */
    internal fun subtitleConfigurations(): List<MediaItem.SubtitleConfiguration> =
        if (!enabled) emptyList() else captions.map { (language, label, url) ->
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(url))
                .setMimeType(if (type == "srt") MimeTypes.APPLICATION_SUBRIP else MimeTypes.TEXT_VTT)
                .setLanguage(language)
                .setLabel(label)
                .build()
        }

    class Builder {
        private var enabled = false
        private var type = ""
        private val captions = mutableListOf<Triple<String, String, String>>()

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun type(type: String) = apply { this.type = type }

        fun addCaption(language: String, label: String, url: String) = apply { captions += Triple(language, label, url) }

        fun build() = AVVCaptions(enabled, type, captions)
    }
}

interface SubtitleOverlayDelegate {
    /** The view the player lays over the video (not attached; parent gives the layout params). */
    fun onCreateView(context: Context, parent: ViewGroup, skin: Skin): View

    fun onCues(cueGroup: CueGroup)
}
