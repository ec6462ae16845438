/*
 * The view the video is drawn on (a SurfaceView or a TextureView, as the settings ask), kept at the video's aspect
 * ratio across its width (16:9 until the stream tells).
 */
package ag.sportradar.avvplayer.player.ui

import ag.sportradar.avvplayer.player.exoplayer.AVVVideoSurfaceType

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.video.VideoSize

/**
 * The surface kind is chosen once here; setPlayer attaches whichever was built, so switching kinds
 * takes a new manager.
 */
class AVVVideoSurfaceManager(context: Context, surfaceType: AVVVideoSurfaceType) {
    private val surface = when (surfaceType) {
        AVVVideoSurfaceType.SURFACE_VIEW -> SurfaceView(context)
        AVVVideoSurfaceType.TEXTURE_VIEW -> TextureView(context)
    }

    private val frame = AspectRatioFrameLayout(context).apply {
        // Fixed width keeps the width the parent gives and derives the height from the ratio, e.g.
        // 1080 px wide at 16:9 gives about 608 px tall.
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        setAspectRatio(16f / 9f)
        addView(surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    val view: View get() = frame

    fun setPlayer(player: ExoPlayer) {
        // Anything that is not a SurfaceView was built as a TextureView, so the cast holds.
        if (surface is SurfaceView) player.setVideoSurfaceView(surface) else player.setVideoTextureView(surface as TextureView)
        player.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // Width is scaled by the pixel ratio so non-square pixels show right, e.g.
                // 1440x1080 at 1.333 gives about 1.78; a zero height is skipped, avoiding a
                // division by zero.
                if (videoSize.height > 0) frame.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height)
            }
        })
    }
}
