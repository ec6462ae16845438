/*
 * The EPG and the team picker as a user reaches them from the main screen's menus, against the local backend:
 * channel rows of a day, the day switch, the zoom, the now line and a tap that plays; the teams and a tap that
 * opens the team's page.
 */
package ott.nhl.ui.schedule

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.ui.epg.EpgFragment
import ag.sportradar.android.spott.ui.module.ModulesPageFragment
import ag.sportradar.android.spott.ui.player.PlayerActivity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

import ott.nhl.Launch
import ott.nhl.Launch.texts
import ott.nhl.ui.teams.NHLTeamsSelectorPageFragment

@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EpgAndTeamsTest {

    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

    @Test
    fun epgShowsChannelRowsOfADayWithDaySwitchZoomAndNowLineAndATapPlays() {
        val main = open("TV Guide")
        Launch.idleUntil { (Launch.page(main) as? EpgFragment)?.view != null }
        val page = Launch.page(main)!!.requireView()
        val items = page.findViewById<ViewGroup>(R.id.channelItems)
        val channels = app.api.getChannels().blockingGet()
        fun rows() = items.children().drop(1).map { it as ViewGroup }
        fun loaded() = Launch.idleUntil { items.childCount == 1 + channels.size && rows().all { it.childCount > 0 } }
        loaded()

        // One row per channel with that day's programmes.
        val today = rows()
        assertEquals(listOf(listOf("Night Replay", "Morning Skate", "League Magazine", "Game Day Live", "Late Show"),
            listOf("Classic: 1994 Final", "Classic: Overtime Thrillers", "Classic: Rivalries")), today.map { texts(it) })

        // The now line runs through the programme on air.
        val line = page.findViewById<View>(R.id.currentTimeIndicator)
        val x = (line.layoutParams as ViewGroup.MarginLayoutParams).marginStart + line.width / 2
        val onAir = today[0].children().first { val left = (it.layoutParams as ViewGroup.MarginLayoutParams).leftMargin; x in left..left + it.width }
        assertEquals(View.VISIBLE, line.visibility)
        assertEquals(channels[0].currentlyPlaying!!.alternativeTitle, (onAir as TextView).text)

        // Next day: that day's rows, no now line; back to today.
        val date = page.findViewById<TextView>(R.id.date)
        assertTrue(date.text.startsWith(LocalDate.now().toString("EEEE").uppercase()))
        page.findViewById<View>(R.id.btnDateNext).performClick()
        loaded()
        assertTrue(date.text.startsWith(LocalDate.now().plusDays(1).toString("EEEE").uppercase()))
        assertNotSame(today[0], rows()[0])
        assertEquals(View.GONE, line.visibility)
        page.findViewById<View>(R.id.btnDatePrevious).performClick()
        loaded()
        assertEquals(View.VISIBLE, line.visibility)

        // Zoom in: a ruler label per quarter hour, programmes four times as wide.
        val width = rows()[0].getChildAt(0).layoutParams.width
        page.findViewById<ViewGroup>(R.id.channelIcons).getChildAt(0).performClick()
        loaded()
        assertEquals(96, (items.getChildAt(0) as ViewGroup).childCount)
        assertEquals(4.0, rows()[0].getChildAt(0).layoutParams.width / width.toDouble(), 0.01)

        // A tap plays the channel.
        rows()[1].getChildAt(0).performClick()
        val player = Launch.nextStarted(main)
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        assertEquals(channels[1].id, (player.getSerializableExtra("channel") as Channel).id)
        assertTrue(player.getBooleanExtra("fromEpg", false))
    }

    @Test
    fun teamsPageListsTheTeamsAndATapOpensTheTeamsPage() {
        val main = open("My team", menuId = R.id.bottomNavigationView)
        Launch.idleUntil { (Launch.page(main) as? NHLTeamsSelectorPageFragment)?.view != null }
        val list = Launch.page(main)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val pages = app.api3.teamPages().blockingFirst().body()!!.data.filter { it.competitor != null }
        Launch.idleUntil { list.adapter!!.itemCount == pages.size && list.childCount > 0 }
        assertEquals(pages.map { it.competitor!!.name }, list.children().map { texts(it).single() })

        val team = pages[2]
        list.children().first { texts(it).single() == team.competitor!!.name }.performClick()
        Launch.idleUntil { Launch.page(main) is ModulesPageFragment }
        assertEquals(team.id, Launch.page(main)!!.requireArguments().getInt("pageId"))
    }
}
