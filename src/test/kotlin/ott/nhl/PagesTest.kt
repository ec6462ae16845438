/*
 * The pages a user reaches from the side menu, the bottom bar and the toolbar, against the local backend: settings
 * (language, portal, version), the push onboarding sheet and the notification channels, web view, browser and
 * landing page targets, categories, search, the more page, a video's pre-access page and the in-app review prompt;
 * then the rules under them.
 */
package ott.nhl

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.InAppAnalytics
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.categries.CategoriesFragment
import ag.sportradar.android.spott.ui.inappreview.InAppReviewManager
import ag.sportradar.android.spott.ui.landingpage.LandingPageActivity
import ag.sportradar.android.spott.ui.module.ModulesPageFragment
import ag.sportradar.android.spott.ui.more.MorePageFragment
import ag.sportradar.android.spott.ui.notifications.NotificationsActivity
import ag.sportradar.android.spott.ui.notifications.NotificationsOnboarding
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.search.SearchFragment
import ag.sportradar.android.spott.ui.settings.SettingsPageFragment
import ag.sportradar.android.spott.ui.video.DefaultVideoPreAccessPage
import ag.sportradar.android.spott.ui.video.VideoPreAccessActivity
import ag.sportradar.android.spott.ui.webview.WebViewFragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.pushwoosh.Pushwoosh

import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import ott.nhl.Launch.views

