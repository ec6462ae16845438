/*
 * The player screen as the app opens it (PlayerActivity.start), against the local backend and its audio stream:
 * free and paid videos, the access gate with its ways to sign-in and products, the premium feature overlay,
 * channels, picture-in-picture, and the OTT lanes under the player.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Portal
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.android.spott.io.PlayerSetupDelegate
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.util.NetworkUtils
import ag.sportradar.avvplayer.config.AVVConfigParser
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.tracks.AVVTracks
import ag.sportradar.avvplayer.player.tracks.ExoTrack
import ag.sportradar.avvplayer.player.tracks.ExoTrackFilter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.common.collect.ImmutableList

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

import ott.nhl.Launch.ended

import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.TimeUnit

/**
 * Each test opens PlayerActivity through a controller so tearDown can end its lifecycle; any
 * RxJava scheduler override is reset afterwards.
 */
@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>().app
    /**
     * host is a plain started activity, used only to call PlayerActivity.start so the intent it
     * fires can be read from its shadow.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * This is lateinit because a test may never open the player; tearDown checks isInitialized
     * before using it.
     */
    private lateinit var controller: ActivityController<PlayerActivity>
    /**
     * Only the channel reload test sets this; while it is null, idleUntil drives the main looper
     * alone.
     */
    private var scheduler: TestScheduler? = null

    @After
    fun tearDown() {
        // The player is paused, stopped and destroyed before the next test, and the reset then
        // undoes setComputationSchedulerHandler.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        RxJavaPlugins.reset()
    }

    /** Runs the main looper (and the test scheduler, if any, at its time) until done holds. */
    private fun idleUntil(done: () -> Boolean) {
        // The 20-second wall-clock limit ends a wait that never succeeds, and the final assert
        // turns that timeout into a failure.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Scheduled actions that are due at the scheduler's current virtual time run on each
            // pass; virtual time moves only when a test advances it.
            scheduler?.triggerActions()
            // Each pass moves the paused main looper on by 20 ms of fake time, and the short sleep
            // lets background threads such as network and playback progress in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
        assertTrue(done())
    }

    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // This is built on idleUntil, so the looper and scheduler keep running through the wait
        // instead of the thread just sleeping.
        idleUntil { System.currentTimeMillis() >= end }
    }

    /**
     * The video is fetched from the backend by id with a blocking call, so the player gets the
     * same data the app's screens would pass.
     */
    private fun video(id: Int): Video = app.api.getSingleContent(id).blockingGet().data

    /** Opens the player the way the app's screens do. */
    private fun open(start: () -> Unit): PlayerActivity {
        start()
        // Both the for-result record and the plain started intent are taken from host's shadow.
        // The plain one builds the controller, and setup() takes the activity through create,
        // start and resume.
        shadowOf(host).nextStartedActivityForResult
        controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        return controller.get()
    }

    private fun open(video: Video) = open { PlayerActivity.start(host, video) }

    /**
     * The sign-in blocks on the user provider, and the test fails unless it reports success.
     */
    private fun signIn(email: String, password: String) = assertTrue(app.userProvider!!.signIn(email, password).blockingGet())

    /**
     * Config requests are read from log lines tagged AVVConfig, each "GET <url>", so the list
     * holds the config URLs in request order.
     */
    private fun configUrls() = ShadowLog.getLogsForTag("AVVConfig").map { it.msg.removePrefix("GET ") }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)!!

    private fun PlayerActivity.position() = view<TextView>(R.id.position).text.toString()

    /**
     * The string comparison works because positions are zero-padded mm:ss, so any later time sorts
     * higher: "00:01" > "00:00".
     */
    private fun PlayerActivity.plays() = position() > "00:00"

    /** The no-access view the screen lays over the player, once there. */
    private fun PlayerActivity.noAccessButton(): TextView? = findViewById(ott.nhl.R.id.button)

    @Test
    fun `a free video plays from its config URL with portal, language and user, with play-pause, seeking and subtitles`() {
        // The US portal and the signed-in user show up below as the portal and userId query
        // parameters.
        PortalSettings.setPortal(app, Portal(1, "US"))
        signIn("fan@example.com", "fan-pass-1")
        val player = open(video(105))
        idleUntil { player.plays() }

        // The expected userId comes from the same provider the player uses.
        val userId = app.userProvider!!.getPlayerUserId().blockingGet()
        assertEquals(
            "/api/v3/contents/105/player-settings?portal=US&language=${LanguageSettings.getLanguage(app)}" +
                "&enableSeekForward=true&enableSeekBehind=true&enableProgressBar=true&enableTime=true&autoplay=true" +
                "&userId=$userId&idtype=idfa&is_lat=0&gdpr_consent=",
            configUrls().single().substringAfter(System.getProperty("spott.baseUrl"))
        )
        // The audio stream plays out at once here: paused and rewound it stays at the start until played again.
        val playPause = player.view<ImageView>(R.id.playPauseButton)
        // The first click pauses playback, then rewind moves back to the start.
        playPause.performClick()
        player.view<View>(R.id.rewindButton).performClick()
        // After 1.2 s the position must still read 00:00 and the button must show the play icon,
        // which shows playback stayed paused.
        idleFor(1200)
        assertEquals("00:00", player.position())
        assertEquals(ag.sportradar.avvplayer.R.drawable.ic_avv_play, shadowOf(playPause.drawable).createdFromResId)
        playPause.performClick()
        idleUntil { player.plays() }

        // The stream has an English subtitle track, so the list offers Off and English.
        assertEquals(View.VISIBLE, player.view<View>(R.id.subTitleContainer).visibility)
        val options = player.view<LinearLayout>(R.id.subtitleOptions)
        assertEquals(listOf("Off", "English"), (0 until options.childCount).map { (options.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun `fullscreen turns the screen to landscape and back, picture-in-picture shows the player alone until left`() {
        // Picture-in-picture is allowed only once the package manager reports the feature.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val player = open(video(102))
        idleUntil { player.plays() }
        // The first orientation is kept so the second fullscreen click can be checked to restore
        // it.
        val initial = player.requestedOrientation
        val fullscreen = player.view<View>(R.id.fullscreenButton)
        fullscreen.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.requestedOrientation)
        fullscreen.performClick()
        assertEquals(initial, player.requestedOrientation)

        player.view<View>(R.id.pipButton).performClick()
        assertTrue(player.isInPictureInPictureMode)
        // In picture-in-picture the tab layout under the player is hidden, so the player shows
        // alone.
        assertEquals(View.GONE, player.view<View>(ott.nhl.R.id.tabLayout).visibility)
        // The mode change is delivered by hand to model the user leaving picture-in-picture.
        player.onPictureInPictureModeChanged(false, Configuration())
        assertEquals(View.VISIBLE, player.view<View>(ott.nhl.R.id.tabLayout).visibility)
        player.finish()
        // Finishing the player starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(player).nextStartedActivity.component?.className)
    }

    @Test
    fun `a paid video offers sign-in when signed out and the products without a subscription, a subscriber's plays`() {
        val player = open(video(101))
        // Signed out, the paid video shows the no-access button instead of playing.
        idleUntil { player.noAccessButton() != null }
        assertEquals("Sign in", player.noAccessButton()!!.text)
        player.noAccessButton()!!.performClick()
        // Login is started for a result, and its intent is kept so the result can be delivered to
        // it later.
        val login = shadowOf(player).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component?.className)

        signIn("fan@example.com", "fan-pass-1")
        // After result 40001 from login the player checks access again; a signed-in user without a
        // subscription is then offered a pass.
        shadowOf(player).receiveResult(login.intent, 40001, null)
        idleUntil { player.noAccessButton()?.text == "Get a pass" }
        player.noAccessButton()!!.performClick()
        val products = shadowOf(player).nextStartedActivityForResult
        assertEquals(ProductsActivity::class.java.name, products.intent.component?.className)

        // The user is switched to a subscriber before the products screen returns 40004, so the
        // next access check allows playback.
        app.userProvider!!.signOut().blockingGet()
        signIn("subscriber@example.com", "sub-pass-1")
        shadowOf(player).receiveResult(products.intent, 40004, null)
        idleUntil { player.plays() }
        // Once the video plays, the no-access view is gone.
        assertEquals(null, player.noAccessButton())
    }

    @Test
    fun `a registration video needs only sign-in`() {
        // Video 107 needs only a registered user: signing in is enough, with no product bought.
        val player = open(video(107))
        idleUntil { player.noAccessButton() != null }
        player.noAccessButton()!!.performClick()
        signIn("fan@example.com", "fan-pass-1")
        // The same 40001 result as after login makes the player check access again and play.
        shadowOf(player).receiveResult(shadowOf(player).nextStartedActivityForResult.intent, 40001, null)
        idleUntil { player.plays() }
    }

    @Test
    fun `returning from login or products forwards to the next screen the result asks for`() {
        val player = open(video(101))
        idleUntil { player.noAccessButton() != null }
        player.noAccessButton()!!.performClick()
        var screen = shadowOf(player).nextStartedActivityForResult.intent
        // Each step delivers a result to the last opened screen and returns the class of the
        // screen started next, which then becomes the current one.
        fun next(resultCode: Int, data: Intent? = null): String? {
            shadowOf(player).receiveResult(screen, resultCode, data)
            screen = shadowOf(player).nextStartedActivityForResult.intent
            return screen.component?.className
        }
        // The mapping checked: 40001 with a sku leads to products, 40002 to login, 50001 to
        // products, 50002 to login and 50003 to register.
        assertEquals(ProductsActivity::class.java.name, next(40001, Intent().putExtras(bundleOf("sku" to "season"))))
        // The sku from the result's extras is forwarded to the products screen.
        assertEquals("season", screen.getStringExtra("sku"))
        assertEquals(LoginActivity::class.java.name, next(40002))
        assertEquals(ProductsActivity::class.java.name, next(50001))
        assertEquals(LoginActivity::class.java.name, next(50002))
        assertEquals(RegisterActivity::class.java.name, next(50003))
    }

    @Test
    fun `the HD button opens the premium feature overlay, whose button leads to login, or to the products when signed in`() {
        val player = open(video(102))
        idleUntil { player.plays() }
        player.view<View>(R.id.hdButton).performClick()
        // The overlay names the feature that was tapped.
        assertEquals("Premium feature", player.view<TextView>(R.id.header).text)
        assertEquals("HD needs a premium subscription.", player.view<TextView>(R.id.featureText).text)
        player.view<View>(R.id.watchNow).performClick()
        // The next screen may start only after some looper passes, so the test waits for it before
        // reading it.
        idleUntil { shadowOf(player).peekNextStartedActivityForResult() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(player).nextStartedActivityForResult.intent.component?.className)

        signIn("fan@example.com", "fan-pass-1")
        // Once signed in, the same button leads to the products instead of login.
        player.view<View>(R.id.watchNow).performClick()
        idleUntil { shadowOf(player).peekNextStartedActivityForResult() != null }
        assertEquals(ProductsActivity::class.java.name, shadowOf(player).nextStartedActivityForResult.intent.component?.className)
        player.view<View>(R.id.close).performClick()
        // Close takes the overlay out of the view tree.
        assertEquals(null, player.findViewById(R.id.watchNow))
    }

    @Test
    fun `a channel reloads its programs once a minute and plays its current program once the user may watch it`() {
        // RxJava's computation scheduler is swapped for virtual time, so the one-minute reload can
        // be stepped exactly.
        val scheduler = TestScheduler().also { scheduler = it }
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        // The identity set counts distinct Channel objects, so each reload that delivers a new
        // instance adds one even when it is equal to the last.
        val channels = Collections.newSetFromMap(IdentityHashMap<Channel, Boolean>())
        val ui = app.playerUiDelegate
        // Kotlin delegation keeps the app's real player UI and wraps only the views it creates, to
        // record each onChannelChanged.
        app.playerUiDelegate = object : PlayerUiDelegate by ui {
            override fun create(context: Context) = object : PlayerView by ui.create(context) {
                override fun onChannelChanged(channel: Channel?) {
                    channel?.let(channels::add)
                }
            }
        }
        val player = open { PlayerActivity.start(host, Channel(2), false) }
        idleUntil { player.noAccessButton() != null }
        // Two distinct channel objects have arrived by the time the access gate shows.
        assertEquals(2, channels.size)
        // At 59 s of virtual time no reload has happened yet, so the count stays at 2.
        scheduler.advanceTimeBy(59, TimeUnit.SECONDS)
        idleFor(300)
        assertEquals(2, channels.size)
        // The sixtieth second triggers the reload, which delivers a third channel object.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        idleUntil { channels.size == 3 }

        player.noAccessButton()!!.performClick()
        signIn("subscriber@example.com", "sub-pass-1")
        shadowOf(player).receiveResult(shadowOf(player).nextStartedActivityForResult.intent, 40004, null)
        idleUntil { player.plays() }
        // The expected program is fetched the same way; its config URL must turn seeking behind
        // off.
        val current = app.api.getChannel(2).blockingGet().currentlyPlaying!!.content
        assertTrue(configUrls().first().let { it.contains("/contents/${current.id}/player-settings?") && it.contains("enableSeekBehind=false") })
        // The title shown is that of the current program.
        assertEquals(current.title(), player.view<TextView>(ott.nhl.R.id.title).text)
    }

    @Test
    fun `a channel whose fetch fails stays the screen's channel, to be fetched again`() {
        // No such channel: the fetch fails.
        val player = open { PlayerActivity.start(host, Channel(999), false) }
        // After a second of idling the failed fetch has settled.
        idleFor(1000)
        // The private field is read by reflection, and equality with Channel(999) shows the screen
        // still holds the channel it was asked for.
        assertEquals(Channel(999), PlayerActivity::class.java.getDeclaredField("channel").apply { isAccessible = true }.get(player))
    }

    @Test
    fun `the player's telemetry on a cellular network that reports no signal strengths names no level`() {
        // The active network is faked as a validated cellular connection with internet access.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // An empty SignalStrength carries no cell signal entries.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSignalStrength(SignalStrength())
        // With no levels the telemetry reports signalStrength as ERROR and rssi as "null dBm", and
        // leaves snr and txTxRate empty.
        assertEquals("""{"rssi":"null dBm","signalStrength":"ERROR","snr":"","txTxRate":""}""", NetworkUtils().getWifiTelemetry(app))
    }

    @Test
    fun `a channel opened from the EPG into the open player starts its program where it is now`() {
        // The start position of each config request is recorded, so the test sees the seek the
        // player asks for.
        val seeks = mutableListOf<Long>()
        val setup = app.playerSetupDelegate
        // Delegation keeps the real setup behaviour and only records the startPositionSeconds
        // argument.
        app.playerSetupDelegate = object : PlayerSetupDelegate by setup {
            override fun getConfigRequestDataCallback(
                authToken: String, ifPremium: Boolean, userFeatures: List<PremiumFeatures.Feature>, startPositionSeconds: Long,
                endScreenEnabled: Boolean?, callback: PlayerConfigChangedCallback
            ) = setup.getConfigRequestDataCallback(authToken, ifPremium, userFeatures, startPositionSeconds, endScreenEnabled, callback)
                .also { seeks += startPositionSeconds }
        }
        // Signed out the paid channel doesn't play (its short audio stream would end and restart meanwhile).
        val player = open { PlayerActivity.start(host, Channel(2), false) }
        idleUntil { player.noAccessButton() != null }
        signIn("subscriber@example.com", "sub-pass-1")

        // The second start, with true, goes from the EPG; its intent reaches the open player
        // through newIntent instead of a new activity.
        PlayerActivity.start(host, Channel(2), true)
        controller.newIntent(shadowOf(host).nextStartedActivity)
        // The wait ends at the first config request after the signed-in restart.
        idleUntil { seeks.isNotEmpty() }
        val program = app.api.getChannel(2).blockingGet().currentlyPlaying!!
        // The expected start is the number of seconds since the program began, within 5 s: a
        // program that began 600 s ago should start near 600.
        assertEquals((System.currentTimeMillis() / 1000 - program.startUnix).toDouble(), seeks.last().toDouble(), 5.0)
    }

    @Test
    fun `the OTT player page shows upcoming and related lanes, a tap plays that video, as does the player moving on`() {
        // OTTPlayerUi lays the upcoming and related lanes out under the player.
        app.playerUiDelegate = OTTPlayerUi()
        val player = open(video(102))
        // The rows are read only after Launch's ended check holds for video 102.
        idleUntil { player.ended(102) }
        val rows = player.view<RecyclerView>(R.id.recyclerView)
        // The three rows are the current video's title, a live row and the related lane.
        idleUntil { rows.childCount == 3 }
        assertEquals("Hawks vs Foxes", (rows.getChildAt(0).findViewById<TextView>(R.id.title)).text)
        assertEquals("Live now", (rows.getChildAt(1).findViewById<TextView>(R.id.title)).text)
        assertEquals("More videos", (rows.getChildAt(2).findViewById<TextView>(R.id.title)).text)

        val related = rows.getChildAt(2).findViewById<RecyclerView>(R.id.recyclerView)
        fun free() = (0 until related.childCount).map(related::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.title).text == "Wolves vs Hawks" }
        // the lane shows two cards at a time: scroll along it until the card is on screen
        var shown = 0
        // Each pass that misses the card scrolls to the next position, wrapping around with the
        // modulo; run returns false so the wait goes on.
        idleUntil { free() != null || run { related.scrollToPosition(shown++ % related.adapter!!.itemCount); false } }
        free()!!.performClick()
        // The tap makes the related video the current one, so row 0's title changes and video 105
        // loads.
        idleUntil { rows.getChildAt(0).findViewById<TextView>(R.id.title).text == "Wolves vs Hawks" && player.ended(105) }
        assertTrue(configUrls().last().contains("/contents/105/player-settings?"))

        // A config change for video 102 acts as the player moving on by itself, and the screen
        // follows it with a third config request, for 102.
        player.onPlayerConfigChanged(AVVConfigParser().parse(JSONObject("""{"videoId": 102, "streamUrl": ""}""")))
        idleUntil { configUrls().size == 3 }
        assertTrue(configUrls().last().contains("/contents/102/player-settings?"))
    }

    @Test
    fun `the subtitle list shows only while the stream has subtitle tracks`() {
        // The overlay gets an inflated view directly, with no player attached.
        val controls = OTTPlayerControlsOverlay(host)
        controls.view = View.inflate(host, controls.layoutId, null)
        val list = controls.view!!.findViewById<View>(R.id.subTitleContainer)
        // With no tracks the subtitle list is hidden; a single text/vtt track shows it.
        controls.onTracksChanged(AVVTracks(emptyList()))
        assertEquals(View.GONE, list.visibility)
        controls.onTracksChanged(AVVTracks(listOf(ExoTrack("text/vtt", "en", "English", 0, "", 0, 0, 0f))))
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun `the tracks taken as selected are those of the groups with a selected track`() {
        // Each group holds one handled format, and selected marks whether that single track is
        // selected.
        fun group(mimeType: String, selected: Boolean) = Tracks.Group(
            TrackGroup(Format.Builder().setSampleMimeType(mimeType).build()), false, intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(selected)
        )
        val tracks = Tracks(ImmutableList.of(group("audio/mp4a-latm", true), group("text/vtt", false)))
        // filter() returns a pair whose second part lists the selected tracks; only the audio
        // group has a selected track.
        assertEquals(listOf("audio/mp4a-latm"), ExoTrackFilter(tracks, null).filter().second.map { it.mimeType })
    }

    @Test
    fun `the config callback grants a premium user's features and sets the start position and the end screen`() {
        val changed = mutableListOf<Int>()
        // Each load parses a config with start position 3 and the features hd and dvr, then passes
        // it through the callback, which changes that config in place and reports it.
        fun load(premium: Boolean, seek: Long, endScreen: Boolean?) =
            AVVConfigParser().parse(JSONObject("""{"videoId": 7, "streamUrl": "", "startPosition": 3, "premiumFeatures": ["hd", "dvr"]}""")).also {
                OttVideoConfigRequestDataCallback(
                    "token", premium,
                    listOf(PremiumFeatures.Feature("hd", true), PremiumFeatures.Feature("dvr", false)), seek, endScreen,
                    object : PlayerConfigChangedCallback {
                        override fun onPlayerConfigChanged(config: ag.sportradar.avvplayer.config.AVVConfig) {
                            changed += config.videoId
                        }
                    }
                ).onConfigLoaded(it)
            }
        val premium = load(true, 90, false)
        // For a premium user, access follows the user's feature list: hd is granted and dvr is
        // not.
        assertEquals(mapOf(AVVFeatureType.HD to true, AVVFeatureType.DVR to false), premium.features.features.associate { it.type to it.accessGranted })
        assertEquals(90L, premium.startPositionSeconds)
        // The given start position of 90 replaces the config's 3, and endScreen false turns the
        // end screen off.
        assertFalse(premium.endScreenEnabled)
        val other = load(false, 0, null)
        // For a non-premium user no feature is granted, a seek of 0 keeps the config's start of 3,
        // and a null end-screen flag leaves the end screen on.
        assertTrue(other.features.features.none { it.accessGranted })
        assertEquals(3L, other.startPositionSeconds)
        assertTrue(other.endScreenEnabled)
        // The callback reports each loaded config once, by its video id 7.
        assertEquals(listOf(7, 7), changed)
    }
}
