/*
 * The player screen's view, as an app flavour lays it out (OTTPlayerView, NHLPlayerView): it gives PlayerActivity the
 * containers for the player and its no-access overlay and is told of every change of item, translations and mode.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

interface PlayerView {
    /** The screen's content view. */
    fun view(): View

    /** Where the player puts its video, controls and overlays. */
    fun playerContainer(): ViewGroup

    /** Laid over the player; holds the no-access view. */
    fun playerOverlayContainer(): ViewGroup?

    fun onTranslationsLoaded(data: TranslationsData)

    fun onCreate(savedInstanceState: Bundle?)

    fun onVideoChanged(video: Video?)

    /** [event] is null unless its content holds [video]. */
    fun onEventChanged(event: Video.Event?, video: Video)

    fun onChannelChanged(channel: Channel?)

    fun onConfigLoaded(config: Config)

    fun onDestroy()

    /** In picture-in-picture only the player shows. */
    fun onPiPModeChanged(isInPiPMode: Boolean)
}
