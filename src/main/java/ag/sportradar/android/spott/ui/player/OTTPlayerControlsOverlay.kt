/*
 * Player control overlay that inflates the OTT controls layout, wires its views to the player's
 * control binding and adds extra buttons through the app's player UI delegate. Call order matters.
 * onConfigLoaded stores the config, and bindControls stores the binding before it calls
 * createAdditionalControls. The extra buttons are built only when the view, binding and config are
 * all present. A later createAdditionalControls call with new login or premium state rebuilds them
 * from the stored references. hideControls needs bindControls to have run first, because the
 * visibility helper is lateinit.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.getApp
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.controls.AVVDefaultControlOverlayDelegate
import ag.sportradar.avvplayer.player.controls.AVVPlayerControlVisibilityV2
import ag.sportradar.avvplayer.player.controls.PlayerControlBinding
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTracks
import ag.sportradar.avvplayer.player.ui.view.AVVTimebar

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.mediarouter.app.MediaRouteButton

internal class OTTPlayerControlsOverlay(private val context: Context): AVVDefaultControlOverlayDelegate() {
    /**
     * Login, premium and feature state cached by createAdditionalControls, so a later bindControls
     * passes the last known values. They default to false, false and empty.
     */
    private var isPremium = false
    private var isLoggedIn = false
    private var features : List<PremiumFeatures.Feature> = listOf()
    private var controlBinding: PlayerControlBinding? = null

    private lateinit var controlsVisibility: AVVPlayerControlVisibilityV2
    private var config: AVVConfig? = null

    override val layoutId: Int
        get() = R.layout.ott_player_controls

    override fun controlViewContainer(view: View): ViewGroup {
        return view.findViewById(R.id.controls)
    }

    /** Kept for createAdditionalControls, which the following bindControls runs. */
    override fun onConfigLoaded(config: AVVConfig) {
        this.config = config
    }

    /**
     * Keeps the binding for later createAdditionalControls calls, then binds the standard views
     * before it sets up the extra buttons.
     */
    override fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin) {
        this.controlBinding = controlBinding
        bindControls(controlBinding, view, skin)

        val pipButton = view.findViewById<View>(R.id.pipButton)
        val fullscreenButton = view.findViewById<View>(R.id.fullscreenButton)
        val controlsWrapper = view.findViewById<ViewGroup>(R.id.controls)
        // The PiP and fullscreen buttons only appear when the overlay is hosted in PlayerActivity.
        val isPlayerActivity = context is PlayerActivity

        // PiP shows only when all three conditions hold: PlayerActivity host, API level O or
        // higher, and the device reports the picture-in-picture feature.
        pipButton.visibility =
            if (isPlayerActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE)
            ) View.VISIBLE else View.GONE

        // The listener is set even when the button is hidden. The as? cast makes a click do
        // nothing outside PlayerActivity.
        pipButton.setOnClickListener {
            (context as? PlayerActivity)?.startPiPMode()
        }
        fullscreenButton.visibility = if (!isPlayerActivity) View.GONE else View.VISIBLE

        // Passes the cached state. Nothing is added unless onConfigLoaded has already stored a
        // config.
        this@OTTPlayerControlsOverlay.createAdditionalControls(isLoggedIn, isPremium, features)

        // Created last, once all controls exist. Each bindControls call replaces the previous
        // helper.
        controlsVisibility =
            AVVPlayerControlVisibilityV2(view as ViewGroup, controlsWrapper, 500, 3000)
    }

    /**
     * Looks up each standard control by id and hands it to the binding with the skin. The
     * fullscreen and play/pause buttons also get a pair of drawables, one for each of their two
     * states.
     */
    private fun bindControls(controlBinding: PlayerControlBinding, view: View, skin: Skin) {
        val castButton = view.findViewById<MediaRouteButton>(R.id.castButton)
        val timeBar = view.findViewById<AVVTimebar>(R.id.timeBar)
        val durationView = view.findViewById<TextView>(R.id.duration)
        val positionView = view.findViewById<TextView>(R.id.position)
        val fastForwardButton = view.findViewById<ImageView>(R.id.fastForwardButton)
        val rewindButton = view.findViewById<ImageView>(R.id.rewindButton)
        val fullscreenButton = view.findViewById<ImageView>(R.id.fullscreenButton)
        val playPauseButton = view.findViewById<ImageView>(R.id.playPauseButton)
        val subtitleOptionsTitle = view.findViewById<TextView>(R.id.subtitleOptionsTitle)
        val subtitleOptions = view.findViewById<LinearLayout>(R.id.subtitleOptions)

        controlBinding.bindChromecastButton(castButton)
        controlBinding.bindTimeBar(timeBar, skin)
        controlBinding.bindDurationView(durationView, skin)
        controlBinding.bindPositionView(positionView, skin)
        controlBinding.bindFastForwardButton(fastForwardButton, skin)
        controlBinding.bindRewindButton(rewindButton, skin)
        controlBinding.bindFullscreenButton(
            fullscreenButton,
            ag.sportradar.avvplayer.R.drawable.ic_avv_fullscreen_enter,
            ag.sportradar.avvplayer.R.drawable.ic_avv_fullscreen_exit,
            skin
        )
        controlBinding.bindPlayPauseButton(
            playPauseButton,
            ag.sportradar.avvplayer.R.drawable.ic_avv_play,
            ag.sportradar.avvplayer.R.drawable.ic_avv_pause,
            skin
        )
        controlBinding.bindSubtitleSelectionView(
            subtitleOptionsTitle,
            subtitleOptions,
            R.layout.avv_item_language,
            skin
        )
    }

    /**
     * Throws if called before bindControls, because controlsVisibility is lateinit.
     */
    fun hideControls() {
        controlsVisibility.hideControlImmediately()
    }


    /**
     * Left empty with no super call, so this overlay does not handle key presses.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?, mediaControllable: MediaControllable, config: AVVConfig?) {
    }

    override fun onTracksChanged(tracks: AVVTracks) {
        // Hides the subtitle container when there are no subtitle tracks. If the view is not
        // inflated yet, nothing changes. The superclass still gets the tracks afterwards.
        view?.findViewById<View>(R.id.subTitleContainer)?.visibility = when {
            tracks.subtitleTracks.isEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        super.onTracksChanged(tracks)
    }

    /**
     * Stores the new state first, so a later bindControls reuses it even when this call can't
     * build anything yet.
     */
    fun createAdditionalControls(
        isLoggedIn: Boolean,
        isPremium: Boolean,
        features: List<PremiumFeatures.Feature>
    ) {
        this.features = features
        this.isPremium = isPremium
        this.isLoggedIn = isLoggedIn
        // Local copies of the mutable properties let the null checks below smart-cast.
        val view = view
        val binding = controlBinding
        val config = config

        if (view != null && binding != null && config != null)
            context.getApp().playerUiDelegate.createAdditionalControls(
                view,
                binding,
                config,
                isLoggedIn,
                isPremium,
                features
            )
    }
}