@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PagesTest {

    private val base = System.getProperty("spott.baseUrl")
    /**
     * Cast on each access; it fails if the Robolectric application is not an NHLApp.
     */
    private val app get() = RuntimeEnvironment.getApplication() as NHLApp

    /**
     * Unlike Launch.texts, keeps only visible views. Buttons, switches and edit fields count too,
     * since they are TextViews.
     */
    private fun texts(root: View) = views(root).filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }

    /** Clicks the view showing [text] (or the clickable row holding it) under [root]. */
    private fun tap(root: View, text: String) {
        // Walks up the parents until it finds a clickable view; it returns null at the top, and
        // then the next view showing the text is tried.
        fun clickable(v: View?): View? = if (v == null || v.isClickable) v else clickable(v.parent as? View)
        views(root).filter { it is TextView && it.text.toString() == text }.firstNotNullOfOrNull { clickable(it) }
            ?.performClick() ?: error("no \"$text\" to tap")
    }

    /** Lays [list] out tall enough for all its rows. */
    private fun <T : View> tall(list: T): T = list.apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    /**
     * The menu list is laid out tall first, so that every item has a row view to find and tap.
     */
    private fun MainActivity.menu(text: String) =
        tap(tall(findViewById<ViewGroup>(R.id.sideNavigationView).getChildAt(0)), text)

    /**
     * reified makes the is check possible. The call waits until the fragment container holds that
     * page.
     */
    private inline fun <reified T> MainActivity.open(): T {
        Launch.idleUntil { Launch.page(this) is T }
        return Launch.page(this) as T
    }

    /**
     * Robolectric only records a started activity, so it is built here from the recorded intent,
     * after its class has been checked.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent = Launch.nextStarted(from)
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Waits for the adapter's items, then lays the list out tall so every row is bound.
     */
    private fun channels(screen: Activity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Launch.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return tall(list)
    }

    /**
     * Throws NoSuchElementException if no switch has exactly this title.
     */
    private fun switch(list: RecyclerView, title: String) =
        views(list).filterIsInstance<CompoundButton>().first { it.text.toString() == title }

    @Test
    fun settingsSwitchLanguageAndPortalAndShowTheVersion() {
        val controller = Launch.toMain()
        controller.get().menu("Settings")
        val page = controller.get().open<SettingsPageFragment>()
        assertEquals("Version 1.6.1 (47)", page.requireView().findViewById<TextView>(R.id.version).text.toString())

        val english = controller.get()
        tap(page.requireView(), "Français")
        // Translations reload, then the screen is recreated in French.
        Launch.idleUntil { controller.get() !== english }
        assertEquals("fr", LanguageSettings.getLanguage(app))
        val french = controller.get()
        // Waits for the French side menu, because the translations come in after the screen is
        // recreated.
        Launch.idleUntil { "Accueil" in texts(french.findViewById(R.id.sideNavigationView)) }

        tap(french.open<SettingsPageFragment>().requireView(), "CA")
        Launch.idleUntil { controller.get() !== french }
        // Choosing the "CA" portal also recreates the screen and stores portal id 2.
        assertEquals(2, PortalSettings.getPortalId(app))
    }

    @Test
    fun pushOnboardingShowsOnceAndOpensTheChannels() {
        val main = Launch.toMain().get()
        Launch.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as NotificationsOnboarding
        assertEquals("Never miss a game", sheet.findViewById<TextView>(R.id.info)!!.text.toString())
        sheet.findViewById<View>(R.id.button)!!.performClick()
        val screen = started(main, NotificationsActivity::class.java)
        assertFalse(sheet.isShowing)
        assertTrue("Continue" in texts(channels(screen)))

        // Clears the last dialog, so the null below refers only to the second launch, which must
        // not show the sheet again.
        ShadowDialog.reset()
        Launch.toMain()
        Launch.idle(500)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun notificationsPageListsThePushChannels() {
        val main = Launch.toMain().get()
        main.menu("Notifications")
        val list = channels(started(main, NotificationsActivity::class.java))
        // Header, channel and footer texts in layout order; rows with empty texts are dropped.
        assertEquals(
            listOf("Notifications", "Games", "Game starts", "Goals", "News", "Club news", "Choose what we tell you about."),
            texts(list).filter { it.isNotEmpty() }
        )
    }

    @Test
    fun channelTogglesSendTagsAndReadBack() {
        val screen = started(Launch.toMain().get().also { it.menu("Notifications") }, NotificationsActivity::class.java)
        switch(channels(screen), "Goals").performClick()
        var tags: List<String>? = null
        // getTags answers through a callback, so it is asked again on each loop pass until the
        // stored channel tags equal ["goals"].
        Launch.idleUntil { Pushwoosh.getInstance().getTags { tags = it.data?.getList("channels") }; tags == listOf("goals") }

        // A new screen, started without an intent, must read the toggled channel back as checked.
        val again = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = channels(again)
        assertTrue(switch(list, "Goals").isChecked)
        assertFalse(switch(list, "Game starts").isChecked)
    }

    @Test
    fun webViewPageLoadsItsUrl() {
        val main = Launch.toMain().get()
        main.menu("Rules")
        val webView = main.open<WebViewFragment>().requireView().findViewById<WebView>(R.id.webView)
        assertEquals("$base/web/rules", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun browserTargetOpensTheBrowser() {
        val main = Launch.toMain().get()
        main.menu("Shop")
        // The browser target starts no activity of the app; it sends a view intent with the page's
        // URL.
        val intent = Launch.nextStarted(main)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("$base/web/shop", intent.dataString)
    }

    @Test
    fun landingPageTargetOpensTheLandingPage() {
        val main = Launch.toMain().get()
        main.menu("Draft special")
        val landing = started(main, LandingPageActivity::class.java)
        val page = landing.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ModulesPageFragment
        assertEquals(103, page.requireArguments().getInt("pageId"))
        val modules = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Laid out tall on each pass, so the page's title row is bound once the modules arrive.
        Launch.idleUntil { tall(modules).adapter!!.itemCount > 0 && "Draft special" in texts(modules) }
    }

    @Test
    fun categoriesPageListsTheCategories() {
        val main = Launch.toMain().get()
        main.menu("Categories")
        val list = main.open<CategoriesFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Launch.idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Live games", "Highlights"), texts(list))
    }

    @Test
    fun searchFindsContentByQuery() {
        val main = Launch.toMain().get()
        main.findViewById<View>(R.id.toolbarSearch).performClick()
        val page = main.open<SearchFragment>().requireView()
        val results = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(0, results.adapter!!.itemCount)

        val input = page.findViewById<EditText>(R.id.searchInput)
        input.setText("wolves")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Launch.idleUntil { results.adapter!!.itemCount > 0 }
        // Sorted, because the order is not checked; two results share one title.
        assertEquals(listOf("Foxes vs Wolves", "Wolves vs Bears", "Wolves vs Bears", "Wolves vs Hawks"), texts(results).sorted())
        tap(results, "Wolves vs Hawks")
        assertEquals(PlayerActivity::class.java.name, Launch.nextStarted(main).component!!.className)

        // A blank query empties the results right away, with no wait for the backend.
        input.setText(" ")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(0, results.adapter!!.itemCount)
    }

    @Test
    fun morePageOpens() {
        val main = Launch.toMain().get()
        tap(main.findViewById(R.id.bottomNavigationView), "More")
        val page = main.open<MorePageFragment>()
        assertTrue("Settings" in texts(page.requireView()))
    }

    @Test
    fun upcomingVideoOpensItsPreAccessPageFirst() {
        // Deep link through splash; the main screen starts the pre-access page for this video.
        val main = Launch.toMain(Launch.intent("ott.nhl://video/104")).get()
        val page = started(main, VideoPreAccessActivity::class.java)
        assertEquals("Bears vs Hawks", page.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.startTime).text.startsWith("Starts "))
    }

    /** Usage that makes a regular viewer: launches, days since the first and videos started, as InAppAnalytics counts them. */
    private fun usage(launches: Int = 5, days: Int = 8, videos: Int = 3) {
        InAppAnalytics(app)
        // Overwrites all three counters on each call. The defaults (5 launches, 8 days, 3 videos)
        // meet the thresholds that the next test checks.
        SettingsManager(app).sharedPreferences.edit()
            .putString(InAppAnalytics.FIRST_LAUNCH_DATE, DateTime.now().minusDays(days).toString())
            .putInt(InAppAnalytics.LAUNCH_COUNT, launches).putInt(InAppAnalytics.STREAM_STARTED_COUNT, videos).apply()
    }

    /**
     * Blocks on the sign-in and fails the test if it answers false.
     */
    private fun signIn() = check((app.userProvider as NHLUserProvider).signIn("fan@example.com", "fan-pass-1").blockingGet())

    @Test
    fun inAppReviewPromptShowsOnceForARegularSignedInViewer() {
        usage()
        signIn()
        val main = Launch.toMain()
        Launch.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(app.getString(R.string.rate_app),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        ShadowDialog.getLatestDialog().dismiss()
        ShadowDialog.reset()
        // Resuming again runs the check once more; no new dialog may come up after the prompt has
        // been shown once.
        main.pause().resume()
        Launch.idle(500)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun inAppReviewNeedsEnoughLaunchesDaysVideosAndASignIn() {
        val manager = InAppReviewManager(app.userProvider!!, app.api, SettingsManager(app), InAppAnalytics(app))
        fun due() = manager.shouldShowRatingOnMainResume().blockingGet()
        // Usage alone is not enough without a sign-in. Each later usage call resets the other two
        // values to their defaults and sets just one below them: 4 launches instead of 5, 6 days
        // instead of 8, 2 videos instead of 3.
        usage()
        assertFalse(due())
        signIn()
        assertTrue(due())
        usage(launches = 4)
        assertFalse(due())
        usage(days = 6)
        assertFalse(due())
        usage(videos = 2)
        assertFalse(due())
    }

    @Test
    fun preAccessPageOnlyForAStreamThatHasNotStarted() {
        fun has(status: Int, start: DateTime) =
            DefaultVideoPreAccessPage().hasPreAccessPage(Video(status = Video.Status(status), startTime = start)).blockingGet()
        // Status 2 with a start one hour ahead gives a page. The same status with a start one
        // minute ago gives none, and status 3 gives none either.
        assertTrue(has(2, DateTime.now().plusHours(1)))
        assertFalse(has(2, DateTime.now().minusMinutes(1)))
        assertFalse(has(3, DateTime.now().minusMinutes(1)))
    }
}
