/*
 * The app's controls over the video: the player inflates layoutId into its container, and with each loaded config
 * hands the views to a PlayerControlBinding through bindControls. The default bodies do nothing.
 */
package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTracks

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

interface AVVControlOverlayDelegate {
    /** The inflated controls, set by the player. */
    var view: View?

    val layoutId: Int

    /** The part of the controls that is hidden while the player shows an error. */
    fun controlViewContainer(view: View): ViewGroup = view as ViewGroup

    /** Called with each loaded config, before bindControls. */
    fun onConfigLoaded(config: AVVConfig) {}

    fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin) {}

    /** Key presses on the controls (key down only). */
    fun onKeyDown(keyCode: Int, event: KeyEvent?, mediaControllable: MediaControllable, config: AVVConfig?) {}

    fun onTracksChanged(tracks: AVVTracks) {}
}

abstract class AVVDefaultControlOverlayDelegate : AVVControlOverlayDelegate {
    override var view: View? = null
}
