/*
 * Joins the app's control views to the player: each bind call takes a view (null when the layout lacks it), shows
 * or hides it as the config allows, colours it with the skin and wires it; update() and a timer that runs while
 * views are bound keep icons, times and the time bar current.
 */
package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.AVVPlayer
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.modes.PlayerMode
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTracks
import ag.sportradar.avvplayer.player.ui.view.AVVTimebar

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util

import com.google.android.gms.cast.framework.CastButtonFactory

import java.util.Formatter

/**
 * The player creates one instance per player. exoPlayer and config are read through the player on
 * each use, so after a new config every check sees the current values.
 */
class PlayerControlBinding internal constructor(private val player: AVVPlayer) {
    private val exoPlayer get() = player.exoPlayer
    private val config: AVVConfig? get() = player.config

    private var timeBar: AVVTimebar? = null
    private var durationView: TextView? = null
    private var positionView: TextView? = null
    private var fullscreenButton: ImageView? = null
    /**
     * first is the icon shown in INLINE mode, second the icon for any other mode. Both stay 0
     * until bindFullscreenButton sets them.
     */
    private var fullscreenIcons = 0 to 0
    private var playPauseButton: ImageView? = null
    /**
     * first is shown while playback is not requested, second while playWhenReady is true.
     */
    private var playPauseIcons = 0 to 0
    private var subtitleOptions: LinearLayout? = null
    private var subtitleItemLayoutId = 0
    private var labelColor = 0

    /**
     * Util.getStringForTime reuses this builder and formatter on each call, so update() must run
     * on one thread, the main looper here.
     */
    private val timeText = StringBuilder()
    private val timeFormatter = Formatter(timeText)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Refreshes the controls once a second from the first bind until stop().
     */
    private val ticker = object : Runnable {
        override fun run() {
            update()
            handler.postDelayed(this, 1000)
        }
    }

    private val scrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {}

        override fun onScrubMove(timeBar: TimeBar, position: Long) {}

