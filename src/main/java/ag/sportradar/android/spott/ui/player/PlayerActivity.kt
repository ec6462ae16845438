/*
 * Plays either a single video or a channel's current programming, building the player once in
 * onCreate and pointing it at new content through setup whenever the video, channel or access
 * state changes. setup cancels pending loads and then calls one of two methods. startChannel picks
 * the live or upcoming program, starts its content and schedules a channel reload that calls setup
 * again. startVideo builds the player data on a background thread and then either shows a
 * no-access overlay or configures the player. The video, channel, event and fromEpg fields are the
 * shared state: a channel takes precedence over a video, and the click handlers clear the other
 * one before calling setup. Leaving picture-in-picture sets backStackLost, and from then on finish
 * and onStop remove the task.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.InAppAnalytics
import ag.sportradar.android.spott.analytics.PiwikAnalytics
import ag.sportradar.android.spott.analytics.YouboraVideoAnalytics
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigUrl
import ag.sportradar.avvplayer.player.AVVPlayer
import ag.sportradar.avvplayer.player.AVVPlayerBuilder
import ag.sportradar.avvplayer.player.analytics.AVVAnalyticsDelegate
import ag.sportradar.avvplayer.player.chromecast.connection.AVVCastConnection
import ag.sportradar.avvplayer.player.chromecast.connection.AVVCastConnectionListener
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.player.mediasession.MediaPlaybackState
import ag.sportradar.avvplayer.player.modes.PlayerMode
import ag.sportradar.avvplayer.player.states.AVVPlayerState
import ag.sportradar.avvplayer.player.states.AVVStateObserver
import ag.sportradar.avvplayer.player.states.StateError

import android.app.PictureInPictureParams
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.MenuItem
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.google.android.gms.cast.framework.CastSession

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

/**
 * Implements the click, player-state, cast and config callbacks so that the player view, overlay
 * and player all report back to this one screen.
 */
