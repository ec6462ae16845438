/*
 * The team flavour's player page (NHLPlayerView in PlayerActivity) against the local backend: title and date, the
 * score board, the live games and their broadcast picker, the timeline, the related lane, hidden scores.
 */
package ott.nhl.ui.player

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.player.PlayerActivity

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.google.android.material.tabs.TabLayout

import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

import ott.nhl.Launch.ended
import ott.nhl.Launch.idleUntil
import ott.nhl.Launch.texts
import ott.nhl.R

/**
 * Exercises the flavour's player page inside a real PlayerActivity against the stub backend. Each
 * test opens a video by id with PlayerActivity.start from a bare host activity and replays the
 * started intent into an ActivityController. It then drives the top tabs, the content list rows
 * and the broadcast pickers, and reads the texts they show. configIds reads the AVVConfig log tag
 * to tell which content the player loaded last. Scores stay hidden unless a test commits
 * nhl_hide_scores as false and signs in as the subscriber before opening the page. tearDown
 * destroys the player after every test.
 */
@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NHLPlayerPageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>().app
    /**
     * A plain activity that is set up only to call PlayerActivity.start from; the intents it
     * starts are then fed to the controller.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Assigned only by open. A test that never opens a page makes tearDown throw on this lateinit.
     */
    private lateinit var controller: ActivityController<PlayerActivity>
    /**
     * A getter, so every read goes through controller.get() and follows the controller's current
     * activity.
     */
    private val player get() = controller.get()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun open(videoId: Int) {
        // Fetches the content synchronously, so the page under test and the expected values use
        // the same backend data.
        PlayerActivity.start(host, app.api.getSingleContent(videoId).blockingGet().data)
        // The return value is discarded; the call only takes any for-result start record out of
        // the way before the plain started intent is read.
        shadowOf(host).nextStartedActivityForResult
        // setup runs the activity through create, start and resume, so its views exist before the
        // first wait.
        controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * Returns only the rows currently attached to the list; rows scrolled off screen are not
     * included.
     */
    private fun rows(): List<View> = player.findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map(list::getChildAt) }

    private fun rowTexts() = rows().flatMap(::texts)

    private fun selectTab(index: Int) = player.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()

    /**
     * Each log message is cut to the segment between "/contents/" and the next slash, so
     * ".../contents/108/config" gives "108". A message without the marker is kept up to its first
     * slash, because substringAfter returns the whole string when the delimiter is missing.
     */
    private fun configIds() = ShadowLog.getLogsForTag("AVVConfig").map { it.msg.substringAfter("/contents/").substringBefore('/') }

    @Test
    fun `the player page shows title and date, hides the scores by default and lists the related videos`() {
        open(102)
        // The test waits for the related lane's heading before it reads anything, so the page's
        // lists have loaded.
        idleUntil { "More videos" in rowTexts() }
        assertEquals("Hawks vs Foxes", player.findViewById<TextView>(R.id.title).text)
        val start = app.api.getSingleContent(102).blockingGet().data.startTime.withZone(app.timeZone)
        // The expected text uses the app's time zone and the same pattern as the page, so the
        // check holds in any test machine's zone.
        assertEquals(DateTimeFormat.forPattern("MMMM dd, YYYY").print(start), player.findViewById<TextView>(R.id.date).text)
        assertTrue(rowTexts().contains("Scores are hidden."))
        assertTrue(rowTexts().contains("Wolves vs Hawks"))
        // Tab 2 is the timeline; with scores hidden it shows the notice and no goals.
        selectTab(2)
        assertTrue(rowTexts().contains("Scores are hidden."))
    }

    @Test
    fun `with scores shown the page has the score board and the timeline by period, and live games open the broadcast picker`() {
        // commit writes synchronously, unlike apply, so the flag is stored before the page reads
        // it. The subscriber sign-in must succeed before open.
        SettingsManager(app).sharedPreferences.edit().putBoolean("nhl_hide_scores", false).commit()
        assertTrue(app.userProvider!!.signIn("subscriber@example.com", "sub-pass-1").blockingGet())
        open(101)
        // Two rows with a teamName mean the score board shows both teams. Their totals are then
        // read in row order: 2 for the first, 1 for the second.
        idleUntil { rows().count { it.findViewById<View>(R.id.teamName) != null } == 2 }
        assertEquals(listOf("2", "1"), rows().mapNotNull { it.findViewById<TextView>(R.id.total)?.text?.toString() })

        selectTab(2)
        idleUntil { "J. Miller scores" in rowTexts() }
        // The first period is shown by default, so its goals appear and T. Berg's goal from
        // another period does not.
        assertTrue("A. Novak scores" in rowTexts() && "T. Berg scores" !in rowTexts())
        val periods = rows().first().findViewById<TabLayout>(R.id.tabLayout)
        // Selecting period tab 1 swaps the list: T. Berg's goal appears and J. Miller's
        // disappears.
        periods.getTabAt(1)!!.select()
        idleUntil { "T. Berg scores" in rowTexts() && "J. Miller scores" !in rowTexts() }
        rows().first { it.findViewById<View>(R.id.cardView) != null }.findViewById<View>(R.id.cardView).performClick()

        selectTab(1)
        // Tab 1 lists the live games. The wanted game is the row that has an overlayContainer and
        // mentions Wolves.
        idleUntil { rows().any { row -> row.findViewById<View>(R.id.overlayContainer) != null && "Wolves" in texts(row).joinToString() } }
        val game = rows().first { row -> row.findViewById<View>(R.id.overlayContainer) != null && "Wolves" in texts(row).joinToString() }
        val picker = game.findViewById<ViewGroup>(R.id.overlayContainer)
        picker.performClick()
        assertEquals(listOf("HOME", "AWAY"), texts(picker))
        // Waits until Launch.ended reports content 101 for this player before the second broadcast
        // is picked.
        idleUntil { player.ended(101) }
        (picker.findViewById<ViewGroup>(R.id.container).getChildAt(1)).performClick()
        // The pick starts a new player intent. newIntent delivers it to the same activity, and the
        // config log must then name content 108.
        controller.newIntent(shadowOf(player).nextStartedActivity)
        idleUntil { configIds().lastOrNull() == "108" && player.ended(108) }

        val selector = player.findViewById<ViewGroup>(R.id.broadcastSelectorContainer)
        assertEquals(View.VISIBLE, selector.visibility)
        // On the broadcast's page, the selector shows a heading and both entries, and the current
        // AWAY entry is coloured nhl_blue.
        assertEquals(listOf("Choose a broadcast", "HOME", "AWAY"), texts(selector))
        val away = selector.findViewById<ViewGroup>(R.id.container).getChildAt(1)
        assertEquals(ContextCompat.getColor(app, R.color.nhl_blue), away.findViewById<TextView>(R.id.name).currentTextColor)
        // Choosing HOME, child 0, leads the player back to content 101.
        selector.findViewById<ViewGroup>(R.id.container).getChildAt(0).findViewById<View>(R.id.button).performClick()
        controller.newIntent(shadowOf(player).nextStartedActivity)
        idleUntil { configIds().lastOrNull() == "101" }
    }

    @Test
    fun `a timeline period chosen on one game gives way to the first period of the next game that lacks it`() {
        SettingsManager(app).sharedPreferences.edit().putBoolean("nhl_hide_scores", false).commit()
        assertTrue(app.userProvider!!.signIn("subscriber@example.com", "sub-pass-1").blockingGet())
        open(101)
        selectTab(2)
        idleUntil { "J. Miller scores" in rowTexts() }
        // Period tab 1 is chosen on game 101.
        rows().first().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idleUntil { "T. Berg scores" in rowTexts() && player.ended(101) }

        // The next game's goals all fall in the first period.
        PlayerActivity.start(host, app.api.getSingleContent(106).blockingGet().data)
        // The next game reaches the same activity through newIntent, so the period chosen for 101
        // would carry over unless the page resets it. K. Ito's goal showing proves the page fell
        // back to the first period.
        controller.newIntent(shadowOf(host).nextStartedActivity)
        idleUntil { "K. Ito scores" in rowTexts() }
    }
}
