/*
 * Collects what the app gives the player (its container, controls, analytics, feature overlay) and builds it. The
 * library's own parts come by default: the feature overlay, the subtitle view and the Bitmovin analytics, which runs
 * only for configs with a "bitmovin" handler.
 */
package ag.sportradar.avvplayer.player

import ag.sportradar.avvplayer.player.analytics.AVVAnalyticsDelegate
import ag.sportradar.avvplayer.player.analytics.AnalyticsCreator
import ag.sportradar.avvplayer.player.analytics.BitmovinAnalyticsDelegate
import ag.sportradar.avvplayer.player.controls.AVVControlOverlayDelegate
import ag.sportradar.avvplayer.player.exoplayer.AVVPlayerSettings
import ag.sportradar.avvplayer.player.feature.AVVDefaultFeatureOverlay
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayDelegate
import ag.sportradar.avvplayer.player.tracks.captions.DefaultSubtitleOverlay

import android.content.Context
import android.view.ViewGroup

class AVVPlayerBuilder(private val context: Context) {
    private var container: ViewGroup? = null
    private var controlOverlay: AVVControlOverlayDelegate? = null
    private var analyticsHandlers = listOf<AVVAnalyticsDelegate>()
    private var featureOverlay: AVVFeatureOverlayDelegate = AVVDefaultFeatureOverlay()

    /** Required: the view group the video, controls and overlays are added to. */
    fun setPlayerContainer(container: ViewGroup) = apply { this.container = container }

    fun setControlOverlay(controlOverlay: AVVControlOverlayDelegate) = apply { this.controlOverlay = controlOverlay }

    fun setAnalyticsHandlers(handlers: List<AVVAnalyticsDelegate>) = apply { analyticsHandlers = handlers }

    fun setFeatureOverlay(featureOverlay: AVVFeatureOverlayDelegate) = apply { this.featureOverlay = featureOverlay }

    fun build() = AVVPlayer(
        context,
        requireNotNull(container) { "setPlayerContainer first" },
        controlOverlay,
        featureOverlay,
        DefaultSubtitleOverlay(),
        AnalyticsCreator(analyticsHandlers + BitmovinAnalyticsDelegate()),
        AVVPlayerSettings(),
    )
}
