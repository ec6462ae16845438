/*
 * Shows a schedule of events in a grid, optionally preceded by a date filter row, an
 * add-to-calendar button and school and sport filter rows. loadData gates the schedule request on
 * the school and sport option lists. If an enabled filter has not been loaded yet, loadData
 * fetches it first, and the fetch callback calls loadData again. The schedule response is sorted
 * by start time and passed to bind, which groups it into live, today and per-day sections before
 * handing the rows to the adapter. Filter change callbacks update this shared filter state and
 * reload, and onDestroyView disposes any pending filter fetch.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.EventSchedulePage
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.isToday
import ag.sportradar.android.spott.ui.base.BaseListPageFragment
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter.AddToCalendarButton
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter.Date
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter.Empty
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter.Event
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter.Header
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter.Row
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter.SchoolFilter
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter.SportFilter

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

class EventSchedulePageFragment : BaseListPageFragment(), ScheduleEventListener, ScheduleFilterChangeListener {

    private val columns: Int by lazy { resources.getInteger(R.integer.schedule_columns) }
    /**
     * The same filter object is added as a row in bind and changed by onAttach and
     * onDateFilterChange, so its date and past-events flag carry over between reloads.
     */
    private val filter = ScheduleAdapter.Filter(this, true, null, LocalDate().minusYears(5), LocalDate().plusYears(1), 1)
    private var schoolFilter: ScheduleAdapter.SchoolFilter? = null
    private var sportFilter: ScheduleAdapter.SportFilter? = null
    /**
     * These are non-null only while a fetch is running. loadData uses them to avoid starting the
     * same fetch twice.
     */
    private var schoolFilterDisposable: Disposable? = null
    private var sportFilterDisposable: Disposable? = null
    override val adapter = ScheduleAdapter()
    private val timeZone: DateTimeZone by lazy { app.timeZone }

    /**
     * With schedule_columns at 2 and filters side by side, the grid has 4 spans: filter and button
     * rows take 2 each, so they sit in pairs, and every other row takes all 4. Otherwise the grid
     * has 2 spans: filter, button, date, header, divider and empty rows fill the width, and each
     * event takes 1, so events sit two per line.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val filtersSideBySide = app.scheduleUiDelegate.filterOptions.displayFiltersSideBySide
        val columns = if (filtersSideBySide) this.columns * 2 else this.columns
        return GridLayoutManager(context, columns).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = when {
                    filtersSideBySide && adapter.getItemViewType(position).let { it == ScheduleAdapter.Type.FILTER.id || it == ScheduleAdapter.Type.SCHOOL_FILTER.id || it == ScheduleAdapter.Type.SPORT_FILTER.id || it == ScheduleAdapter.Type.ADD_TO_CALENDAR.id } -> columns / 2
                    filtersSideBySide -> columns
                    !filtersSideBySide && adapter.getItemViewType(position).let { it == ScheduleAdapter.Type.FILTER.id || it == ScheduleAdapter.Type.SCHOOL_FILTER.id || it == ScheduleAdapter.Type.SPORT_FILTER.id || it == ScheduleAdapter.Type.ADD_TO_CALENDAR.id || it == ScheduleAdapter.Type.DATE.id || it == ScheduleAdapter.Type.HEADER.id || it == ScheduleAdapter.Type.DIVIDER.id || it == ScheduleAdapter.Type.EMPTY.id } -> columns
                    else -> 1
                }
            }
        }
    }

    companion object {
        fun newInstance(arguments: Bundle = Bundle()) =
            EventSchedulePageFragment().apply { this.arguments = arguments }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The deep-link date must have at least three dash-separated integer parts, read as year,
        // month and day. Fewer parts or non-numeric parts throw here.
        arguments?.getString("deeplinkDate")?.let {
            if (it.isNotBlank()) {
                it.split("-").apply {
                    filter.date = LocalDate(get(0).toInt(), get(1).toInt(), get(2).toInt())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With clipToPadding off and a 15 dp bottom padding, the last row can scroll clear of the
        // bottom edge while other rows still draw into the padding.
        recyclerView.addItemDecoration(ScheduleItemDecoration())
        recyclerView.clipToPadding = false
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            15.toPx()
        )
    }

    override fun onDestroyView() {
        // Each disposable is nulled after disposing, so the in-flight guard in loadData does not
        // block fresh fetches once the view is recreated.
        schoolFilterDisposable?.dispose()
        schoolFilterDisposable = null
        sportFilterDisposable?.dispose()
        sportFilterDisposable = null
        super.onDestroyView()
    }

    override fun loadData() {
        if (app.scheduleUiDelegate.filterOptions.schoolFilterEnabled) {
            when {
                // Returning here is enough because the running fetch calls loadData again when it
                // finishes. If the fetch failed, the filter stays null and the next loadData
                // retries it.
                schoolFilterDisposable != null -> return
                schoolFilter == null -> return loadSchoolFilter()
            }
        }

        if (app.scheduleUiDelegate.filterOptions.sportFilterEnabled) {
            when {
                sportFilterDisposable != null -> return
                sportFilter == null -> return loadSportFilter()
            }
        }

        loading(true)

        // withZoneRetainFields keeps midnight as the wall-clock time in the app time zone. A
        // selected date therefore queries exactly one day, from that midnight to the next one.
        val date = filter.date
            ?.toDateTimeAtStartOfDay()
            ?.withZoneRetainFields(timeZone)
        val nextDay = date?.plusDays(1)
        // Without a selected date the schedule shows the coming week
        val from = date ?: DateTime.now(timeZone).withTimeAtStartOfDay()
        val until = nextDay ?: from.plusDays(7)

        // Clearing cancels any earlier schedule request, so a slow stale response cannot overwrite
        // the rows for the current filters.
        disposables.clear()
        disposables.add(
            app.api.getEventSchedule(
                from,
                until,
                schoolFilter?.selectedId?.takeIf { it > 0 },
                sportFilter?.selectedId?.takeIf { it > 0 },
                "159283,167702"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { page: EventSchedulePage?, error: Throwable? ->
                    loading(false)
                    when {
                        error != null -> displayError(error)
                        else -> bind(page?.data?.sortedBy { it.startTime } ?: emptyList())
                    }
                }
        )
    }

    private fun loadSchoolFilter() {
        schoolFilterDisposable = app.api.clientMetaData(985)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response, error ->
                schoolFilterDisposable = null
                when {
                    error != null -> {
                        loading(false)
                        displayError(error)
                    }
                    else -> {
                        val data = response?.data?.sortedBy { it.name } ?: emptyList()
                        // The list is sorted by name, and -1 means nothing is selected.
                        schoolFilter = ScheduleAdapter.SchoolFilter(this, data, -1)
                        loadData()
                    }
                }
            }
    }

    private fun loadSportFilter() {
        sportFilterDisposable = app.api.catalogueCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response, error ->
                sportFilterDisposable = null
                when {
                    error != null -> {
                        loading(false)
                        displayError(error)
                    }
                    else -> {
                        val excludeIds = app.scheduleUiDelegate.filterOptions.sportFilterExcludeIds
                        // Keeps only the children of one fixed nested category path, minus the
                        // configured exclusions. If either category is missing, the list is empty.
                        // The row is then hidden in bind, but sportFilter stays non-null, so it is
                        // not fetched again.
                        val data = response?.data?.find { it.id == 21285 }?.children?.find { it.id == 21295 }?.children?.filterNot { it.id in excludeIds }?.sortedBy { it.name } ?: emptyList()
                        sportFilter = ScheduleAdapter.SportFilter(this, data, -1)
                        loadData()
                    }
                }
            }
    }

    private fun bind(events: List<Video.Event>) {
        var date: DateTime? = null
        val rows = mutableListOf<Row>()

        if (app.scheduleUiDelegate.filterOptions.isEnabled) {
            rows += filter
        }

        if (app.scheduleUiDelegate.filterOptions.addToCalendarButtonEnabled) {
            rows += AddToCalendarButton { app.scheduleUiDelegate.onAddToCalendarButtonClick(requireContext()) }
        }

        // The school and sport rows are added only when they have options, so a failed or empty
        // lookup shows no dropdown.
        if (app.scheduleUiDelegate.filterOptions.schoolFilterEnabled && schoolFilter?.data?.isNotEmpty() == true) {
            rows += schoolFilter as SchoolFilter
        }

        if (app.scheduleUiDelegate.filterOptions.sportFilterEnabled && sportFilter?.data?.isNotEmpty() == true) {
            rows += sportFilter as SportFilter
        }

        // liveNow takes events with any live video. The two today lists take events whose videos
        // are all not live and start today in the app zone: upcoming ones are Announced, and the
        // others have status Live or Delivered.
        val liveNow = events.filter { it.content?.any { content ->  content.isLive } == true }
        val todayElementsUpcoming = events.filter { it.content?.all { video -> !video.isLive && video.startTime.withZone(timeZone).isToday && video.status?.type() == Video.Status.Type.Announced } == true }
        val todayElementsLive = events.filter { it.content?.all { video -> !video.isLive && video.startTime.withZone(timeZone).isToday && (video.status?.type() == Video.Status.Type.Live || video.status?.type() == Video.Status.Type.Delivered) } == true }

        if (liveNow.isNotEmpty()) {
            rows += Header("LIVE NOW")
            rows += liveNow.map { Event(it) }
        }

        if (todayElementsUpcoming.isNotEmpty() || todayElementsLive.isNotEmpty()) {
            rows += Header("TODAY")
            rows += todayElementsUpcoming.map { Event(it) }

            // The divider only appears when both today groups are present, separating upcoming
            // events from finished ones.
            if (todayElementsUpcoming.isNotEmpty() && todayElementsLive.isNotEmpty()) {
                rows += ScheduleAdapter.Divider()
            }

            rows += todayElementsLive.map { Event(it) }
        }

        // The remaining events stay in start-time order, so a Date header is emitted whenever the
        // day changes. For example, two events on one day and one on the next give Date, Event,
        // Event, Date, Event.
        events.minus(liveNow.toSet().plus(todayElementsUpcoming).plus(todayElementsLive)).forEach {
            val startOfDay = DateTime(it.startTime).withZone(timeZone).withTimeAtStartOfDay()

            if (date == null || date != startOfDay) {
                date = startOfDay
                rows += Date(startOfDay)
            }

            rows += Event(it)
        }

        // Filter, header and date rows do not count here, so a schedule with only headers still
        // shows the empty message. The translated text is used if present, with the string
        // resource as the fallback.
        if (rows.none { it is Event }) {
            rows += Empty(TranslationManager.data?.get("app_schedule_no_events") ?: resources.getString(R.string.no_data))
        }

        adapter.setRows(rows)
    }

    override fun onDateFilterChange(pastEvents: Boolean, date: LocalDate?) {
        // Changing the date reloads a one-day window. The past-events flag is only stored on the
        // filter row and is not read by loadData.
        filter.pastEvents = pastEvents
        filter.date = date
        loadData()
    }

    override fun onSchoolFilterChange(id: Int) {
        schoolFilter?.selectedId = id
        loadData()
    }

    override fun onSportFilterChange(id: Int) {
        sportFilter?.selectedId = id
        loadData()
    }

    override fun onEventScheduled(video: Video) {
    }
}