        // Scrub ends go through seekFromControls, so the config's seek limits and the DVR overlay
        // apply. A cancelled scrub does not seek.
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            if (!canceled) player.seekFromControls(position)
        }
    }

    fun bindChromecastButton(button: MediaRouteButton?) {
        button?.let { CastButtonFactory.setUpMediaRouteButton(it.context, it) }
    }

    fun bindTimeBar(timeBar: AVVTimebar?, skin: Skin) {
        this.timeBar = timeBar?.apply {
            show(config?.enableProgressBar)
            setPlayedColor(skin.colors.label.graphicalColor)
            setScrubberColor(skin.colors.label.graphicalColor)
            // Removing the listener before adding it avoids a double registration when the
            // controls are bound again for the next config.
            removeListener(scrubListener)
            addListener(scrubListener)
        }
        // startTicker clears any pending tick, so binding several views does not stack timers.
        startTicker()
    }

    fun bindDurationView(view: TextView?, skin: Skin) {
        durationView = view?.apply { show(config?.enableTime); setTextColor(skin.colors.label.graphicalColor) }
        startTicker()
    }

    fun bindPositionView(view: TextView?, skin: Skin) {
        positionView = view?.apply { show(config?.enableTime); setTextColor(skin.colors.label.graphicalColor) }
        startTicker()
    }

    /** Seeks 10 s on. */
    fun bindFastForwardButton(button: ImageView?, skin: Skin) {
        button?.apply {
            show(config?.enableSeekForward)
            setColorFilter(skin.colors.label.graphicalColor)
            // Example: at 25,000 ms the target is 35,000 ms. No limit at the duration is applied
            // here.
            setOnClickListener { player.seekFromControls(exoPlayer.currentPosition + SEEK_STEP_MS) }
        }
    }

    /** Seeks 10 s back. */
    fun bindRewindButton(button: ImageView?, skin: Skin) {
        button?.apply {
            show(config?.enableSeekBehind)
            setColorFilter(skin.colors.label.graphicalColor)
            // A target below zero is clamped to 0 by seekFromControls.
            setOnClickListener { player.seekFromControls(exoPlayer.currentPosition - SEEK_STEP_MS) }
        }
    }

    fun bindFullscreenButton(button: ImageView?, enterIcon: Int, exitIcon: Int, skin: Skin) {
        fullscreenIcons = enterIcon to exitIcon
        fullscreenButton = button?.apply {
            setColorFilter(skin.colors.label.graphicalColor)
            setOnClickListener {
                val modes = player.controlMode()
                // The icon change comes later, from the mode control's callback, which calls
                // update().
                if (modes.currentMode == PlayerMode.INLINE) modes.enterPresentationMode() else modes.exitPresentationMode()
            }
        }
        // Sets the right icon straight away instead of waiting for the next tick.
        update()
    }

    fun bindPlayPauseButton(button: ImageView?, playIcon: Int, pauseIcon: Int, skin: Skin) {
        playPauseIcons = playIcon to pauseIcon
        playPauseButton = button?.apply {
            setColorFilter(skin.colors.label.graphicalColor)
            // Toggles on playWhenReady rather than isPlaying, so a tap during buffering pauses.
            setOnClickListener { if (exoPlayer.playWhenReady) exoPlayer.pause() else exoPlayer.play() }
        }
        update()
    }

    /** Lists "off" and each subtitle track of the stream, one itemLayoutId row (a TextView) each; a tap selects it. */
    fun bindSubtitleSelectionView(title: TextView?, optionsContainer: LinearLayout?, itemLayoutId: Int, skin: Skin) {
        title?.setTextColor(skin.colors.label.graphicalColor)
        subtitleOptions = optionsContainer
        subtitleItemLayoutId = itemLayoutId
        labelColor = skin.colors.label.graphicalColor
    }

    /** Shows the feature overlay for feature (e.g. from an upsell button of the app). */
    fun showFeatureOverlay(feature: AVVFeatureType) = player.showFeatureOverlay(feature)

    internal fun update() {
        fullscreenButton?.setImageResource(
            if (player.controlMode().currentMode == PlayerMode.INLINE) fullscreenIcons.first else fullscreenIcons.second
        )
        playPauseButton?.setImageResource(if (exoPlayer.playWhenReady) playPauseIcons.second else playPauseIcons.first)
        // An unknown duration shows as 0, for example before the stream is prepared.
        val duration = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0
        durationView?.text = Util.getStringForTime(timeText, timeFormatter, duration)
        positionView?.text = Util.getStringForTime(timeText, timeFormatter, exoPlayer.currentPosition)
        timeBar?.apply {
            setDuration(duration)
            setPosition(exoPlayer.currentPosition)
            setBufferedPosition(exoPlayer.bufferedPosition)
        }
    }

    internal fun onTracksChanged(tracks: AVVTracks) {
        val options = subtitleOptions ?: return
        options.removeAllViews()
        // Collects the language of format 0 of each selected text group. "Off" is marked when no
        // group is selected.
        val selected = exoPlayer.currentTracks.groups
            .filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
            .map { it.getTrackFormat(0).language.orEmpty() }
        addOption(options, options.context.getString(R.string.avv_subtitles_off), selected.isEmpty()) {
            // Turning text off disables the whole text track type. A track row enables it again
            // and picks the track by language, so two tracks with the same language are both
            // marked selected.
            setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
        }
        tracks.subtitleTracks.forEach { track ->
            addOption(options, track.label.ifEmpty { track.language }, track.language in selected) {
                setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).setPreferredTextLanguage(track.language)
            }
        }
    }

    /**
     * Stops only the timer; the view listeners stay attached.
     */
    internal fun stop() = handler.removeCallbacks(ticker)

    private fun addOption(
        options: LinearLayout,
        label: String,
        selected: Boolean,
        select: TrackSelectionParameters.Builder.() -> TrackSelectionParameters.Builder,
    ) {
        // The row layout's root must be a TextView, or this cast throws.
        val row = LayoutInflater.from(options.context).inflate(subtitleItemLayoutId, options, false) as TextView
        row.text = label
        row.isSelected = selected
        row.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        row.setTextColor(labelColor)
        row.setOnClickListener {
            // Builds on the current parameters, so other track settings are kept.
            exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon().select().build()
        }
        options.addView(row)
    }

    private fun startTicker() {
        handler.removeCallbacks(ticker)
        ticker.run()
    }

    private fun View.show(allowed: Boolean?) {
        // Only an explicit false hides the view. null, when no config is loaded, keeps it visible.
        visibility = if (allowed != false) View.VISIBLE else View.GONE
    }

    private companion object {
        /**
         * One tap of the fast-forward or rewind button moves this many milliseconds.
         */
        const val SEEK_STEP_MS = 10_000L
    }
}
