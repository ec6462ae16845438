/*
 * The start and the main screen's navigation as a user meets them, against the local backend: splash to the home
 * page, the first-run language and portal, the update prompt, side menu and bottom bar, back, a push deep link.
 */
package ott.nhl

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.epg.EpgFragment
import ag.sportradar.android.spott.ui.module.ModulesPageFragment
import ag.sportradar.android.spott.ui.navigation.NavigationView
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.schedule.EventSchedulePageFragment
import ag.sportradar.android.spott.ui.schedule.SchedulePageFragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import ott.nhl.ui.teams.NHLTeamsSelectorPageAdapter
import ott.nhl.ui.teams.NHLTeamsSelectorPageFragment

import stubs.backend.Ott

/**
 * Drives the app from launch to the main screen with Robolectric on a fixed 411 by 891 dp phone
 * screen, and checks what a user sees there: the home page, the first-run language and portal
 * taken from the device locale, the splash's update dialog, menu taps, back across a recreation,
 * and push deep links. Each test gets a MainActivity through Launch and then reads the page
 * fragment on show and the selected item of the two NavigationViews. The private tap helper is the
 * shared way to press a menu entry by its visible text. Page changes are asynchronous, so each
 * test waits for them with Launch.idleUntil before it asserts.
 */
@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartAndNavigateTest {

    /**
     * Reads the selected item of the NavigationView with view id menu. The tests expect item 1 for
     * home, 3 for the schedule, 4 for the TV guide and 18 for My team.
     */
    private fun MainActivity.selected(menu: Int) = findViewById<NavigationView>(menu).selectedItem

    /**
     * The home state needs three things to hold together: the page is a ModulesPageFragment, its
     * pageId argument is 100, and both menus mark item 1.
     */
    private fun assertHome(main: MainActivity) {
        val page = Launch.page(main)
        assertTrue(page is ModulesPageFragment)
        assertEquals(100, page!!.requireArguments().getInt("pageId"))
        assertEquals(1, main.selected(R.id.bottomNavigationView))
        assertEquals(1, main.selected(R.id.sideNavigationView))
    }

    /** Clicks the row or item of [menu] that shows [text]. */
    private fun MainActivity.tap(menu: Int, text: String) {
        // The NavigationView's first child is assumed to be its RecyclerView; the cast throws if
        // the layout puts anything else first.
        val list = findViewById<ViewGroup>(menu).getChildAt(0) as RecyclerView
        // This is a depth-first search for a TextView whose text equals text exactly. The first
        // match in child order wins, so a duplicate label further down is never reached.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view = find(list) ?: error("no \"$text\" in the menu")
        // The match is usually a label inside a row, so the loop climbs to the nearest clickable
        // ancestor. If no ancestor is clickable, the cast fails at the top of the hierarchy.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @Test
    fun launchShowsHomePage() {
        val main = Launch.toMain().get()
        assertHome(main)
        // Besides the home state, the bottom bar must be visible at this phone width.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottomNavigationView).visibility)
    }

    @Test
    @Config(qualifiers = "fr-rCA-w411dp-h891dp")
    fun firstRunLanguageAndPortalFollowTheDeviceAndTheConfig() {
        // A method-level qualifier replaces the class's qualifier, so it repeats the screen size.
        // The fr-rCA locale must lead the first run to French and portal 2.
        val main = Launch.toMain().get()
        assertEquals("fr", LanguageSettings.getLanguage(main))
        assertEquals(2, PortalSettings.getPortalId(main))
        // Portal 2's bottom bar: home, TV guide, account; titles in French where the config has them.
        val bar = main.findViewById<ViewGroup>(R.id.bottomNavigationView).getChildAt(0) as RecyclerView
        // Three entries in the bar. The tap on "Accueil" also proves the French title is on
        // screen, because tap errors when no TextView shows that text.
        assertEquals(3, bar.adapter!!.itemCount)
        main.tap(R.id.bottomNavigationView, "Accueil")
    }

    @Test
    @Config(qualifiers = "de-rDE-w411dp-h891dp")
    fun anUnknownDeviceLocaleTakesTheDefaultPortalAndTheFirstLanguage() {
        val main = Launch.toMain().get()
        // A de-DE locale matches nothing, so the first run falls back to English and portal 1.
        assertEquals("en", LanguageSettings.getLanguage(main))
        assertEquals(1, PortalSettings.getPortalId(main))
    }

    @Test
    fun updateInTheConfigShowsTheUpdateDialog() {
        // Set before the splash starts, so the flag is already in place for the splash's first
        // config load.
        Ott.updateActive = true
        val splash = Launch.start(Launch.intent())
        // The dialog appears asynchronously. The test waits for a dialog that is showing before it
        // casts it, and the cast fails if the latest dialog is not an AlertDialog.
        Launch.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("A new version of the app is ready.", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The update is ignorable: "Later" goes on to the main screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The next activity the splash started must be MainActivity, which proves the update can
        // be put off.
        assertEquals(MainActivity::class.java.name, Launch.nextStarted(splash).component!!.className)
    }

    @Test
    fun sideMenuAndBottomBarOpenTheirPages() {
        val main = Launch.toMain().get()
        // The flavour's switch in the settings section; scores are hidden until it is turned off.
        main.tap(R.id.sideNavigationView, "Hide scores")
        // The default passed here is true, so the assertion passes only if the tap actually wrote
        // false.
        assertFalse(SettingsManager(main).sharedPreferences.getBoolean("nhl_hide_scores", true))
        main.tap(R.id.sideNavigationView, "TV Guide")
        // The TV guide loads asynchronously. Only after it is on show is the side menu expected to
        // mark item 4.
        Launch.idleUntil { Launch.page(main) is EpgFragment }
        assertEquals(4, main.selected(R.id.sideNavigationView))
        // No favourite team yet: "My team" offers the teams to choose from.
        main.tap(R.id.bottomNavigationView, "My team")
        Launch.idleUntil { Launch.page(main) is NHLTeamsSelectorPageFragment }
        assertEquals(18, main.selected(R.id.bottomNavigationView))
    }

    @Test
    fun aTeamFromTheSelectorOpensInItsColours() {
        val main = Launch.toMain().get()
        main.tap(R.id.bottomNavigationView, "My team")
        Launch.idleUntil { Launch.page(main) is NHLTeamsSelectorPageFragment }
        val teams = Launch.page(main)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows appear only after the teams load. Both competitors[0] and the clicked child 0 refer
        // to the same first position, so the colour is compared for the team that was tapped.
        Launch.idleUntil { teams.childCount > 0 }
        val team = (teams.adapter as NHLTeamsSelectorPageAdapter).competitors[0]
        teams.getChildAt(0).performClick()
        Launch.idleUntil { Launch.page(main) is ModulesPageFragment }
        // Once the team's page is open, the app's styling must carry that team's primary colour.
        assertEquals(team.colors.primaryColor, (main.application as App).styling?.primaryColor)
    }

    @Test
    fun backReturnsToTheHomeItem() {
        val controller = Launch.toMain()
        // This is a local function so the same steps run on the first activity and on the
        // recreated one. After recreate, controller.get() returns the new instance, so it is read
        // again.
        fun backFromTheSchedule(main: MainActivity) {
            main.tap(R.id.bottomNavigationView, "Schedule")
            Launch.idleUntil { Launch.page(main) is SchedulePageFragment }
            @Suppress("DEPRECATION")
            main.onBackPressed()
            Launch.idleUntil { Launch.page(main) is ModulesPageFragment }
            assertHome(main)
        }
        backFromTheSchedule(controller.get())
        // The same once the screen is made again (a rotation, the process brought back).
        controller.recreate()
        backFromTheSchedule(controller.get())
    }

    @Test
    fun aPageChosenJustBeforeTheAppIsLeftStillOpens() {
        val controller = Launch.toMain()
        val main = controller.get()
        main.tap(R.id.sideNavigationView, "TV Guide")
        // The state is saved right after the tap, while the page switch may still be pending. The
        // wait that follows checks that the switch still commits, and the check after restart
        // shows the selection survived.
        controller.pause().stop().saveInstanceState(Bundle())
        Launch.idleUntil { Launch.page(main) is EpgFragment }
        controller.restart().start().resume()
        assertEquals(4, main.selected(R.id.sideNavigationView))
    }

    @Test
    fun pushDeepLinkToAVideoOpensThePlayerOnce() {
        val main = Launch.toMain(Launch.intent("ott.nhl://video/102"))
        // The first activity the main screen starts for the deep link must be the player with
        // video 102.
        val player = Launch.nextStarted(main.get())
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(102, (player.getSerializableExtra("video") as Video).id)
        // Back from the player: the link was used up.
        main.pause().stop().restart().start().resume()
        // Idling 1000 ms gives any delayed handling time to run before the test asserts that
        // nothing else started.
        Launch.idle(1000)
        assertNull(shadowOf(main.get()).nextStartedActivity)
    }

    @Test
    fun pushDeepLinkToADateOpensTheScheduleOnThatDay() {
        val main = Launch.toMain(Launch.intent("ott.nhl://schedule/2026-3-15")).get()
        // The last schedule item of the config: the event schedule.
        Launch.idleUntil { Launch.page(main) is EventSchedulePageFragment }
        // The date reaches the page as it stood in the link, with the month not zero-padded.
        assertEquals("2026-3-15", Launch.page(main)!!.requireArguments().getString("deeplinkDate"))
        // Item 3 of the side menu is marked for the schedule.
        assertEquals(3, main.selected(R.id.sideNavigationView))
    }
}
