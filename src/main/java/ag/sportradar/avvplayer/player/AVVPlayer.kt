/*
 * The player the app holds: one ExoPlayer (through AVVExoplayerHolder) drawn in the app's container, with the
 * app's controls, the subtitles and, when needed, a feature overlay or an error text laid over it. setup() loads a
 * config (over HTTP for an AVVConfigUrl), lets the app's callback adjust it, then plays the stream it names; each
 * playback, mode and error change goes to the state observers on the main thread. A premium feature the config
 * lists and the user lacks shows the feature overlay when it is used (seeking back in a live stream: "dvr").
 */
package ag.sportradar.avvplayer.player

import ag.sportradar.avvplayer.authorization.GetTokenHeaderUseCase
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigRequestDataCallback
import ag.sportradar.avvplayer.config.AVVConfigUrl
import ag.sportradar.avvplayer.config.AVVPlayerConfigConvertible
import ag.sportradar.avvplayer.player.analytics.AnalyticsCreator
import ag.sportradar.avvplayer.player.controls.AVVControlOverlayDelegate
import ag.sportradar.avvplayer.player.controls.PlayerControlBinding
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.player.exoplayer.AVVExoplayerHolder
import ag.sportradar.avvplayer.player.exoplayer.AVVPlayerSettings
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayCallback
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayDelegate
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.mediasession.MediaPlaybackState
import ag.sportradar.avvplayer.player.modes.AVVModeControl
import ag.sportradar.avvplayer.player.states.AVVPlayerState
import ag.sportradar.avvplayer.player.states.AVVStateObserver
import ag.sportradar.avvplayer.player.states.StateError
import ag.sportradar.avvplayer.player.tracks.AVVTracks
import ag.sportradar.avvplayer.player.tracks.ExoTrackFilter
import ag.sportradar.avvplayer.player.tracks.ExoTrackType
import ag.sportradar.avvplayer.player.tracks.captions.SubtitleOverlayDelegate

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.text.CueGroup

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Apps outside the module get an AVVPlayer through AVVPlayerBuilder, because the constructor is
 * internal. It is its own MediaControllable, returned by controlMedia(). It is also the
 * AVVFeatureOverlayCallback handed to the feature view, so that view can close itself through
 * closeFeatureOverlay.
 */
