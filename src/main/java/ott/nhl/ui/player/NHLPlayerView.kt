/*
 * Hosts the video player on the NHL watch screen and, beside or below it, shows tabs for the box
 * score, the two-day game schedule and timeline markers, plus a lane of related videos. A video
 * change runs loadData, which cancels every running subscription, resets the cached results and
 * starts four independent requests. Each request, whether it succeeds or fails, lands on the main
 * thread and calls createItems, which rebuilds the list for the selected tab from whatever has
 * arrived so far. Tabs are built only once translations load; until then selectedTab keeps its
 * default.
 */
package ott.nhl.ui.player

import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.api.model.BoxScoreResponse
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.Team
import ag.sportradar.android.spott.api.model.TimelineMarkerEvent
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.player.PlayerView
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter
import ag.sportradar.android.spott.ui.video.EventPageAdapter

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

import ott.nhl.R
import ott.nhl.databinding.NhlPlayerBinding
import ott.nhl.ui.helper.BroadCastOverlayHelper
import ott.nhl.ui.player.adapter.NHLPlayerTabsAdapter

/**
 * Acts as the PlayerView for the host and listens to its own TabLayout, so tab clicks switch which
 * item list createItems builds.
 */
class NHLPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerView, TabLayout.OnTabSelectedListener {

    /**
     * Inflating with attach set to true adds the layout's children to this FrameLayout at
     * construction. Fields reached with ?. are nullable in the binding, so calls on them are
     * skipped in layouts that lack those views.
     */
    private val binding = NhlPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    private val tabsAdapter = NHLPlayerTabsAdapter()
    private val lanesAdapter = EventPageAdapter()
    /**
     * Holds every request of the current video; loadData and onDestroy clear it, so no callback
     * can write state after a video switch or teardown.
     */
    private val disposables = CompositeDisposable()

    private var currentVideo: Video? = null
    private var relatedVideos: List<Video> = emptyList()
    /**
     * Captured when picture-in-picture starts and put back when it ends; it stays null until the
     * first entry.
     */
    private var initialPlayerContainerLayoutParams: ConstraintLayout.LayoutParams? = null
    private var timelineMarkerEventsByPeriod: Map<String, List<TimelineMarkerEvent>>? = null
    private var timelineMarkerTeams: List<Team>? = null
    /**
     * An empty value means no period is chosen; createTimelineMarkerItems replaces any value that
     * the current markers do not contain.
     */
    private var selectedTimelineMarkerPeriod = ""
    private var events: List<Video.Event> = emptyList()
    private var boxScore: BoxScoreResponse? = null

    private var firstTime = true
    private var pagesCreated = false

    /**
     * Decides which branch createItems builds; only onTabSelected changes it.
     */
    private var selectedTab = NHLPlayerTabs.SCORE_BORD

    init {
        binding.lanesRecyclerView?.adapter = lanesAdapter
        binding.lanesRecyclerView?.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = tabsAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        binding.lanesLoadingScreen?.hide()
        binding.loadingProgress.hide()

        // Shows an empty related-videos lane until loadData clears the rows and createItems fills
        // them on tablets.
        lanesAdapter.setRows(listOf(EventPageAdapter.Row.VideoLane("app_related_video_title", emptyList())))
    }

    override fun view(): View {
        return this
    }

    override fun playerContainer(): ViewGroup {
        return binding.playerContainer
    }

