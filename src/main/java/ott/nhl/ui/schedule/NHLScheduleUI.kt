/*
 * The team flavour's schedule: a date-only filter (no past switch), its own filter, heading, event
 * and empty rows, day headings written as heading rows (weekday over the date), and event cards that
 * mark the user's favourite team. The favourite team is followed from NHLApp once the first event
 * card is made and looked up as an SSO competitor; when it is known the cards are bound again.
 */
package ott.nhl.ui.schedule

import ag.sportradar.android.spott.api3.model.Competitor
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.schedule.DefaultScheduleUi
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter
import ag.sportradar.android.spott.ui.schedule.ScheduleFilterOptions

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.ref.WeakReference

import ott.nhl.NHLApp
import ott.nhl.R

class NHLScheduleUI : DefaultScheduleUi() {

    override val filterOptions = ScheduleFilterOptions(dateFilterEnabled = true, pastEventsFilterEnabled = false)

    override fun filterLayoutId() = R.layout.nhl_schedule_filter
    override fun itemHeaderLayoutId() = R.layout.nhl_schedule_header

    override fun filterDatePattern() = "MM/dd/yyyy"

    /** Null while no favourite team is chosen or it is still being looked up. */
    private var favoriteCompetitor: Competitor? = null
    private var favoriteDisposable: Disposable? = null

    /** The list that last showed event cards, bound again when the favourite team is known. */
    private var eventList: WeakReference<RecyclerView.Adapter<*>>? = null

    override fun createViewHolder(parent: ViewGroup, type: ScheduleAdapter.Type): RecyclerView.ViewHolder? =
        when (type) {
            ScheduleAdapter.Type.FILTER -> NHLScheduleFilterViewHolder(parent)
            ScheduleAdapter.Type.DATE, ScheduleAdapter.Type.HEADER -> NHLScheduleHeaderViewHolder(parent)
            ScheduleAdapter.Type.EVENT -> {
                followFavoriteTeam(parent.context)
                NHLScheduleEventViewHolder(parent)
            }
            ScheduleAdapter.Type.EMPTY -> NHLScheduleEmptyViewHolder(parent)
            else -> null
        }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, row: ScheduleAdapter.Row): Boolean {
        when (holder) {
            is NHLScheduleFilterViewHolder -> holder.bind(row as ScheduleAdapter.Filter)
            is NHLScheduleHeaderViewHolder -> holder.bind(
                row as? ScheduleAdapter.Header ?: (row as ScheduleAdapter.Date).dateTime.let {
                    ScheduleAdapter.Header(it.toString("EEEE"), it.toString("MMMM d, yyyy"))
                }
            )
            is NHLScheduleEventViewHolder -> {
                eventList = WeakReference(holder.bindingAdapter)
                holder.bind(row as ScheduleAdapter.Event, favoriteCompetitor)
            }
            is NHLScheduleEmptyViewHolder -> holder.bind(row as ScheduleAdapter.Empty)
            else -> return false
        }
        return true
    }

    /** Keeps [favoriteCompetitor] in step with the user's favourite team id (0: none) for the app's life. */
    private fun followFavoriteTeam(context: Context) {
        if (favoriteDisposable != null) return
        val app = context.getApp() as NHLApp
        favoriteDisposable = app.usersFavoriteTeamId
            .switchMap { id ->
                if (id <= 0) Observable.just(emptyList())
                else app.api3.competitor(id).map { listOf(it) }.onErrorReturnItem(emptyList()).subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                favoriteCompetitor = it.firstOrNull()
                eventList?.get()?.notifyDataSetChanged()
            }
    }
}