class PlayerActivity :
    BaseActivity(), OnVideoClickListener, OnChannelClickListener, AVVStateObserver,
    AVVCastConnectionListener, PlayerConfigChangedCallback {

    /**
     * Built in onCreate; every later lifecycle method and setup uses it, so none of them may run
     * before onCreate finishes.
     */
    private lateinit var player: AVVPlayer
    /**
     * Comes from app.playerUiDelegate; it supplies the container views and is told about every
     * channel, video, event and picture-in-picture change.
     */
    private lateinit var view: PlayerView
    /**
     * The same instance is handed to the player builder and later receives
     * createAdditionalControls and hideControls; it is nulled in onDestroy, which turns later ?.
     * calls into no-ops.
     */
    private var playerControlsOverlay: OTTPlayerControlsOverlay? = null

    /**
     * Holds the playerData subscription of the latest startVideo; setup disposes it so a result
     * for an older video cannot configure the player.
     */
    private var videoDisposable: Disposable? = null
    /**
     * Holds the pending channel reload; disposing it in setup keeps only one reload loop running.
     */
    private var channelDisposable: Disposable? = null
    private var videoPreAccessPageDisposable: Disposable? = null

    /**
     * Set when picture-in-picture is exited and never reset in this class.
     */
    private var backStackLost = false
    private var video: Video? = null
    private var channel: Channel? = null
    /**
     * Passed to the view only while its content list contains the playing video.
     */
    private var event: Video.Event? = null
    /**
     * Selects both the seek to elapsed program time in startChannel and the "epg" zapping value in
     * playerData.
     */
    private var fromEpg: Boolean = false
    /**
     * Set by onNewIntent and cleared at the end of onResume, so it affects only the first resume
     * after a new intent.
     */
    private var onNewIntent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AVVCastConnection.getInstance().addCastConnectionListener(this)
        view = app.playerUiDelegate.create(this)

        setContentView(view.view())

        // Saved state wins over the launch extras, so after recreation the last played item comes
        // back rather than the launch item. For video, event and channel, a null saved value falls
        // back to the intent. fromEpg is different: getBoolean returns false for a missing key, so
        // whenever a bundle exists the intent's fromEpg is never read.
        video = savedInstanceState?.getSerializable("video") as Video?
            ?: intent.getSerializableExtra("video") as Video?

        event = savedInstanceState?.getSerializable("event") as Video.Event?
            ?: intent.getSerializableExtra("event") as Video.Event?

        channel = savedInstanceState?.getSerializable("channel") as Channel?
            ?: intent.getSerializableExtra("channel") as Channel?

        fromEpg = savedInstanceState?.getBoolean("fromEpg")
            ?: intent.getBooleanExtra("fromEpg", false)

        // keep only the channel id; the full channel data is loaded again from the api
        channel?.let {
            channel = Channel(it.id)
            // Clearing the video makes the channel's content differ from the current video in
            // startChannel, so that content is started.
            video = null
        }

        // Kept both locally and in the field so the builder gets a non-null overlay.
        val playerControlsOverlay = OTTPlayerControlsOverlay(this)
        this.playerControlsOverlay = playerControlsOverlay

        // The analytics list and container are set before app.playerSetupDelegate adds its own
        // setup, and build runs only after both.
        val playerBuilder = AVVPlayerBuilder(this)
            .setPlayerContainer(view.playerContainer())
            .setControlOverlay(playerControlsOverlay)
            .setAnalyticsHandlers(mutableListOf<AVVAnalyticsDelegate>(YouboraVideoAnalytics()))

        app.playerSetupDelegate
            .applyPlayerSetup(playerBuilder)

        player = playerBuilder.build()
        // Registers onStateChanged for mode and playback changes; it is removed again in onDestroy
        // before the player is destroyed.
        player.addStateObserver(this)

        createToolbar()

        PiwikAnalytics(this).onPlayerStart()
    }

    override fun onNewIntent(intent: Intent?) {
        // tells onResume not to resume the player for this intent
        onNewIntent = true
        super.onNewIntent(intent)

        // Missing extras become null, so a video intent clears any channel and the video branch of
        // setup runs.
        video = intent?.getSerializableExtra("video") as? Video
        channel = intent?.getSerializableExtra("channel") as? Channel
        event = intent?.getSerializableExtra("event") as? Video.Event
        fromEpg = intent?.getBooleanExtra("fromEpg", false) ?: false
        // A reused activity does not get onPostCreate again, so setup has to be started here.
        setup()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The view is initialised before setup so it is ready for the onChannelChanged and
        // onVideoChanged calls that setup triggers.
        view.onCreate(savedInstanceState)
        setup()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys that onCreate reads back.
        outState.putSerializable("video", video)
        outState.putSerializable("channel", channel)
        outState.putSerializable("event", event)
        outState.putBoolean("fromEpg", fromEpg)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The player is not resumed while a new intent is reloading content through setup, or
        // while the window is in picture-in-picture.
        if (!onNewIntent && !isInPiPMode()) {
            player.onActivityResume()
        }
        onNewIntent = false
    }

    override fun onStop() {
        super.onStop()
        // Pauses on every stop, including when the picture-in-picture window is closed.
        player.onActivityPause()
        // Once picture-in-picture has been left, a stop that is not a finish removes the whole
        // task.
        if (backStackLost && !isFinishing) {
            finishAndRemoveTask()
        }
    }

    /**
     * Only request code 3001 is handled here, and unknown result codes under it are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3001 -> {
                when (resultCode) {
                    40001,
                    40003 -> {
                        // Both values default when the extras are absent: the flag to false and
                        // the sku to null.
                        val startProductsAfterSuccess =
                            data?.extras?.getBoolean("startProductsAfterSuccess") ?: false
                        val sku = data?.extras?.getString("sku")
                        // Example: result 40001 with sku "x" opens ProductsActivity with the
                        // extras; with no sku and the flag false, the channel is reloaded instead.
                        if (sku == null && !startProductsAfterSuccess)
                            // reloadChannel clears the video, so the channel content restarts and
                            // is checked again against the current access.
                            setup(reloadChannel = true)

                        else ProductsActivity.start(this, data?.extras ?: bundleOf())
                    }
                    40002 -> LoginActivity.start(this)
                    40004 -> setup(reloadChannel = true)
                    50001 -> ProductsActivity.start(
                        this,
                        data?.extras ?: bundleOf()
                    )
                    50002 -> LoginActivity.start(
                        this,
                        data?.extras ?: bundleOf()
                    )
                    50003 -> RegisterActivity.start(
                        this,
                        null,
                        data?.extras ?: bundleOf()
                    )
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun isInPiPMode(): Boolean {
        // The version check comes first, so isInPictureInPictureMode is read only where the
        // platform supports it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                isInPictureInPictureMode
    }

    override fun onDestroy() {
        // The view and player are torn down before the pending loads are disposed; after that, the
        // nulled fields make later ?. calls no-ops.
        view.onDestroy()
        player.removeStateObserver(this)
        player.onActivityDestroy()
        AVVCastConnection.getInstance().removeCastConnectionListener(this)
        videoDisposable?.dispose()
        videoDisposable = null
        channelDisposable?.dispose()
        channelDisposable = null
        videoPreAccessPageDisposable?.dispose()
        videoPreAccessPageDisposable = null
        playerControlsOverlay = null
        super.onDestroy()
    }

    override fun finish() {
        // Once picture-in-picture was left, finishing closes the task and starts MainActivity as
        // the root of a fresh task.
        if (backStackLost) {
            finishAndRemoveTask()
            startActivity(Intent.makeRestartActivityTask(ComponentName(this, MainActivity::class.java)))
        } else {
            super.finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow goes through finish so that the backStackLost handling applies to
                // it as well.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Only the exit is handled here; entry is already reported to the view by startPiPMode.
        if (!isInPictureInPictureMode) {
            backStackLost = true
            view.onPiPModeChanged(isInPictureInPictureMode)
        }
    }

    override fun onConfigLoaded(config: Config) {
        view.onConfigLoaded(config)
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        view.onTranslationsLoaded(data)
    }

    private fun createToolbar() {
        // If the layout has no R.id.toolbar, no action bar is set.
        findViewById<Toolbar?>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
        }
    }

    fun setup(reloadChannel: Boolean = false) {
        // Cancels the previous reload and video load first, so a late result from them cannot
        // overwrite the new choice.
        channelDisposable?.dispose()
        videoDisposable?.dispose()

        // reloadChannel has an effect only when a channel is set; a lone video is restarted
        // unchanged.
        if (reloadChannel && channel != null) {
            video = null
        }

        // Local snapshots of the mutable fields, so smart casts hold for the null checks below.
        val channel = channel
        val video = video

        // A channel takes precedence; if both are null, nothing starts.
        if (channel != null) {
            startChannel(channel)
        } else if (video != null) {
            startVideo(video)
        }
    }

    private fun startChannel(channel: Channel) {
        val currentProgram = channel.currentlyPlaying
        val nextPlaying = channel.nextPlaying
        // Used when neither the current nor the next program is live; it may itself be null.
        var fallbackVideo = channel.fallbackBaseConfigEventContent

        var seekPosition = 0L
        // A channel known only by its id is fetched at once; a loaded one is fetched again after a
        // minute, whether or not it has something to play.
        val delay = if (channel == Channel(channel.id)) 0L else 60L

        // A live current program is preferred over a live next program.
        if (currentProgram?.isLive == true) {
            // Only non-stream content opened from the EPG is seeked; any other start uses position
            // 0.
            if (fromEpg && !currentProgram.content.isStream) {
                val now = DateTime.now().millis
                // Seconds since the program started. For example, now / 1000 = 5000 with startUnix
                // 4700 gives 300, which startVideo passes on as startPositionSeconds.
                seekPosition = (now / 1000) - currentProgram.startUnix
            }
            fallbackVideo = currentProgram.content
        } else if (nextPlaying?.isLive == true) {
            if (fromEpg && !nextPlaying.content.isStream) {
                val now = DateTime.now().millis
                seekPosition = (now / 1000) - nextPlaying.startUnix
            }
            fallbackVideo = nextPlaying.content
        }

        // The view learns about the channel before any video starts.
        view.onChannelChanged(channel)

        fallbackVideo?.let {
            // When the id matches the playing video, nothing restarts, so the periodic reloads do
            // not interrupt playback.
            if (video?.id != it.id) {
                video = it
                // Starts with seek, progress and time controls disabled and the end screen off.
                startVideo(it, true, seekPosition, false)
            }
        }

        // The request waits out the delay. Every result stores the channel and calls setup, which
        // runs startChannel again; this forms a loop that lasts until the subscription is disposed.
        // A failed request is made again a minute later, so the channel stays as it is meanwhile.
        channelDisposable = app.api.getChannel(channel.id)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.delay(60, TimeUnit.SECONDS) }
            .delaySubscription(delay, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it, _ ->
                this.channel = it
                setup()
            }
    }

    private fun startVideo(
        video: Video,
        disableControls: Boolean = false,
        seekTo: Long = 0,
        endScreenEnabled: Boolean? = null
    ) {
        // Read here for analytics and again in the result callback, where the current value
        // decides access.
        val unrestrictedAccess = app.unrestrictedAccess.value!!
        PiwikAnalytics(this).onVideoStart(video, unrestrictedAccess)
        view.onVideoChanged(video)

        // The event is kept only if one of its content items has this video's id; otherwise null
        // goes to the view.
        val videoEvent = event?.let { evt ->
            evt.takeIf {
                evt.content?.any {
                    it.id == video.id
                } == true
            }
        }

        view.onEventChanged(videoEvent, video)
        // Removes any no-access overlay left by the previous video.
        view.playerOverlayContainer()?.removeAllViews()

        // playerData makes blocking user-provider calls, so it runs on the io scheduler and
        // delivers its result on the main thread.
        videoDisposable = playerData(video, disableControls)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                val unrestrictedAccessInner = app.unrestrictedAccess.value!!
                view.playerOverlayContainer()?.removeAllViews()

                if (!unrestrictedAccessInner) {
                    // A Pay video needs premium and a Registration video needs login; unrestricted
                    // access skips both checks. Example: a Registration video with a logged-in,
                    // non-premium user plays.
                    if ((video.payment?.type() == Video.Payment.Type.Pay && !it.isPremium)
                        || (video.payment?.type() == Video.Payment.Type.Registration && !it.isLoggedIn)
                    ) {
                        // Puts the player into an error state before the overlay is shown.
                        player.failWith(StateError(AVVError.create(Exception("Video Changed"))))
                        view.playerOverlayContainer()?.let { container ->
                            val overlay = app.playerSetupDelegate.getNoAccessView(
                                this,
                                container,
                                video,
                                it.isLoggedIn,
                                it.isPremium
                            )
                            // A clickable overlay consumes taps on itself.
                            overlay.isClickable = true
                            container.addView(overlay)
                        }

                        // Returns early, so no analytics are sent and the player is not set up.
                        return@subscribe
                    }
                }

                val inAppAnalytics = InAppAnalytics(this)

                if (video.isStream) {
                    inAppAnalytics.onStreamStarted()
                } else {
                    inAppAnalytics.onVODStarted()
                }

                // The extra controls depend on the login state, premium status and features just
                // loaded.
                playerControlsOverlay?.createAdditionalControls(
                    it.isLoggedIn,
                    it.isPremium,
                    it.features
                )

                // Combines the config URL with a request-data callback that carries the token,
                // start position and end-screen flag, plus the token header use case built from
                // the current channel, EPG flag and video.
                player.setup(
                    it.config,
                    app.playerSetupDelegate.getConfigRequestDataCallback(
                        authToken = it.authToken,
                        ifPremium = it.isPremium,
                        userFeatures = it.features,
                        startPositionSeconds = seekTo,
                        endScreenEnabled = endScreenEnabled,
                        callback = this
                    ),
                    app.playerSetupDelegate.getTokenHeaderUseCase(
                        context = this,
                        selectedChannel = channel,
                        isAutomaticZapping = fromEpg,
                        selectedVideo = video
                    )
                )
            }, { it.printStackTrace() })
    }

    /**
     * Checks emitter.isDisposed at three points, so a load cancelled by setup stops before it
     * emits.
     */
    private fun playerData(video: Video, disableControls: Boolean): Single<PlayerData> =
        Single.create { emitter ->
            if (emitter.isDisposed) return@create

            val configUrl = app.playerSetupDelegate.configUrl(app.baseUrl(), video.id)

            // A single disableControls flag switches seeking both ways, the progress bar and the
            // time display together.
            val configUrlBuilder = PlayerConfigUrlBuilder(configUrl)
                .portal(PortalSettings.getPortalName(app))
                .language(LanguageSettings.getLanguage(app))
                .enableSeekForward(!disableControls)
                .enableSeekBehind(!disableControls)
                .enableProgressBar(!disableControls)
                .enableTime(!disableControls)
                .autoplay(true)

            // Defaults used when there is no user provider or the user is neither logged in nor
            // has unrestricted access: empty token, logged out, not premium, no features.
            var userId: String
            var authToken = ""
            var isLoggedIn = false
            var isPremium = false
            var features = emptyList<PremiumFeatures.Feature>()

            // The zapping value is "epg" only for EPG starts, otherwise null.
            val zapping = if (fromEpg) "epg" else null
            val channelId = channel?.id
            val unrestrictedAccess = app.unrestrictedAccess.value!!

            app.userProvider?.let {
                isLoggedIn = it
                    .isLoggedIn()
                    .onErrorReturnItem(false)
                    .blockingGet()

                // With unrestricted access, the user id and token are fetched even for a
                // logged-out user.
                if (isLoggedIn || unrestrictedAccess) {
                    userId = it
                        .getPlayerUserId()
                        .onErrorReturnItem("")
                        .blockingGet()

                    configUrlBuilder.user(userId)

                    authToken = it
                        .playerAuthorizationToken(
                            video.id,
                            zapping,
                            channelId,
                            unrestrictedAccess
                        )
                        .onErrorReturnItem("")
                        .blockingGet()

                    // Premium status follows from the token alone. Example: a failed token call
                    // yields "", so isPremium is false and a Pay video is blocked unless access is
                    // unrestricted.
                    isPremium = authToken.isNotEmpty()
                    features = it
                        .getPremiumFeatures()
                        .onErrorReturnItem(emptyList())
                        .blockingGet()
                }
            }

            if (emitter.isDisposed) return@create

            // The app delegate adds its parameters after the user settings and before the URL is
            // built.
            app.playerSetupDelegate.applyConfigParams(configUrlBuilder)

            val playerConfig = AVVConfigUrl(configUrlBuilder.build())

            if (emitter.isDisposed) return@create
            emitter.onSuccess(PlayerData(playerConfig, authToken, isLoggedIn, isPremium, features))
        }

    override fun onVideoClick(video: Video) {
        // Disposes the previous check, so only the latest click takes effect.
        videoPreAccessPageDisposable?.dispose()
        videoPreAccessPageDisposable =
            app.videoPreAccessPage.hasPreAccessPage(video)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ hasVideoPreAccessScreen ->
                    this.video = video
                    // Clearing the channel sends setup down the video branch and turns off EPG
                    // behaviour.
                    channel = null
                    fromEpg = false
                    this.view.onChannelChanged(null)
                    if (hasVideoPreAccessScreen) {
                        // With a pre-access page, this screen finishes before the page opens; if
                        // backStackLost is set, finish also restarts MainActivity.
                        finish()
                        app.videoPreAccessPage.startPreAccessPage(this, video)
                    } else {
                        setup()
                    }
                }, {
                    it.printStackTrace()
                    displayError(it)
                })
    }

    override fun onChannelClick(channel: Channel, fromEpg: Boolean) {
        // Clearing the video makes startChannel start the channel's content.
        this.video = null
        this.channel = channel
        this.fromEpg = fromEpg
        setup()
    }

    override fun onStateChanged(state: AVVPlayerState) {
        if (state is PlayerMode) {
            requestedOrientation = when (state) {
                // INLINE restores the orientation kept by the base activity; PRESENTATION forces
                // sensor landscape.
                PlayerMode.INLINE -> getInitialScreenOrientation()
                PlayerMode.PRESENTATION -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        } else if (state is MediaPlaybackState && state == MediaPlaybackState.ENDED) {
            // With a channel, setup restarts its current content; with only a video, both fields
            // are now null and nothing starts.
            video = null
            setup()
        }
    }

    fun startPiPMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
            !isInPictureInPictureMode
        ) {
            // Leaves presentation mode first so the small window shows the inline layout.
            if (player.controlMode().currentMode != PlayerMode.INLINE) {
                player.controlMode().exitPresentationMode()
            }

            playerControlsOverlay?.hideControls()

            view.onPiPModeChanged(true)

            val width = view.playerContainer().width
            val height = view.playerContainer().height
            // The window ratio follows the container size; for example, 1920 by 1080 gives
            // Rational(1920, 1080).
            val aspectRatio = Rational(width, height)

            val pipBuilder = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)

            enterPictureInPictureMode(pipBuilder.build())
        }
    }

    override fun onPlayerConfigChanged(config: AVVConfig) {
        // Acts only when the player reports a video id that differs from the current video. The
        // content is fetched and handled like a click, which clears the channel; the subscription
        // is kept in the base activity's disposables.
        if (video?.id != config.videoId) {
            disposables.add(app.api
                .getSingleContent(config.videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    onVideoClick(it.data)
                }, { it.printStackTrace() })
            )
        }
    }

    /**
     * Both seek helpers pass milliseconds directly to the player's media control.
     */
    fun seekTo(positionMs: Long) = player.controlMedia().seekTo(positionMs)
    fun seekToUnixTimeStamp(unixTimeStampMs: Long) =
        player.controlMedia().seekToUnixTimeStamp(unixTimeStampMs)

    companion object {

        fun start(context: Context, video: Video, event: Video.Event? = null) {
            // No channel extra is set, so onCreate takes the video path.
            val intent = Intent(context, PlayerActivity::class.java)
                .apply {
                    putExtra("video", video)
                    putExtra("event", event)
                }
            context.startActivity(intent)
        }

        fun start(context: Context, channel: Channel, fromEpg: Boolean) {
            // No video extra is set, and onCreate drops everything but the channel id before
            // loading the channel.
            val intent = Intent(context, PlayerActivity::class.java)
                .apply {
                    putExtra("channel", channel)
                    putExtra("fromEpg", fromEpg)
                }
            context.startActivity(intent)
        }
    }

    override fun onCastApplicationConnected(session: CastSession, castDeviceName: String) {
        // Stops the session of the analytics adapter from app.youboraPlugin when casting connects;
        // the disconnect callback below starts it again.
        app.youboraPlugin.getAdapter()?.fireStop()
    }

    override fun onCastApplicationDisconnected(castSession: CastSession) {
        app.youboraPlugin.getAdapter()?.fireStart()
    }
}