    override fun playerOverlayContainer(): ViewGroup {
        return binding.playerOverlayContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {}

    /**
     * A null video still reaches loadData, which returns at once because currentVideo is null, so
     * the title, date and lists keep their old content.
     */
    override fun onVideoChanged(video: Video?) {
        currentVideo = video
        if (video != null) {
            binding.title.text = video.title()
            // getDate prints day.month.year in the app zone and reorders it, so 07.March.<year>
            // becomes "March 07, <year>".
            binding.date.text = video.startTime
                .withZone(context.app.timeZone)
                .getDate()

            if (!pagesCreated) {
                pagesCreated = true
            }
            if (firstTime) {
                firstTime = false
            }
        }
        loadData()
    }

    /**
     * A null event empties and hides the broadcast selector. Otherwise the selector is shown and
     * handed to a new helper, which is not stored.
     */
    override fun onEventChanged(event: Video.Event?, video: Video) {
        if (event == null) {
            binding.broadcastSelectorContainer.removeAllViews()
            binding.broadcastSelectorContainer.isVisible = false
        } else {
            binding.broadcastSelectorContainer.isVisible = true
            BroadCastOverlayHelper(binding.broadcastSelectorContainer, event, BroadCastOverlayHelper.BroadCastOverlayType.PLAYER, video)
        }
    }

    override fun onChannelChanged(channel: Channel?) {}

    override fun onConfigLoaded(config: Config) {}

    /**
     * Entering picture-in-picture hides everything except the player and stretches its container
     * to fill this view. Leaving restores the views, but both loading indicators stay hidden even
     * if a request is still in flight.
     */
    override fun onPiPModeChanged(isInPiPMode: Boolean) {
        if (isInPiPMode) {
            binding.infoBox.isVisible = false
            binding.tabLayout.isVisible = false
            binding.recyclerView.isVisible = false
            binding.lanesRecyclerView?.isVisible = false
            binding.lanesBackground?.isVisible = false
            binding.lanesLoadingScreen?.isVisible = false
            binding.loadingProgress.isVisible = false

            // The cast throws if the container's parent does not give it ConstraintLayout params.
            initialPlayerContainerLayoutParams = playerContainer().layoutParams as ConstraintLayout.LayoutParams
            playerContainer().layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            binding.infoBox.isVisible = true
            binding.tabLayout.isVisible = true
            binding.recyclerView.isVisible = true
            binding.lanesRecyclerView?.isVisible = true
            binding.lanesBackground?.isVisible = true
            binding.loadingProgress.isVisible = false

            initialPlayerContainerLayoutParams?.let { playerContainer().layoutParams = it }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tag is set in createTabLayout, so the cast holds only for tabs created there.
        selectedTab = tab.tag as NHLPlayerTabs
        updateTab(tab, true)
        createItems()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        updateTab(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        updateTab(tab, true)
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        // The tab list and its labels exist only after this runs; createItems then fills the list
        // for selectedTab.
        createTabLayout(binding.tabLayout, data)
        createItems()
    }

    override fun onDestroy() {
        disposables.clear()
    }

    private fun createTabLayout(tabLayout: TabLayout, translationsData: TranslationsData) {
        // Removing tabs does not remove this listener. addOnTabSelectedListener skips a listener
        // that is already registered, so calling this again does not cause duplicate callbacks.
        tabLayout.removeAllTabs()
        NHLPlayerTabs.values().forEach { tab ->
            val tabItem = tabLayout.newTab()
            tabItem.tag = tab
            // The test gives the same result on every pass. A single tab uses the scrollable mode
            // and vertical layout; several tabs share the width with the horizontal layout.
            if (NHLPlayerTabs.values().size == 1) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                tabItem.setCustomView(R.layout.nhl_player_page_tab_item_vertical)
            } else {
                tabLayout.tabMode = TabLayout.MODE_FIXED
                tabItem.setCustomView(R.layout.nhl_player_page_tab_item_horizontal)
            }
            val label = translationsData.opt(tab.titleKey)
            tabItem.view.findViewById<ImageView>(R.id.icon)?.setImageResource(tab.icon)
            tabItem.view.findViewById<TextView>(R.id.text)?.text = label
            // Every tab starts grey. addTab selects the first tab added to an empty layout before
            // the listener is attached, so the selectTab call below reaches onTabReselected, which
            // colours that tab blue without changing selectedTab.
            updateTab(tabItem, false)
            tabLayout.addTab(tabItem)
        }
        tabLayout.addOnTabSelectedListener(this)
        tabLayout.selectTab(tabLayout.getTabAt(0))
    }

    private fun updateTab(tab: TabLayout.Tab, isSelected: Boolean) {
        // The same colour tints the icon with SRC_ATOP and colours the label, so both change
        // together.
        val color = ContextCompat.getColor(context, if (isSelected) R.color.nhl_blue else R.color.nhl_gray_light)
        tab.view.findViewById<ImageView>(R.id.icon)?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        tab.view.findViewById<TextView>(R.id.text)?.setTextColor(color)
    }

    private fun DateTime.getDate(): String {
        // The printed date is split on dots and the parts are reordered as month, day, year.
        val date = DateTimeFormat.forPattern("dd.MMMM.YYYY").print(this).split(".")
        return "${date[1]} ${date[0]}, ${date[2]}"
    }

    private fun loadData() {
        val video = currentVideo ?: return

        // Subscriptions are cleared before the fields are reset, so a late response for the
        // previous video cannot refill them.
        disposables.clear()
        relatedVideos = emptyList()
        boxScore = null
        timelineMarkerTeams = null
        timelineMarkerEventsByPeriod = null
        events = emptyList()
        tabsAdapter.setData(emptyList())
        lanesAdapter.setRows(emptyList())

        // The four requests finish in any order, and each completion rebuilds the items, so
        // partial data is shown as it arrives. loadingProgress hides on the first completion of
        // any request, not the last.
        loadScores(video)
        loadEvents()
        loadTimelineMarker(video)
        loadRelatedVideos(video)
    }

    private fun loadRelatedVideos(video: Video) {
        binding.lanesLoadingScreen?.show()
        binding.loadingProgress.show()
        // Both the success and error paths hide the loaders and rebuild; on failure the lane is
        // emptied rather than keeping stale videos.
        disposables.add(context.app.api.getRelatedContent(video.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                relatedVideos = it.data
                binding.lanesLoadingScreen?.hide()
                binding.loadingProgress.hide()
                createItems()
            }, {
                it.printStackTrace()
                relatedVideos = emptyList()
                binding.lanesLoadingScreen?.hide()
                binding.loadingProgress.hide()
                createItems()
            }))
    }

    private fun loadScores(video: Video) {
        binding.loadingProgress.show()
        disposables.add(context.app.api.getBoxScore(video.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A failure keeps boxScore null, so createScoreItems shows the no-data row.
                boxScore = it
                binding.loadingProgress.hide()
                createItems()
            }, {
                it.printStackTrace()
                binding.loadingProgress.hide()
                createItems()
            }))
    }

