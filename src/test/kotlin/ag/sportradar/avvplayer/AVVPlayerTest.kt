/*
 * The player library as the app drives it (builder, container, controls, config URL, token use case, config
 * callback, state observer, the stream's session cookie), against the local backend's player settings and its
 * audio stream.
 */
package ag.sportradar.avvplayer

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.avvplayer.authorization.GetTokenHeaderUseCase
import ag.sportradar.avvplayer.authorization.TokenPurpose
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigParser
import ag.sportradar.avvplayer.config.AVVConfigRequestDataCallback
import ag.sportradar.avvplayer.config.AVVConfigUrl
import ag.sportradar.avvplayer.config.AVVPlayerConfigConvertible
import ag.sportradar.avvplayer.player.AVVPlayer
import ag.sportradar.avvplayer.player.AVVPlayerBuilder
import ag.sportradar.avvplayer.player.controls.AVVDefaultControlOverlayDelegate
import ag.sportradar.avvplayer.player.controls.PlayerControlBinding
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.mediasession.MediaPlaybackState
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.states.AVVPlayerState
import ag.sportradar.avvplayer.player.states.StateError

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import io.reactivex.rxjava3.core.Single

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

import ott.nhl.Launch.idleUntil

import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue

import kotlin.concurrent.thread

@RunWith(BackendTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class AVVPlayerTest {
    /**
     * Root of the local backend's URL; the config URL and the stream URL below are built by
     * appending paths to it.
     */
    private val base = System.getProperty("spott.baseUrl")
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity whose content
     * view is this container; the players put their views in it, and the tests count its children.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Holds every state the observer reports, in order. Tests that build a second player clear it
     * first, so states from the first player cannot satisfy the next wait or assertion.
     */
    private val states = mutableListOf<AVVPlayerState>()
    /**
     * Set by play, or directly in the cookie test. tearDown reads it, so each test must build a
     * player before it ends.
     */
    private lateinit var player: AVVPlayer

    /** Controls as the app's overlay binds them: here only a rewind button. */
    private val controls = object : AVVDefaultControlOverlayDelegate() {
        // The platform's list item layout holds an ImageView with android.R.id.icon. bindControls
        // binds that view as the rewind button, and the tests look it up by the same id.
        override val layoutId = android.R.layout.activity_list_item

        override fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin) =
            controlBinding.bindRewindButton(view.findViewById(android.R.id.icon), skin)
    }

    /**
     * Builds a new player on each call and registers the observer before setup, so the first
     * states are recorded. With no playerToken, the use case returns an empty header map and the
     * config request goes out without Authorization. autoplay=true lets the tests wait for PLAYING
     * without calling play.
     */
    private fun play(contentId: Int, callback: AVVConfigRequestDataCallback? = null, playerToken: String? = null) {
        player = AVVPlayerBuilder(activity).setPlayerContainer(container).setControlOverlay(controls).build()
        player.addStateObserver { states += it }
        val tokenUseCase = object : GetTokenHeaderUseCase {
            override fun invoke(purpose: TokenPurpose): Single<Map<String, String>> =
                Single.just(playerToken?.let { mapOf("Authorization" to it) } ?: emptyMap())
        }
        player.setup(
            AVVConfigUrl("$base/api/v3/contents/$contentId/player-settings?portal=US&language=en&autoplay=true"),
            callback,
            tokenUseCase
        )
    }

    /** A subscriber's player token for the content, from the backend's check-access. */
    private fun playerToken(contentId: Int): String {
        // Each call makes one blocking request and reads the "token" field of the JSON answer. A
        // missing body or a non-JSON answer throws, which fails the test at this point.
        fun post(path: String, body: String, auth: String? = null) = OkHttpClient().newCall(
            Request.Builder().url("$base/api/v3/$path").apply { auth?.let { header("Authorization", it) } }
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()).getString("token") }
        // The login answer's token is sent as the Authorization header of check-access, whose own
        // token is the player token.
        val userToken = post("sso%2Fnhl/login", """{"email":"subscriber@example.com","password":"sub-pass-1"}""")
        return post("contents/$contentId/check-access", "{}", userToken)
    }

    /**
     * Destroys only the last player built; tests that build two players destroy the first one
     * themselves.
     */
    @After
    fun tearDown() = player.destroy()

    @Test
    fun `free content's config loads and its audio stream plays to the end`() {
        var loaded: AVVConfig? = null
        play(105, object : AVVConfigRequestDataCallback {
            override fun onConfigLoaded(config: AVVConfig) {
                loaded = config
            }
        })
        // Runs the main looper until ENDED is reported, or fails after idleUntil's default
        // timeout.
        idleUntil { MediaPlaybackState.ENDED in states }
        assertEquals(105, loaded?.videoId)
        // IDLE is filtered out, but every other state must appear exactly once and in this order,
        // so a second BUFFERING would fail the test.
        assertEquals(
            listOf(MediaPlaybackState.BUFFERING, MediaPlaybackState.PLAYING, MediaPlaybackState.ENDED),
            states.filter { it != MediaPlaybackState.IDLE }
        )
    }

    @Test
    fun `paid content plays with the player token on the config request and fails with the backend's message without it`() {
        play(101)
        idleUntil { states.lastOrNull() is StateError }
        // The backend's refusal comes through as a StateError with code 403. Its message is shown
        // in the view most recently added to the container.
        assertEquals(403, (states.last() as StateError).error.internalErrorCode)
        assertEquals("No access to content 101", (container.getChildAt(container.childCount - 1) as TextView).text)

        player.destroy()
        states.clear()
        play(101, playerToken = playerToken(101))
        idleUntil { MediaPlaybackState.PLAYING in states }
        assertTrue(states.none { it is StateError })
    }

    @Test
    fun `seeking back in a live stream opens the DVR feature overlay unless the user has the feature`() {
        play(102)
        idleUntil { MediaPlaybackState.PLAYING in states }
        val rewind = container.findViewById<ImageView>(android.R.id.icon)!!
        val views = container.childCount
        // The overlay opened by the click is appended at index views, the old child count. Its
        // close button removes it again.
        rewind.performClick()
        assertEquals(views + 1, container.childCount)
        container.getChildAt(views).findViewById<View>(R.id.close)!!.performClick()
        assertEquals(views, container.childCount)

        player.destroy()
        states.clear()
        play(102, object : AVVConfigRequestDataCallback {
            // DVR access is granted when the config loads, before playback starts, so the same
            // click adds no view.
            override fun onConfigLoaded(config: AVVConfig) = config.features.grantAccess(AVVFeatureType.DVR)
        })
        idleUntil { MediaPlaybackState.PLAYING in states }
        val views2 = container.childCount
        container.findViewById<ImageView>(android.R.id.icon)!!.performClick()
        assertEquals(views2, container.childCount)
    }
    @Test
    fun `the cookie that a uid stream sets goes out with the player's next stream request`() {
        // The backend's audio bytes are read once; the local server sends them for every path.
        val wav = URL("$base/stream/105.wav").readBytes()
        // A thread-safe queue, because the server thread adds to it while the test thread reads
        // it.
        val cookies = LinkedBlockingQueue<String>()
        // A CDN that answers every request with the stream and a session cookie, and notes the cookie each request sent.
        val cdn = ServerSocket(0, 0, InetAddress.getLoopbackAddress())
        // A daemon thread, so it cannot keep the JVM alive. Once cdn is closed, accept throws,
        // runCatching turns that into null, and the loop condition ends the loop.
        thread(isDaemon = true) {
            while (!cdn.isClosed) runCatching { cdn.accept() }.getOrNull()?.use { socket ->
                val head = socket.getInputStream().bufferedReader().let { r -> generateSequence { r.readLine() }.takeWhile { it.isNotEmpty() }.toList() }
                // Adds one entry per request, an empty string when no Cookie header was sent, so
                // the queue's size equals the number of requests.
                cookies += head.firstOrNull { it.startsWith("Cookie:", true) }?.substringAfter(':')?.trim().orEmpty()
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: audio/wav\r\nContent-Length: ${wav.size}\r\n" +
                    "Set-Cookie: sid=7f3a\r\nConnection: close\r\n\r\n").toByteArray() + wav)
            }
        }
        // A config built locally rather than by the backend, pointing the player at the local
        // server; the token use case is ignored.
        fun stream(path: String) = object : AVVPlayerConfigConvertible {
            override fun toConfig(getTokenHeaderUseCase: GetTokenHeaderUseCase?) = Single.just(
                AVVConfigParser().parse(JSONObject("""{"videoId": 1, "streamUrl": "http://127.0.0.1:${cdn.localPort}/$path"}"""))
            )
        }
        player = AVVPlayerBuilder(activity).setPlayerContainer(container).setControlOverlay(controls).build()
        player.addStateObserver { states += it }
        player.setup(stream("live.wav?uid=42"))
        idleUntil { MediaPlaybackState.ENDED in states }
        // The first stream may make more than one request, so the count taken here marks where the
        // second stream's requests begin.
        val sent = cookies.size
        player.setup(stream("next.wav"))
        idleUntil { cookies.size > sent }
        cdn.close()
        assertEquals("", cookies.first())
        // The first request of the next stream is at index sent; it must carry the cookie that the
        // earlier responses set.
        assertEquals("sid=7f3a", cookies.toList()[sent])
    }
}
