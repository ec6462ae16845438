/*
 * Starts the app as Android would, for the start command and the shell's tests: the launcher activity (splash) with
 * its intent, then, once splash has passed its gates and started the main screen, MainActivity with that intent. The
 * main looper runs while the app's background work (the local backend's answers, the splash timer) goes on in real
 * time. It also holds the view walks, the looper wait and the player end that several tests share.
 */
package ott.nhl

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.avvplayer.player.AVVPlayer

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider

import com.google.android.exoplayer2.Player

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import java.time.Duration

object Launch {

    /** The launcher intent, or a view intent of the app's own link (a push notification's deep link). */
    fun intent(link: String? = null): Intent {
        val app = ApplicationProvider.getApplicationContext<Application>()
        return link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /** Creates and resumes the activity the intent names (the launcher: splash). */
    fun start(intent: Intent): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            .let { android.content.ComponentName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent.setComponent(component)).setup().get()
    }

    /** Runs the main looper until [done] holds; fails after [seconds]. */
    fun idleUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "the app did not get there in $seconds s" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** [root] and every view under it, in layout order. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Every TextView text under [view], in layout order. */
    fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        idleUntil { System.currentTimeMillis() >= end }
    }

    /** The next activity [from] starts, once it has started one. */
    fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        idleUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Splash, then the main screen it starts, showing its first page. */
    fun toMain(intent: Intent = intent()): ActivityController<MainActivity> {
        val next = nextStarted(start(intent))
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        idleUntil { page(main.get()) != null }
        // Where config and translations both come in after the splash timer, splash passes its gate twice; the
        // manifest's singleTask makes the second start this same screen, so it is passed over.
        while (shadowOf(main.get()).peekNextStartedActivity()?.component == next.component) shadowOf(main.get()).nextStartedActivity
        return main
    }

    /**
     * The screen's player has reported the end of [videoId]'s short audio stream, which plays out at once here; a
     * switch must not meet that end, which clears the screen's video. The position text shows it half a second early.
     */
    fun PlayerActivity.ended(videoId: Int) =
        (PlayerActivity::class.java.getDeclaredField("player").apply { isAccessible = true }.get(this) as AVVPlayer).exoPlayer
            .let { it.playbackState == Player.STATE_ENDED && it.currentMediaItem?.mediaId == "$videoId" }

    fun page(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
}