    private fun loadTimelineMarker(video: Video) {
        // Reload the timeline markers right away and then once a minute
        disposables.add(Observable.interval(0, 60, TimeUnit.SECONDS)
            .flatMapSingle { context.app.api.getTimelineMarker(video.id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.loadingProgress.hide()
                timelineMarkerTeams = it.teams
                // Null events are treated as an empty list, so the map becomes empty and the
                // timeline tab shows its no-data row.
                createTimelineMarkerEventsByPeriods(it.events ?: emptyList())
                createItems()
            }, {
                binding.loadingProgress.hide()
                createTimelineMarkerEventsByPeriods(emptyList())
                createItems()
            }))
    }

    private fun loadEvents() {
        val timeZone = context.app.timeZone
        // Midnight is taken in the app zone; the window covers two days from there.
        val from = DateTime.now(timeZone).withTimeAtStartOfDay()
        val to = from.plusDays(2)
        disposables.add(context.app.api.getEventSchedule(from, to, null, null, "259346")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On failure the events stay empty, and the live-games tab falls back to its empty
                // row.
                events = it.data
                binding.loadingProgress.hide()
                createItems()
            }, {
                it.printStackTrace()
                binding.loadingProgress.hide()
                createItems()
            }))
    }

    private fun createTimelineMarkerEventsByPeriods(events: List<TimelineMarkerEvent>) {
        // Groups markers by period, copying and re-sorting that period's list by time each time a
        // marker is added. For example, markers in periods 1, 2 and 1 yield {1: [a, c], 2: [b]},
        // with each list in time order.
        timelineMarkerEventsByPeriod = events.fold(mutableMapOf<String, MutableList<TimelineMarkerEvent>>()) { result, event ->
            val list = result.getOrDefault(event.period, mutableListOf()).toMutableList()
            list += event
            if (list.size > 1) {
                list.sortBy { it.time }
            }
            result[event.period] = list
            result
        }
    }

    /**
     * Rebuilds the whole list on every call and is re-entered from each request callback, from tab
     * and period selection, and from translations loading.
     */
    private fun createItems() {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val data = TranslationManager.data
        val items = mutableListOf<Any>()
        // The preference defaults to true, so scores and timeline markers stay hidden unless it is
        // stored as false.
        val hideScores = SettingsManager(context).sharedPreferences.getBoolean("nhl_hide_scores", true)
        val visible = !hideScores
        when (selectedTab) {
            NHLPlayerTabs.SCORE_BORD -> {
                if (visible) {
                    items.addAll(createScoreItems())
                } else {
                    items += NHLPlayerTabsAdapter.ScoreVisibilityOff()
                }
            }
            NHLPlayerTabs.LIVE_GAMES -> {
                items.addAll(createEventItems())
            }
            NHLPlayerTabs.TIMELINE -> {
                if (visible) {
                    items.addAll(createTimelineMarkerItems())
                } else {
                    items += NHLPlayerTabsAdapter.ScoreVisibilityOff()
                }
            }
            else -> {}
        }

        // Tablets show related videos in the separate lanes list and pass the raw translation key.
        // Phones append them as the last row of the tab list with the translated title.
        if (isTablet) {
            lanesAdapter.setRows(listOf(EventPageAdapter.Row.VideoLane("app_related_video_title", relatedVideos)))
        } else {
            items += NHLPlayerTabsAdapter.VideoLane(data?.get("app_related_video_title") ?: "", relatedVideos)
        }
        tabsAdapter.setData(items)
    }

    /**
     * Ordering is: live games, upcoming games starting on today's date, completed games by day,
     * then later upcoming days.
     */
    private fun createEventItems(): List<Any> {
        val list = mutableListOf<Any>()
        val timezone = context.app.timeZone
        val today = LocalDate.now()

        // An event with null content matches none of the three filters. An event whose content
        // mixes live and non-live entries can appear in more than one group.
        val liveEvents = events.filter { event -> event.content?.any { it.isLive } == true }
        val upcomingEvents = events.filter { event -> event.content?.any { !it.isLive && it.startTime.isAfterNow } == true }
        val pastEvents = events.filter { event -> event.content?.any { !it.isLive && it.startTime.isBeforeNow } == true }

        val upcomingEventsListByDay = mutableListOf<Any>()
        val upcomingEventsList = mutableListOf<Any>()
        val pastEventsByDay = mutableListOf<Any>()

        if (liveEvents.isNotEmpty()) {
            val header = TranslationManager.data?.get("mobile_app_app_schedule_live_title") ?: "Live Now"
            list.add(ScheduleAdapter.Header(header))
            list.addAll(liveEvents)
        }

        if (upcomingEvents.isNotEmpty()) {
            val header = TranslationManager.data?.get("mobile_app_app_schedule_later_live_title") ?: "Upcoming"
            upcomingEvents
                .groupBy { it.startTime.withZone(timezone).toLocalDate() }
                .forEach { (date, events) ->
                    if (today.isEqual(date)) {
                        upcomingEventsList += ScheduleAdapter.Header(header, date.toString("MMM, dd"))
                        upcomingEventsList.addAll(events)
                    } else {
                        upcomingEventsListByDay += ScheduleAdapter.Header(header, date.toString("MMM, dd"))
                        upcomingEventsListByDay.addAll(events)
                    }
                }
        }

        if (pastEvents.isNotEmpty()) {
            val header = TranslationManager.data?.get("mobile_app_app_schedule_pastevents_live_title") ?: "Completed Games"
            pastEvents
                .groupBy { it.startTime.withZone(timezone).toLocalDate() }
                .forEach { (date, events) ->
                    pastEventsByDay += ScheduleAdapter.Header(header, date.toString("EEEE MMM, dd"))
                    pastEventsByDay.addAll(events)
                }
        }

        // Adding later days after past games keeps today's upcoming games right under the live
        // ones.
        list.addAll(upcomingEventsList)
        list.addAll(pastEventsByDay)
        list.addAll(upcomingEventsListByDay)

        // Placed only when all three groups are empty.
        if (list.isEmpty()) {
            val text = TranslationManager.data?.get("app_schedule_no_events") ?: ""
            list += ScheduleAdapter.Empty(text)
        }
        return list
    }

    /**
     * Pairs teams and scoring by index and returns at most two rows. If both lists are present but
     * one is empty, no row is added and no empty-state row either.
     */
    private fun createScoreItems(): List<Any> {
        val data = TranslationManager.data
        val items = mutableListOf<Any>()
        val teams = boxScore?.teams
        val scores = boxScore?.scoring
        if (teams == null || scores == null) {
            val text = data?.get("app_scores_no_data_label") ?: "app_scores_no_data_label"
            items += ScheduleAdapter.Empty(text)
        } else {
            if (teams.isNotEmpty() && scores.isNotEmpty()) {
                items += NHLPlayerTabsAdapter.Score(teams[0], scores[0])
            }
            if (teams.size > 1 && scores.size > 1) {
                items += NHLPlayerTabsAdapter.Score(teams[1], scores[1])
            }
        }
        return items
    }

    private fun createTimelineMarkerItems(): List<Any> {
        val data = TranslationManager.data
        val items = mutableListOf<Any>()

        val events = timelineMarkerEventsByPeriod
        if (events != null) {
            // Keys sort as strings, so a period "10" would come before "2".
            val periods = events.keys.sorted()
            if (periods.isNotEmpty()) {
                // The chosen period survives reloads while the markers have it; when none is
                // chosen yet, or another video's markers lack it, the first key in string order
                // becomes selected.
                if (selectedTimelineMarkerPeriod !in periods) {
                    selectedTimelineMarkerPeriod = periods.first()
                }

                // Choosing a period stores it and rebuilds the list, so the choice survives later
                // polls.
                items += NHLPlayerTabsAdapter.TimelineMarkerPeriods(periods, selectedTimelineMarkerPeriod) {
                    selectedTimelineMarkerPeriod = it
                    createItems()
                }
                items.addAll((events[selectedTimelineMarkerPeriod] ?: emptyList())
                    .map {
                        // A marker whose team id matches no listed team gets a null team. A click
                        // parses the marker time and seeks, but only when the view sits inside a
                        // PlayerActivity.
                        NHLPlayerTabsAdapter.TimelineMarkerEventItem(it, timelineMarkerTeams?.firstOrNull { team -> team.id == it.team }) { event ->
                            val time = DateTime.parse(event.time)
                            (context as? PlayerActivity)?.seekToUnixTimeStamp(time.millis)
                        }
                    })
                return items
            }
        }

        // Reached before the first marker response arrives, and also when the markers contain no
        // periods.
        val text = data?.get("app_timeline_no_data_label") ?: "No data"
        items += ScheduleAdapter.Empty(text)
        return items
    }
}
