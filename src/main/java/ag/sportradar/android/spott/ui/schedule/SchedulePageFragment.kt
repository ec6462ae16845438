/*
 * Shows schedule videos in a grid, grouped under day headers. With filter options enabled, each
 * load calls the API for past or upcoming events using the shared `filter`. Otherwise it shows
 * `app.schedule` and keeps following its updates. Filter changes from the filter row come back
 * through `onDateFilterChange`, which updates `filter` and reloads. `bind` turns the video list
 * into adapter rows: the optional filter row, a header for each change of day, the videos, and an
 * empty row when there are no videos.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.SchedulePage
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.ui.base.BaseListPageFragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import org.joda.time.DateTime
import org.joda.time.LocalDate

class SchedulePageFragment : BaseListPageFragment(), ScheduleFilterChangeListener, ScheduleEventListener {

    companion object {
        fun newInstance(arguments: Bundle = Bundle()): SchedulePageFragment {
            val fragment = SchedulePageFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override val adapter = ScheduleAdapter()

    private val columns by lazy { resources.getInteger(R.integer.schedule_columns) }

    /**
     * This same object is added as the filter row, so the row's view holder reads the `pastEvents`
     * and `date` that this fragment writes.
     */
    private val filter by lazy { app.scheduleUiDelegate.getFilter(this@SchedulePageFragment) }

    /**
     * Date headers, the filter row and the empty text span the full width; each video takes one column. With 3
     * columns, a header fills a row and videos sit three across.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, columns).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    ScheduleAdapter.Type.DATE.id,
                    ScheduleAdapter.Type.FILTER.id,
                    ScheduleAdapter.Type.EMPTY.id -> columns
                    else -> 1
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The deep-link date is split on "-" into year, month and day. A value with fewer than
        // three parts, or with non-numeric parts, throws here.
        arguments?.getString("deeplinkDate")?.let {
            if (it.isNotBlank()) {
                val split = it.split("-")
                filter.date = LocalDate(split[0].toInt(), split[1].toInt(), split[2].toInt())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addItemDecoration(ScheduleItemDecoration())
    }

    override fun loadData() {
        when {
            // The filtered path fetches on every call. The unfiltered path shows the current
            // cached value at once, then rebinds on each emission.
            app.scheduleUiDelegate.filterOptions.isEnabled ->  loadScheduleWithFilter()
            else -> {
                bind(app.schedule.value)
                disposables.add(app.schedule.observable.subscribe {
                    loading(false)
                    bind(it)
                })
            }
        }
    }

    override fun onDateFilterChange(pastEvents: Boolean, date: LocalDate?) {
        filter.pastEvents = pastEvents
        filter.date = date
        loadData()
    }

    override fun onEventScheduled(video: Video) {
        ScheduleCalendarProvider.startSchedulingAppChooser(video, requireContext())
    }

    /**
     * Sport and school filter changes are ignored on this page.
     */
    override fun onSportFilterChange(id: Int) {}

    override fun onSchoolFilterChange(id: Int) {}

    private fun loadScheduleWithFilter() {
        val api = app.api
        val single: Single<SchedulePage> = when {
            filter.pastEvents -> api.getSchedulePast(filter.date)
            else -> api.getScheduleUpcoming(filter.date)
        }

        loading(true)
        // Clearing disposes of any earlier request still in flight, so a slow older response
        // cannot overwrite the rows for a newer filter.
        disposables.clear()
        disposables.add(single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading(false)
                    bind(it.data)
                }, {
                    loading(false)
                    it.printStackTrace()
                    displayError(it)
                }))
    }

    private fun bind(schedule: List<Video>) {
        val rows = mutableListOf<ScheduleAdapter.Row>()
        when {
            // The filter row comes first and appears only when the filter options are enabled.
            app.scheduleUiDelegate.filterOptions.isEnabled -> rows += filter
        }
        var lastDate: DateTime? = null
        for (video in schedule) {
            // Each start time is cut to midnight. Videos at 09:00 and 18:00 on the same day share
            // one header, and a new header is added whenever the day differs from the previous
            // video's.
            val startDateTime = video.startTime.let { DateTime(it).withTimeAtStartOfDay() }
            if (lastDate == null || lastDate != startDateTime) {
                rows += ScheduleAdapter.Date(startDateTime)
                lastDate = startDateTime
            }
            rows += ScheduleAdapter.Video(video, this)
        }
        // The empty row is added whenever there are no videos, even if the filter row is present.
        if (rows.none { it is ScheduleAdapter.Video }) {
            rows += ScheduleAdapter.Empty(TranslationManager.data?.get("app_schedule_no_events") ?: resources.getString(R.string.no_data))
        }
        adapter.setRows(rows)
    }
}
