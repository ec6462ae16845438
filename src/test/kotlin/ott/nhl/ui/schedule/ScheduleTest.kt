/*
 * The schedule and the event schedule as a user reaches them from the main screen's side menu, against the local
 * backend: videos by day and the pull to refresh, the date filter, the upcoming/past switch, add to calendar, a tap
 * that plays; live now, today and the next days, the school and sport filters, the event dialog.
 */
package ott.nhl.ui.schedule

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.schedule.DefaultScheduleUi
import ag.sportradar.android.spott.ui.schedule.EventSchedulePageFragment
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter
import ag.sportradar.android.spott.ui.schedule.ScheduleFilterOptions
import ag.sportradar.android.spott.ui.schedule.SchedulePageFragment
import ag.sportradar.android.spott.ui.schedule.ScheduleUiDelegate

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.card.MaterialCardView

import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import ott.nhl.Launch
import ott.nhl.Launch.texts
import ott.nhl.NHLApp
import ag.sportradar.android.spott.ui.schedule.ScheduleEventDialog
import android.widget.CompoundButton
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import stubs.backend.Backend

/**
 * Tests the schedule and event schedule pages reached from the main screen, and holds helpers that
 * other tests in this package reuse: app gives the running NHLApp, and open launches MainActivity,
 * can swap the app's scheduleUiDelegate, and taps a menu entry by its text. Each test opens a page
 * through schedule or events, which wait until the page's list holds more than one item. It then
 * compares labels, a readable form of every adapter row, with what the stub backend's API returns
 * for the same query. Actions that reload the list go through reloads, which waits for an adapter
 * onChanged before the next assertion.
 */
internal val app get() = RuntimeEnvironment.getApplication() as NHLApp

/** The main screen after the user has tapped [text] in the side menu (or [menuId]); [delegate] in place of the flavour's. */
internal fun open(text: String, delegate: ScheduleUiDelegate? = null, menuId: Int = R.id.sideNavigationView): MainActivity {
    val main = Launch.toMain().get()
    // The delegate is set after the activity is up but before the menu tap, so the page created by
    // the tap can pick it up.
    delegate?.let { app.scheduleUiDelegate = it }
    val menu = main.findViewById<ViewGroup>(menuId).getChildAt(0) as RecyclerView
    // This is a depth-first search, and the first exact text match in child order wins.
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var item = find(menu) ?: error("no \"$text\" in the menu")
    // Climbs from the matched label to the first ancestor that has a click listener. If none has
    // one, the cast fails at the top of the tree.
    while (!item.hasOnClickListeners()) item = item.parent as View
    item.performClick()
    return main
}

