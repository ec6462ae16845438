/*
 * Module pages as a user meets them, from the app's start against the local backend: the home page shows each lane
 * type it holds, a content-box tab and a grid filter reload their lane from module/{id}/content, and taps on items go
 * to the player, another page, the web view, the browser or the schedule; then the rules under them.
 */
package ag.sportradar.android.spott.ui.module

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.api.parser.GsonParser
import ag.sportradar.android.spott.databinding.ModuleUpcomingLiveEventItemBinding
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.ModuleContentBoxViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridHeaderViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridItemViewHolder
import ag.sportradar.android.spott.ui.module.item.horizontal.ModuleHorizontalPromotionViewHolder
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedViewHolder
import ag.sportradar.android.spott.ui.module.item.singlepromotion.ModuleSinglePromotionViewHolder
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserBoxViewHolder
import ag.sportradar.android.spott.ui.module.item.text.ModuleTextViewHolder
import ag.sportradar.android.spott.ui.module.item.upcominglive.ModuleUpcomingLiveEventItemViewHolder
import ag.sportradar.android.spott.ui.module.item.upcominglive.ModuleUpcomingLiveEventViewHolder
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosBoxViewHolder
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.schedule.EventSchedulePageFragment
import ag.sportradar.android.spott.ui.webview.WebViewFragment

import android.content.Intent
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.DateTime
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

import ott.nhl.Launch
import ott.nhl.Launch.views
import ott.nhl.databinding.NhlPlayerTabVideoItemBinding
import ott.nhl.ui.module.item.NHLEventItemViewHolder

/**
 * BackendTestRunner runs each test against the local backend, and the fixed w411dp-h891dp
 * qualifier pins the screen size, so which lane holders get laid out stays the same from run to
 * run.
 */
