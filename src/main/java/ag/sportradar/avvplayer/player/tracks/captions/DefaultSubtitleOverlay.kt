/*
 * Supplies the subtitle layer for the player. onCreateView inflates the subtitle layout, keeps its
 * SubtitleView and styles it, and onCues later passes each cue group's cues to that view. Text
 * uses the skin's label color over a transparent background and window, drawn with a
 * half-transparent black outline. Cues that arrive before onCreateView are dropped because the
 * view is still null.
 */
package ag.sportradar.avvplayer.player.tracks.captions

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.player.skin.AVVColor
import ag.sportradar.avvplayer.player.skin.Skin
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView

class DefaultSubtitleOverlay : SubtitleOverlayDelegate {
    /**
     * Stays null until onCreateView assigns it from the inflated layout.
     */
    var subtitleView: SubtitleView? = null

    override fun onCreateView(context: Context, parent: ViewGroup, skin: Skin): View {
        // Inflated with attachToRoot false, so the caller must add the returned view to parent.
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.avv_videoplayer_subtitles, parent, false)
        subtitleView = layout.findViewById(R.id.subtitleView)
        subtitleView?.setStyle(
            getOutlineStyle(
                textColor = skin.colors.label.graphicalColor
            )
        )
        return layout
    }

    private fun getOutlineStyle(
        outlineColor: Int = AVVColor("rgba(0, 0, 0, 0.5)").graphicalColor,
        textColor: Int
    ): CaptionStyleCompat {
        // The arguments are foreground, background, window color, edge type, edge color and
        // typeface, and null leaves the typeface unchanged.
        return CaptionStyleCompat(
            textColor,
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            CaptionStyleCompat.EDGE_TYPE_OUTLINE,
            outlineColor,
            null
        )
    }

    override fun onCues(cueGroup: CueGroup) {
        subtitleView?.setCues(cueGroup.cues)
    }
}