@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScheduleTest {

    private lateinit var main: MainActivity
    /**
     * A getter, so each read looks up the current page's list again. It fails on !! when no page
     * is on show.
     */
    private val list get() = Launch.page(main)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /** Every row of the page's list as (view type, view), each made and bound by the list's adapter. */
    private fun rows(list: RecyclerView = this.list): List<Pair<Int, View>> {
        val adapter = list.adapter!!
        // Every position is built and bound straight from the adapter, off-screen ones included,
        // so the checks do not depend on what fits the screen. These views are never attached to
        // the list.
        return (0 until adapter.itemCount).map { position ->
            val type = adapter.getItemViewType(position)
            // The adapter's createViewHolder and then bindViewHolder are called, so the binding
            // code runs for each position.
            type to adapter.createViewHolder(list, type).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /** The list's row on screen that shows [text]. */
    private fun shown(text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    /** Each row as read: a day row as "day <its last text>", a section as its text, a video as its title, an event as its teams. */
    private fun labels(list: RecyclerView = this.list) = rows(list).mapNotNull { (type, view) ->
        val t = texts(view)
        // A DATE row reads as "day " plus its last text, and a VIDEO row as its second text, taken
        // as the title. An EVENT row joins the team names it has with " v ", for example "Ridge
        // Hawks v Valley Foxes". Any other type yields null, and mapNotNull drops it.
        when (type) {
            ScheduleAdapter.Type.DATE.id -> "day " + t.last()
            ScheduleAdapter.Type.HEADER.id, ScheduleAdapter.Type.EMPTY.id -> t.first()
            ScheduleAdapter.Type.VIDEO.id -> t[1]
            // Both id pairs are tried because only the views present in the bound layout give a
            // text; missing ones are skipped.
            ScheduleAdapter.Type.EVENT.id -> listOf(R.id.homeTeamName, R.id.questTeamName, R.id.homeName, R.id.guestName)
                .mapNotNull { view.findViewById<TextView>(it)?.text }.joinToString(" v ")
            else -> null
        }
    }

    private fun schedule(delegate: ScheduleUiDelegate? = null) {
        main = open("Schedule", delegate)
        // Waiting for more than one item means more than the first row has arrived before the test
        // reads the list.
        Launch.idleUntil { (Launch.page(main) as? SchedulePageFragment)?.view != null && list.adapter!!.itemCount > 1 }
    }

    private fun events(delegate: ScheduleUiDelegate? = null) {
        main = open("Events", delegate)
        Launch.idleUntil { (Launch.page(main) as? EventSchedulePageFragment)?.view != null && list.adapter!!.itemCount > 1 }
        // A further 200 ms of idling lets later updates land before the test reads rows.
        Launch.idle(200)
    }

    /** Waits until the list has been set again after [action]. */
    private fun reloads(action: () -> Unit) {
        // The observer is registered on the current adapter before action runs, so a change caused
        // by the action cannot be missed. Only onChanged counts, so range notifications such as
        // inserts do not end the wait.
        var changes = 0
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        action()
        Launch.idleUntil { changes > 0 }
        // Idles 200 ms more after the first change, so follow-up updates land before the next
        // assertion.
        Launch.idle(200)
    }

    private fun pickDate(day: LocalDate) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based while Joda's monthOfYear runs from 1 to 12, so
        // March, month 3, is passed as 2.
        picker.updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** What the schedule should read for [videos]: a day row before each day's videos. */
    private fun byDay(videos: List<Video>, day: String = "MMMM d, yyyy") =
        videos.groupBy { it.startTime.toLocalDate() }.flatMap { (date, list) -> listOf("day " + date.toString(day)) + list.map { it.title()!! } }

    /**
     * The expected upcoming schedule, optionally for one day, in byDay form. byDay groups videos
     * by local start date in first-seen order: videos A and B on one day and C on the next give
     * day row, A, B, day row, C.
     */
    private fun upcoming(day: LocalDate? = null) = byDay(app.api.getScheduleUpcoming(day).blockingGet().data)

    @Test
    fun scheduleListsVideosByDayAndRefreshes() {
        schedule()
        assertEquals(upcoming(), labels())

        // The pull to refresh loads it again.
        val swipe = Launch.page(main)!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly in place of a pull gesture. This depends on the library
        // keeping that field name.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        reloads { (pull.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        assertEquals(upcoming(), labels())
    }

    @Test
    fun dateFilterShowsThatDayAndItsResetAllDays() {
        schedule()
        val tomorrow = LocalDate.now().plusDays(1)
        shown("Date").findViewById<View>(R.id.dateContainer).performClick()
        // The date tap opens a DatePickerDialog, which pickDate confirms for tomorrow. The list
        // must then equal the upcoming schedule for that day alone.
        reloads { pickDate(tomorrow) }
        assertEquals(upcoming(tomorrow), labels())

        // The filter row shows the chosen date as MM/dd/yyyy, and its reset returns the list to
        // all upcoming days.
        reloads { shown("Selected date ${tomorrow.toString("MM/dd/yyyy")}").findViewById<View>(R.id.dateReset).performClick() }
        assertEquals(upcoming(), labels())
    }

    @Test
    fun pastSwitchShowsPastVideosAndTheDateFilterThatDay() {
        // DefaultScheduleUi gives the page the past switch, and its day rows use the long format
        // EEEE, d MMMM yyyy.
        schedule(DefaultScheduleUi())
        val day = "EEEE, d MMMM yyyy"
        reloads { shown("Past games").findViewById<CompoundButton>(R.id.switcher).isChecked = true }
        val past = app.api.getSchedulePast(null).blockingGet().data
        assertEquals(byDay(past, day), labels())
        // The past list must be non-empty and lie wholly before now, otherwise the comparison
        // above would prove nothing.
        assertTrue(past.isNotEmpty() && past.all { it.startTime.isBeforeNow })

        val yesterday = LocalDate.now().minusDays(1)
        shown("Date").findViewById<View>(R.id.dateContainer).performClick()
        reloads { pickDate(yesterday) }
        assertEquals(byDay(app.api.getSchedulePast(yesterday).blockingGet().data, day), labels())

        // Back to upcoming drops the date.
        reloads { shown("Past games").findViewById<CompoundButton>(R.id.switcher).isChecked = false }
        // The labels must equal the undated upcoming list, which shows the picked day was cleared.
        assertEquals(byDay(app.api.getScheduleUpcoming(null).blockingGet().data, day), labels())
    }

    @Test
    fun addToCalendarOpensACalendarInsertWithTitleTimesAndLinks() {
        schedule()
        val video = app.api.getScheduleUpcoming(null).blockingGet().data.first { it.startTime.isAfterNow }
        // Rows come from rows(), so the matching row is found even when it is off screen. It must
        // show a visible add to calendar button.
        val row = rows().map { it.second }.first { video.title() in texts(it) && it.findViewById<View>(R.id.addToCalendar).visibility == View.VISIBLE }
        row.findViewById<View>(R.id.addToCalendar).performClick()

        // The app wraps the calendar insert in a chooser; the insert itself is the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val insert = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.data)
        assertEquals(video.title(), insert.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(video.startTime.millis, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(video.endTime!!.millis, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        // The description must start with the video's description, contain the video deep link and
        // end with the web link built from baseUrl and the video id.
        val description = insert.getStringExtra(CalendarContract.Events.DESCRIPTION)!!
        assertTrue(description.startsWith(video.description()))
        assertTrue(description.contains("ott.nhl://video/${video.id}"))
        assertTrue(description.endsWith("View in Web: ${app.baseUrl()}/${video.id}"))
    }

    @Test
    fun tapOnAVideoPlaysIt() {
        schedule()
        val video = app.api.getScheduleUpcoming(null).blockingGet().data.first { it.isLive }
        // shown finds only rows attached to the list, so the chosen live video has to be on
        // screen.
        shown(video.title()!!).performClick()

        val player = Launch.nextStarted(main)
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        assertEquals(video.id, (player.getSerializableExtra("video") as Video).id)
    }

    /** Today's start in the app's zone, and whether [time] lies on that day. */
    private fun isToday(time: Instant) = time.atZone(ZoneId.systemDefault()).toLocalDate() == java.time.LocalDate.now()

    @Test
    fun eventScheduleShowsLiveNowTodayAndTheNextDays() {
        events()
        // Event 1 began 30 min and event 2 an hour before the backend started (both live), 3 three hours after it,
        // 4 a day after; 5 and 6 lie in the past days.
        val start = Backend.now
        // Whether events 2 and 3 fall on today depends on when the suite runs. If the backend
        // started at 23:30, event 3 lies after midnight and is listed under tomorrow's day row
        // instead of TODAY, and event 2 drops out of LIVE NOW if it began on the day before.
        val expected = listOf("Date", "LIVE NOW") +
            listOfNotNull("Ridge Hawks v Valley Foxes".takeIf { isToday(start.minus(Duration.ofHours(1))) }) +
            "Lakeside Wolves v Harbor Bears" +
            (if (isToday(start.plus(Duration.ofHours(3)))) listOf("TODAY", "Harbor Bears v Ridge Hawks") else emptyList()) +
            ("day " + LocalDate.now().plusDays(1).toString("MMMM d, yyyy")) +
            listOfNotNull("Harbor Bears v Ridge Hawks".takeIf { !isToday(start.plus(Duration.ofHours(3))) }) +
            "Valley Foxes v Lakeside Wolves"
        // labels drops the first row, the date filter row, so the test prepends that row's first
        // text to check it as well.
        assertEquals(expected, listOf(texts(rows()[0].second)[0]) + labels())
    }

    /**
     * Opens the row's dropdown and clicks the entry equal to item in the latest popup window's
     * ListView; first throws if no entry matches.
     */
    private fun chooseFromList(rowText: String, container: Int, item: String) {
        shown(rowText).findViewById<View>(container).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val items = popup.contentView as ListView
        val position = (0 until items.adapter.count).first { items.adapter.getItem(it) == item }
        reloads { items.performItemClick(null, position, 0) }
    }

    @Test
    fun schoolAndSportFiltersReloadTheEventSchedule() {
        events(object : DefaultScheduleUi() {
            override val filterOptions = ScheduleFilterOptions(false, false, schoolFilterEnabled = true, sportFilterEnabled = true)
        })
        chooseFromList("Filter school", R.id.schoolFilterContainer, "North College")
        // Day and TODAY rows are removed before comparing because their presence depends on the
        // time of day; only the North College events remain.
        assertEquals(listOf("LIVE NOW", "Lakeside Wolves v Harbor Bears", "Harbor Bears v Ridge Hawks"), labels().filter { !it.startsWith("day") && it != "TODAY" })

        chooseFromList("Filter sport", R.id.sportFilterContainer, "Basketball")
        // Adding Basketball on top of North College leaves nothing but the empty text.
        assertEquals(listOf("No games on this day"), labels())

        reloads { shown("North College").findViewById<View>(R.id.schoolFilterReset).performClick() }
        // Resetting the school keeps the Basketball filter, which leaves only tomorrow's event
        // under its day row.
        assertEquals(listOf("day " + LocalDate.now().plusDays(1).toString("EEEE, d MMMM yyyy"), "Valley Foxes v Lakeside Wolves"), labels())
    }

    @Test
    fun eventWithSeveralVideosOpensTheDialogWhoseRowPlaysItsVideo() {
        events(DefaultScheduleUi())
        // Tapping the row with Lakeside Wolves opens the event dialog, because that event has more
        // than one video.
        shown("Lakeside Wolves").performClick()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ScheduleEventDialog && dialog.isShowing)
        val rows = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // The dialog's list is read through labels too: a LIVE NOW header, then one row per video,
        // each labelled with the teams.
        assertEquals(listOf("LIVE NOW", "Lakeside Wolves v Harbor Bears", "Lakeside Wolves v Harbor Bears"), labels(rows))

        Launch.idleUntil { rows.childCount == 3 }
        // The third child, the second video, is clicked once all three rows are attached. The
        // dialog must close and the player must receive video 108.
        rows.getChildAt(2).performClick()
        assertFalse(dialog.isShowing)
        val player = Launch.nextStarted(main)
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        assertEquals(108, (player.getSerializableExtra("video") as Video).id)
    }

    @Test
    fun withoutFiltersTheScheduleFollowsTheAppsSchedule() {
        schedule(object : DefaultScheduleUi() {
            override val filterOptions = ScheduleFilterOptions(false, false)
        })
        val day = "EEEE, d MMMM yyyy"
        // With both filters off, the page follows app.schedule. The test waits until the labels
        // match its byDay form and then checks that the first row is a day row.
        Launch.idleUntil { labels() == byDay(app.schedule.value, day) }
        assertEquals(ScheduleAdapter.Type.DATE.id, rows()[0].first)

        // takeLast(1) keeps only the last video, so a change to app.schedule alone must reload the
        // list.
        reloads { app.schedule.value = app.schedule.value.takeLast(1) }
        assertEquals(byDay(app.schedule.value, day), labels())
    }

    @Test
    fun eventScheduleDateFilterShowsThatDayOrTheEmptyText() {
        events()
        val tomorrow = LocalDate.now().plusDays(1)
        shown("Date").findViewById<View>(R.id.dateContainer).performClick()
        reloads { pickDate(tomorrow) }
        assertEquals(listOf("day " + tomorrow.toString("MMMM d, yyyy")) +
            listOfNotNull("Harbor Bears v Ridge Hawks".takeIf { !isToday(Backend.now.plus(Duration.ofHours(3))) }) +
            "Valley Foxes v Lakeside Wolves", labels())

        // The same dateContainer, now showing the selected date, reopens the picker. Four days
        // after tomorrow has no events, so only the empty text remains.
        shown("Selected date ${tomorrow.toString("MM/dd/yyyy")}").findViewById<View>(R.id.dateContainer).performClick()
        reloads { pickDate(tomorrow.plusDays(4)) }
        assertEquals(listOf("No games on this day"), labels())
    }

    @Test
    fun favouriteTeamsLiveGameIsMarkedInItsColour() {
        // The fan's favourite team is team 1, the home side of the live event 1.
        check(app.userProvider!!.signIn("fan@example.com", "fan-pass-1").blockingGet())
        events()
        val wolves = app.api3.competitor(1).blockingFirst()
        fun card() = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.homeTeamName)?.text?.endsWith("Wolves") == true } as MaterialCardView
        // The stroke changes after the favourite team loads, so the test waits until it equals
        // team 1's primary colour parsed from its colour string.
        Launch.idleUntil { card().strokeColor == Color.parseColor(wolves.colors.primaryColor) }
        // Only the favourite side's name is bold; the guest name stays normal.
        assertEquals(Typeface.BOLD, card().findViewById<TextView>(R.id.homeTeamName).typeface.style)
        assertEquals(Typeface.NORMAL, card().findViewById<TextView>(R.id.questTeamName).typeface.style)
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    fun onATabletSectionsAndTheEmptyTextSpanTheGridAndEventsShareALine() {
        // The sw800dp qualifier gives a tablet layout, where the list uses a two-column grid.
        events()
        val grid = list.layoutManager as GridLayoutManager
        val types = rows().map { it.first }
        assertEquals(2, grid.spanCount)
        // Each EVENT row takes one span, so two events share a line, and every other row type
        // spans both columns.
        types.forEachIndexed { position, type ->
            assertEquals(if (type == ScheduleAdapter.Type.EVENT.id) 1 else 2, grid.spanSizeLookup.getSpanSize(position))
        }
        // At least one HEADER row must be present, so the span check above covers section rows
        // too.
        assertTrue(ScheduleAdapter.Type.HEADER.id in types)
    }
}