@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ModulesPageTest {

    /**
     * Expected URLs in the web view and browser tests are built on this base, so they match
     * whatever host the runner sets.
     */
    private val base = System.getProperty("spott.baseUrl")
    /**
     * This is a getter rather than a stored value, so each access reads the application
     * Robolectric holds for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Only shown TextViews count, so text in hidden views, such as a hidden lane header, never
     * satisfies an assertion.
     */
    private fun texts(root: View) = views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** The lanes of the page MainActivity shows, once they have arrived. */
    private fun MainActivity.lanes(): RecyclerView {
        // The lookup runs again on every idle pass because the page fragment and its list can
        // change while data loads. It counts only once the adapter has items and at least one
        // child is laid out.
        var list: RecyclerView? = null
        Launch.idleUntil {
            list = (Launch.page(this) as? ModulesPageFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
                ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
            list != null
        }
        return list!!
    }

    /** The holder at [position], scrolled into view. */
    private fun RecyclerView.holderAt(position: Int): ModuleViewHolder<*> {
        // Scrolling first makes the list lay the position out, because
        // findViewHolderForAdapterPosition gives null for positions that are not laid out; hence
        // the wait.
        scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        Launch.idleUntil { findViewHolderForAdapterPosition(position)?.also { holder = it } != null }
        // The cast fails for an adapter item that is not a ModuleViewHolder, which turns an
        // unexpected row type into a test failure.
        return holder as ModuleViewHolder<*>
    }

    /**
     * Rows are scrolled to one by one from the top and the first holder of type H wins; if none
     * matches, first throws NoSuchElementException. Because the type is reified, the is-check can
     * test H at runtime.
     */
    private inline fun <reified H : ModuleViewHolder<*>> RecyclerView.holder(): H =
        (0 until adapter!!.itemCount).asSequence().map { holderAt(it) }.first { it is H } as H

    /** The item view at [position] of the lane (inner list or pager) in [holder], scrolled to. */
    private fun item(holder: ModuleViewHolder<*>, position: Int): View {
        // Some lanes page their items with a ViewPager2 whose own RecyclerView holds the pages,
        // while others hold a plain RecyclerView. Searching under the pager when there is one
        // picks the pager's list rather than another list in the lane.
        val pager = views(holder.itemView).firstOrNull { it is ViewPager2 } as ViewPager2?
        val inner = views(pager ?: holder.itemView).first { it is RecyclerView } as RecyclerView
        // Smooth scrolling is off, so the pager jumps straight to the page and the wait below is
        // only for layout.
        if (pager != null) pager.setCurrentItem(position, false) else inner.scrollToPosition(position)
        var view: View? = null
        Launch.idleUntil { inner.findViewHolderForAdapterPosition(position)?.itemView?.also { view = it } != null }
        return view!!
    }

    /** The titles of the lane's items in [holder]. */
    private fun titles(holder: ModuleViewHolder<*>): List<String> {
        // Unlike item(), this finds the lane's list by R.id.recyclerView, so it only fits lanes
        // whose item list carries that id.
        val inner = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        // Each item is scrolled to in turn, since only laid-out items have views to read a title
        // from.
        return (0 until inner.adapter!!.itemCount).map { title(item(holder, it)) }
    }

    private fun title(view: View) = view.findViewById<TextView>(R.id.title).text.toString()

    /**
     * Publishing the page id on contentPageLinks makes the main screen swap pages. Waiting until
     * the shown fragment is a different instance from the one before keeps lanes() from reading
     * the old page.
     */
    private fun MainActivity.openPage(pageId: Int): RecyclerView {
        val before = Launch.page(this)
        app.contentPageLinks.onNext(pageId)
        Launch.idleUntil { Launch.page(this) !== before }
        return lanes()
    }

    @Test
    fun homePageShowsEachLaneType() {
        // Launch.toMain gives the controller of the started main screen, and get() gives its
        // activity.
        val lanes = Launch.toMain().get().lanes()
        // Each lane's holder, with its title (where it has one) and its first item's text.
        val expected = listOf(
            ModuleTeaserBoxViewHolder::class to listOf("Wolves vs Bears"),
            ModuleUpcomingLiveEventViewHolder::class to listOf("Live and upcoming", "Lakeside Wolves"),
            ModuleMixedViewHolder::class to listOf("Live and next", "Wolves vs Bears"),
            ModuleSinglePromotionViewHolder::class to listOf("Hawks vs Foxes"),
            ModuleMixedViewHolder::class to listOf("Latest", "Wolves vs Hawks"),
            ModuleContentBoxViewHolder::class to listOf("Games", "Live", "Replays", "Wolves vs Bears"),
            ModuleHorizontalPromotionViewHolder::class to listOf("Don't miss", "This week's games"),
            ModuleVerticalPromotionViewHolder::class to listOf("Collections", "Game of the week"),
            ModuleVideosBoxViewHolder::class to listOf("Highlights", "Top 10 saves of the week"),
            ModuleTextViewHolder::class to listOf("Every game of the league, live and on demand.")
        )
        // The home page holds exactly the ten listed lanes, so an extra or missing module fails
        // here before the per-lane checks.
        assertEquals(expected.size, lanes.adapter!!.itemCount)
        expected.forEachIndexed { position, (holderClass, shown) ->
            val holder = lanes.holderAt(position)
            // Exact classes are compared rather than is-checks, so a holder subclass would fail as
            // well.
            assertEquals(holderClass, holder::class)
            // containsAll ignores order and extra texts, so a lane may show more than listed; the
            // message prints what was actually shown.
            assertTrue("lane $position shows $shown: ${texts(holder.itemView)}", texts(holder.itemView).containsAll(shown))
        }
    }

    @Test
    fun contentBoxTabReloadsItsLane() {
        // The content box is found by scrolling down the home lanes until a
        // ModuleContentBoxViewHolder turns up.
        val box = Launch.toMain().get().lanes().holder<ModuleContentBoxViewHolder>()
        val tabs = box.itemView.findViewById<TabLayout>(R.id.tabLayout)
        // The first tab's content has three items, one title twice, listed in lane order.
        assertEquals(listOf("Wolves vs Bears", "Hawks vs Foxes", "Wolves vs Bears"), titles(box))

        tabs.getTabAt(1)!!.select()
        Launch.idleUntil { box.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 3 }
        // After the reload the lane holds the second tab's three items.
        assertEquals(listOf("Wolves vs Hawks", "Bears vs Foxes", "Top 10 saves of the week"), titles(box))
        // The reply brings the tabs again; the chosen one stays selected.
        assertEquals(1, tabs.selectedTabPosition)
        // A count of 2 means the tabs in the reply replaced the existing ones rather than being
        // added to them.
        assertEquals(2, tabs.tabCount)
    }

    @Test
    fun gridFilterReloadsTheGrid() {
        // Page 104 is a grid page: position 0 is the filter header and every later position is a
        // grid cell.
        val lanes = Launch.toMain().get().openPage(104)
        val header = lanes.holderAt(0) as ModuleGridHeaderViewHolder
        // Cells start at position 1 to skip the header, and each one is scrolled to so its title
        // can be read.
        fun cells() = (1 until lanes.adapter!!.itemCount).map { title(lanes.holderAt(it).itemView) }
        // Unfiltered, the grid has seven cells.
        assertEquals(7, cells().size)

        // The spinner of the first drop-down group is the team filter.
        val team = header.itemView.findViewById<ViewGroup>(R.id.dropDownItemsContainer).getChildAt(0)
            .let { views(it).first { v -> v is Spinner } as Spinner }
        // Position 1 picks the group's first team. The filtered reply leaves the header plus four
        // cells, hence the wait for an item count of 5.
        team.setSelection(1)
        Launch.idleUntil { lanes.adapter!!.itemCount == 5 }
        assertEquals(listOf("Wolves vs Bears", "Foxes vs Wolves", "Wolves vs Hawks", "Wolves vs Bears"), cells())
        // After the reload every cell is still a grid item holder, so only position 0 holds the
        // header.
        assertTrue((1..4).all { lanes.holderAt(it) is ModuleGridItemViewHolder })

        // The group's first entry (its title) drops the group's choice.
        team.setSelection(0)
        // Back on the title entry, the grid has its seven unfiltered cells again plus the header,
        // which makes 8 items.
        Launch.idleUntil { lanes.adapter!!.itemCount == 8 }
    }

    @Test
    fun videoTileOpensThePlayer() {
        val main = Launch.toMain().get()
        // The first tile of the videos box is tapped, and then the intent that main starts is
        // checked.
        item(main.lanes().holder<ModuleVideosBoxViewHolder>(), 0).performClick()
        val next = Launch.nextStarted(main)
        // Robolectric does not launch the started activity, so only the intent's target and extras
        // are checked.
        assertEquals(PlayerActivity::class.java.name, next.component?.className)
        // The tile passes the whole Video as a serializable extra, and 107 is the id of the box's
        // first video.
        assertEquals(107, (next.getSerializableExtra("video") as Video).id)
    }

    @Test
    fun aVideoTappedJustBeforeTheAppIsLeftLeavesNoLoadingScreen() {
        val main = Launch.toMain()
        // Pausing and resuming right after the tap acts as leaving the app and coming back before
        // the player opens.
        item(main.get().lanes().holder<ModuleVideosBoxViewHolder>(), 0).performClick()
        main.pause().resume()
        // Half a second of idling gives any pending loading-screen work time to run before
        // visibility is checked.
        Launch.idle(500)
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.loadingScreen).visibility)
    }

    @Test
    fun aPageWhoseViewIsMadeAgainShowsItsLanesAgain() {
        val main = Launch.toMain().get()
        // The page fragment is kept so that the same instance can be detached and attached again.
        val page = Launch.page(main)!!
        main.lanes()
        // commitNow runs each transaction at once: detaching destroys the fragment's view and
        // attaching builds a new one, whose list must be bound again.
        main.supportFragmentManager.beginTransaction().detach(page).commitNow()
        main.supportFragmentManager.beginTransaction().attach(page).commitNow()
        // Ten is the home page's lane count, the same as in homePageShowsEachLaneType.
        assertEquals(10, main.lanes().adapter!!.itemCount)
    }

    @Test
    fun aRecycledLaneHolderKeepsNothingOfItsEarlierModule() {
        // A bare activity that hosts only a ModulesPageAdapter tests holder binding apart from the
        // app's pages and network.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ModulesPageAdapter()
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        activity.setContentView(list)
        fun show(module: String): View {
            // Each call replaces the adapter's modules with one parsed module, so the single row
            // is bound again with the new module of the same type.
            adapter.setModules(GsonParser.create().fromJson("""{"data": [$module]}""", ModulesPage::class.java).data)
            Launch.idle(300)
            // Only one module is shown, so child 0 is its lane.
            return list.getChildAt(0)
        }

        // A big banner hides the header and makes the pager square; an ordinary one after it has both back.
        val banner = """{"id": 6, "type": "HorizontalPromotion", "layout": "Promotion Banner%s", "title": {"en": "Don't miss"}, "content": []}"""
        show(banner.format(" Big"))
        val promotion = show(banner.format(""))
        assertEquals(View.VISIBLE, promotion.findViewById<View>(R.id.title).visibility)
        // A 16:9 ratio shows the square pager set for the big banner was not kept.
        assertEquals("16:9", (promotion.findViewById<View>(R.id.viewPager).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)

        // A drop-down choice made on one content box is not the next one's.
        val box = """{"id": %d, "type": "ContentBox", "layout": "Content Box", "title": {"en": "Games"}, "content": [], "filter": {"type": "dropdown",
            "groups": [{"title": {"en": "Team"}, "items": [{"id": 1, "title": {"en": "Wolves"}, "params": {"team": "1"}}]}]}}"""
        fun spinner(view: View) = views(view).first { it is Spinner } as Spinner
        // Position 1 is the Wolves item, because position 0 is the group's title.
        spinner(show(box.format(5))).setSelection(1)
        Launch.idle(1000)
        // The next box's spinner must start on position 0 and not carry over the earlier
        // selection.
        assertEquals(0, spinner(show(box.format(4))).selectedItemPosition)

        // An upcoming game's card bound to teams without logos shows none of the earlier teams' logos.
        val card = ModuleUpcomingLiveEventItemViewHolder(ModuleUpcomingLiveEventItemBinding.inflate(activity.layoutInflater, list, false))
        val icons = listOf(R.id.teamAIcon, R.id.teamBIcon).map { card.itemView.findViewById<ImageView>(it) }
        // The logo points at an image on the backend, so the wait for both drawables covers the
        // image load.
        val wolves = Video.Competitor(name = "Wolves", logo = "$base/images/wolves_64x64.png")
        card.bind(Video.Event(homeCompetitor = wolves, awayCompetitor = wolves))
        Launch.idleUntil { icons.all { it.drawable != null } }
        // The second pair of teams has no logos, so both icons must be empty rather than keep the
        // wolves image.
        card.bind(Video.Event(homeCompetitor = Video.Competitor(name = "Bears"), awayCompetitor = Video.Competitor(name = "Foxes")))
        assertTrue(icons.all { it.drawable == null })
    }

    @Test
    fun collectionOpensAnotherPage() {
        val main = Launch.toMain().get()
        // Item 1 of the vertical promotion links to another module page.
        item(main.lanes().holder<ModuleVerticalPromotionViewHolder>(), 1).performClick()
        // The new page is recognised by its first lane's "Highlights" text. lanes() is called
        // again each time because the page fragment has changed.
        Launch.idleUntil { texts(main.lanes().holderAt(0).itemView).contains("Highlights") }
        // The linked page holds a videos box followed by a mixed lane.
        assertEquals(listOf(ModuleVideosBoxViewHolder::class, ModuleMixedViewHolder::class),
            (0..1).map { main.lanes().holderAt(it)::class })
    }

    @Test
    fun collectionOpensTheWebView() {
        val main = Launch.toMain().get()
        // Item 2 links to a URL that opens in the app; the WebView's url must be the backend's
        // /web/rules.
        item(main.lanes().holder<ModuleVerticalPromotionViewHolder>(), 2).performClick()
        Launch.idleUntil { Launch.page(main) is WebViewFragment }
        assertEquals("$base/web/rules", (Launch.page(main)!!.requireView().let { views(it) }
            .first { it is android.webkit.WebView } as android.webkit.WebView).url)
    }

    @Test
    fun collectionOpensTheBrowser() {
        val main = Launch.toMain().get()
        // Item 1 of the horizontal promotion hands its URL to an ACTION_VIEW intent, so it opens
        // outside the app.
        item(main.lanes().holder<ModuleHorizontalPromotionViewHolder>(), 1).performClick()
        val next = Launch.nextStarted(main)
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("$base/web/shop", next.dataString)
    }

    @Test
    fun teaserOpensTheSchedule() {
        val main = Launch.toMain().get()
        // Item 4 of the teaser box is checked to be "This week's games" before the tap, so the
        // click is known to hit that tile.
        val page = item(main.lanes().holder<ModuleTeaserBoxViewHolder>(), 4)
        assertEquals("This week's games", title(page))
        page.performClick()
        // The test passes once the shown page is the schedule fragment.
        Launch.idleUntil { Launch.page(main) is EventSchedulePageFragment }
    }

    @Test
    fun pageThatFailsToLoadShowsTheError() {
        val main = Launch.toMain().get()
        val before = Launch.page(main)
        // The backend has no page 999, so loading it fails.
        app.contentPageLinks.onNext(999)
        // Both conditions matter: the page must have changed, and the try-again text must be
        // visible somewhere in the window.
        Launch.idleUntil { Launch.page(main) !== before && texts(main.window.decorView).contains(main.getString(R.string.try_again)) }
        val list = Launch.page(main)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The failed page's list stays empty.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun gridTabReloadFillsItsOwnGrid() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each tab's url points at its module's content with a status query; the reload fetches
        // the selected tab's url.
        val tabs = """{"type": "tabs", "items": [{"id": 11, "title": {"en": "Live"}, "url": "$base/module/11/content?status=live"},
            {"id": 12, "title": {"en": "Replays"}, "url": "$base/module/12/content?status=past"}]}"""
        // A "3x4 Content Box" with an empty content list gives a single row: the box itself.
        val page = GsonParser.create().fromJson(
            """{"data": [{"id": 40, "type": "ContentBox", "layout": "3x4 Content Box", "content": [], "filter": $tabs}]}""",
            ModulesPage::class.java
        )
        val adapter = ModulesPageAdapter().apply { setModules(page.data) }
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        activity.setContentView(list)
        // Only the box row exists before any tab is chosen.
        Launch.idleUntil { list.childCount == 1 }

        list.getChildAt(0).findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The tab reply's three items are added as rows after the box row, making four.
        Launch.idleUntil { adapter.itemCount == 4 }
        // Rows 1 to 3 are the cells, read in order.
        assertEquals(listOf("Wolves vs Hawks", "Bears vs Foxes", "Top 10 saves of the week"), (1..3).map { title(list.holderAt(it).itemView) })
    }

    @Test
    fun teamFlavourEventCardShowsTimeAndDayOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The NHL event card is inflated into a throwaway parent without attaching to it.
        val binding = NhlPlayerTabVideoItemBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        // The expected text below is formatted from this same DateTime, so both use app.timeZone.
        val start = DateTime(2024, 3, 5, 19, 0, app.timeZone)
        NHLEventItemViewHolder(binding).bind(Video.Event(startTime = start), false)
        // The expected time follows the device's 12- or 24-hour setting and is upper-cased: 19:00
        // shows as "19:00" or "07:00 PM".
        assertEquals(start.toString(if (DateFormat.is24HourFormat(activity)) "HH:mm" else "hh:mm a").uppercase(), binding.time.text.toString())
        // The date shows once, as an upper-case month and a zero-padded day, so 5 March becomes
        // "MAR 05".
        assertEquals("MAR 05", binding.date.text.toString())
    }
}