class AVVPlayer internal constructor(
    private val context: Context,
    private val container: ViewGroup,
    private val controlOverlay: AVVControlOverlayDelegate?,
    private val featureOverlay: AVVFeatureOverlayDelegate,
    private val subtitleOverlay: SubtitleOverlayDelegate,
    private val analytics: AnalyticsCreator,
    settings: AVVPlayerSettings,
) : MediaControllable, AVVFeatureOverlayCallback {

    /**
     * The holder owns the ExoPlayer and its track selector. exoPlayer is internal so
     * PlayerControlBinding can read positions and toggle playback on the same instance.
     */
    private val holder = AVVExoplayerHolder(context, settings)
    internal val exoPlayer = holder.exoPlayer
    /**
     * Null until the first load succeeds, and only start() sets it. stop() leaves it as it is, so
     * after a failed setup() failWith still colours its text and reports analytics with the config
     * of the previous stream.
     */
    internal var config: AVVConfig? = null
        private set

    private val observers = mutableListOf<AVVStateObserver>()
    private val controlBinding = PlayerControlBinding(this)
    /**
     * On each mode change the fullscreen icon is refreshed first, then the new mode goes to the
     * state observers.
     */
    private val modeControl = AVVModeControl { mode ->
        controlBinding.update()
        notifyObservers(mode)
    }
    /**
     * Added to the container first in init, so the controls, subtitles and overlays added later
     * draw above it.
     */
    private val videoView = holder.createPlayerView()
    private var subtitleView: View? = null
    private var overlayView: View? = null

    private var configCallback: AVVConfigRequestDataCallback? = null
    private var tokenUseCase: GetTokenHeaderUseCase? = null
    private var loading: Disposable? = null
    private var playbackState: MediaPlaybackState? = null
    /**
     * Remembers in onActivityPause whether playback was meant to run, so resuming the activity
     * does not start a stream the user had paused.
     */
    private var resumeOnActivityResume = false
    private var destroyed = false

    init {
        container.addView(videoView)
        // The controls are inflated without attaching and then added after the video, so they sit
        // on top. The key listener returns false, so the event still reaches other handlers.
        // config may be null here if a key arrives before any load.
        controlOverlay?.let { overlay ->
            val view = LayoutInflater.from(context).inflate(overlay.layoutId, container, false)
            view.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) overlay.onKeyDown(keyCode, event, this, config)
                false
            }
            overlay.view = view
            container.addView(view)
        }
        exoPlayer.addListener(object : Player.Listener {
            // Both callbacks go to onPlaybackChanged, which works out one MediaPlaybackState and
            // drops repeats.
            override fun onPlaybackStateChanged(playbackState: Int) = onPlaybackChanged()

            override fun onIsPlayingChanged(isPlaying: Boolean) = onPlaybackChanged()

            override fun onPlayerError(error: PlaybackException) =
                failWith(StateError(AVVError(error.errorCode, error.errorCodeName, error.message.orEmpty(), "")))

            override fun onTracksChanged(tracks: Tracks) {
                // Only the first part of the filter's result is used. Only TEXT tracks are kept,
                // so the AVVTracks given to the controls carry subtitle tracks alone.
                val available = ExoTrackFilter(tracks, holder.trackSelector.currentMappedTrackInfo).filter().first
                val avvTracks = AVVTracks(available.filter { it.trackType == ExoTrackType.TEXT })
                controlBinding.onTracksChanged(avvTracks)
                controlOverlay?.onTracksChanged(avvTracks)
            }

            override fun onCues(cueGroup: CueGroup) = subtitleOverlay.onCues(cueGroup)
        })
    }

    fun addStateObserver(observer: AVVStateObserver) {
        observers += observer
    }

    fun removeStateObserver(observer: AVVStateObserver) {
        observers -= observer
    }

    /**
     * Stops what plays, then loads config (headers from getTokenHeaderUseCase), hands it to configCallback and plays
     * it; a failed load ends in StateError. A later setup call cancels a load still running.
     */
    fun setup(
        config: AVVPlayerConfigConvertible,
        configCallback: AVVConfigRequestDataCallback? = null,
        getTokenHeaderUseCase: GetTokenHeaderUseCase? = null,
    ) {
        // Disposes any load still running and ends the current stream before the new config
        // arrives, so a late result from an earlier setup cannot start.
        stop()
        this.configCallback = configCallback
        tokenUseCase = getTokenHeaderUseCase
        // Shows the controls again after failWith hid them for an error.
        controlOverlay?.view?.let { controlOverlay.controlViewContainer(it).visibility = View.VISIBLE }
        // toConfig works off the main thread. observeOn moves start and failWith back to the main
        // thread, because both touch views and ExoPlayer.
        loading = config.toConfig(getTokenHeaderUseCase)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::start) { failWith(StateError(AVVError.create(it))) }
    }

    /** Stops playback, hides the controls, shows the error's user text (if any) and tells analytics and observers. */
    fun failWith(error: StateError) {
        // Ends playback and the pending load first. stop() also removes any overlay, so only the
        // error text is shown.
        stop()
        controlOverlay?.view?.let { controlOverlay.controlViewContainer(it).visibility = View.GONE }
        // With a blank user text no overlay is added, but the controls stay hidden.
        error.error.localizedDescription.takeIf { it.isNotBlank() }?.let { message ->
            showOverlay(TextView(context).apply {
                text = message
                gravity = Gravity.CENTER
                setTextColor(config?.skin?.colors?.label?.graphicalColor ?: Color.WHITE)
                setBackgroundColor(Color.BLACK)
            })
        }
        // Analytics hear of the failure only once some config has been loaded.
        config?.let { analytics.notifyAnalyticsWhenAVVPlayerFailed(context, exoPlayer, it, error.error) }
        notifyObservers(error)
    }

    fun controlMode(): AVVModeControl = modeControl

    fun controlMedia(): MediaControllable = this

    override fun seekTo(positionMs: Long) = exoPlayer.seekTo(positionMs)

    /**
     * Converts a wall-clock time to a position in the current window. Example: the window starts
     * at 1,000,000 ms and the target is 1,030,000 ms, so the seek goes to 30,000 ms. Nothing
     * happens with an empty timeline or a window whose start time is unset.
     */
    override fun seekToUnixTimeStamp(unixTimeStampMs: Long) {
        if (exoPlayer.currentTimeline.isEmpty) return
        val window = exoPlayer.currentTimeline.getWindow(exoPlayer.currentMediaItemIndex, Timeline.Window())
        if (window.windowStartTimeMs != C.TIME_UNSET) seekTo(unixTimeStampMs - window.windowStartTimeMs)
    }

    fun onActivityResume() {
        if (resumeOnActivityResume) exoPlayer.play()
    }

    fun onActivityPause() {
        // Reads playWhenReady before pause() sets it false.
        resumeOnActivityResume = exoPlayer.playWhenReady
        exoPlayer.pause()
    }

    fun onActivityDestroy() = destroy()

    /** Releases ExoPlayer and takes the player's views out of the container; later calls do nothing. */
    fun destroy() {
        // The guard makes repeated destroy calls, including from onActivityDestroy, do nothing.
        if (destroyed) return
        destroyed = true
        loading?.dispose()
        // With a config loaded, a destroy is also reported through the failure hook, as an
        // AVVError with code 505.
        config?.let { analytics.notifyAnalyticsWhenAVVPlayerFailed(context, exoPlayer, it, AVVError(505, null, "player destroyed", "")) }
        analytics.notifyAnalyticsWhenMediaSessionIsReleased(exoPlayer)
        analytics.notifyAnalyticsWhenPlayerIsDestroyed()
        controlBinding.stop()
        exoPlayer.release()
        // listOfNotNull skips views never created, such as a missing subtitle view or overlay.
        listOfNotNull(videoView, subtitleView, controlOverlay?.view, overlayView).forEach(container::removeView)
    }

    override fun closeFeatureOverlay() = removeOverlay()

    internal fun showFeatureOverlay(feature: AVVFeatureType) {
        // Without a loaded config the overlay cannot be built, so the call does nothing.
        val config = config ?: return
        showOverlay(featureOverlay.onCreateFeatureView(container, feature, config, this))
    }

    /** A seek the user asks for with the controls, as far as the config allows it. */
    internal fun seekFromControls(positionMs: Long) {
        val config = config ?: return
        // A target before the current position counts as a seek back. A seek direction the config
        // disables is dropped silently.
        val back = positionMs < exoPlayer.currentPosition
        if (if (back) !config.enableSeekBehind else !config.enableSeekForward) return
        // On a live stream, a seek back with a listed but ungranted DVR feature shows the upsell
        // overlay instead of seeking. Example: at 60,000 ms a rewind to 50,000 ms opens the DVR
        // overlay.
        if (back && config.isLive && config.features.features.any { it.type == AVVFeatureType.DVR && !it.accessGranted }) {
            showFeatureOverlay(AVVFeatureType.DVR)
        } else {
            // Example: a rewind at 4,000 ms asks for -6,000 ms and lands on 0.
            exoPlayer.seekTo(positionMs.coerceAtLeast(0))
        }
    }

    private fun start(config: AVVConfig) {
        // Set before the callback so anything reading player.config sees the new value.
        this.config = config
        // Runs before analytics, the bitrate limit and the media item are set up, so its changes,
        // such as startPositionSeconds, shape this stream.
        configCallback?.onConfigLoaded(config)
        analytics.createAnalyticsWhenConfigIsLoaded(context, exoPlayer, config)
        holder.limitMaxVideoBitrateAccordingToConfig(config)
        controlOverlay?.let { overlay ->
            overlay.onConfigLoaded(config)
            overlay.view?.let { overlay.bindControls(it, controlBinding, config.skin) }
        }
        // The subtitle view is rebuilt with each config's skin. Inserting it just above the video
        // keeps it below the controls.
        subtitleView?.let(container::removeView)
        subtitleView = subtitleOverlay.onCreateView(context, container, config.skin).also {
            container.addView(it, container.indexOfChild(videoView) + 1)
        }
        val mediaItem = MediaItem.Builder()
            .setUri(config.streamUrl)
            .setMediaId(config.videoId.toString())
            .setSubtitleConfigurations(config.captions.subtitleConfigurations())
            .build()
        // Converts seconds to milliseconds, for example 90 s to 90,000 ms.
        exoPlayer.setMediaItem(mediaItem, config.startPositionSeconds * 1000)
        exoPlayer.playWhenReady = config.autoplay
        exoPlayer.prepare()
        analytics.notifyAnalyticsWhenStreamUrlIsProvided(context, exoPlayer, config, config.streamUrl)
    }

    /** Ends a load or a stream: the analytics of a stream that played are told its session is over. */
    private fun stop() {
        // Disposes the pending load, removes the overlay and ends the stream.
        loading?.dispose()
        removeOverlay()
        // The session-released hook runs only when a media item was set. clearMediaItems below
        // prevents a second stop from reporting it again.
        if (exoPlayer.currentMediaItem != null) analytics.notifyAnalyticsWhenMediaSessionIsReleased(exoPlayer)
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }

    private fun onPlaybackChanged() {
        controlBinding.update()
        // STATE_READY becomes PLAYING or PAUSED depending on isPlaying; STATE_IDLE and any other
        // value become IDLE.
        val state = when (exoPlayer.playbackState) {
            Player.STATE_BUFFERING -> MediaPlaybackState.BUFFERING
            Player.STATE_READY -> if (exoPlayer.isPlaying) MediaPlaybackState.PLAYING else MediaPlaybackState.PAUSED
            Player.STATE_ENDED -> MediaPlaybackState.ENDED
            else -> MediaPlaybackState.IDLE
        }
        // Drops repeats, so observers get each state once even though two ExoPlayer callbacks lead
        // here.
        if (state == playbackState) return
        playbackState = state
        notifyObservers(state)
        if (state == MediaPlaybackState.ENDED) {
            // At the end of a stream with the end screen enabled, the next config is loaded with
            // the same callback and token use case. The setup can chain this way from video to
            // video.
            config?.takeIf { it.endScreenEnabled }?.nextConfigUrl?.let { setup(AVVConfigUrl(it), configCallback, tokenUseCase) }
        }
    }

    private fun showOverlay(view: View) {
        // Only one overlay is kept. The new one is added last, so it draws above everything else.
        removeOverlay()
        overlayView = view
        container.addView(view)
    }

    private fun removeOverlay() {
        overlayView?.let(container::removeView)
        overlayView = null
    }

    /**
     * Iterates over a copy, so an observer may add or remove observers from inside its callback.
     */
    private fun notifyObservers(state: AVVPlayerState) = observers.toList().forEach { it.onStateChanged(state) }
}
