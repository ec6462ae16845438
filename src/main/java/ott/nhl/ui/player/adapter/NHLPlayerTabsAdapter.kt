/*
 * Renders the player tab as a RecyclerView list that mixes score rows, video events, timeline
 * period selectors and event markers, video lanes, schedule empty and header rows, and a
 * hidden-score placeholder. Callers pass a List<Any> to setData, which replaces the list and
 * redraws everything. getItemViewType maps each item's runtime class to a view-type constant,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder picks a branch by holder
 * class and casts the item back to the type that holder needs. Score rows also share pending
 * state, so that two team-name views are shortened together.
 */
package ott.nhl.ui.player.adapter

import ag.sportradar.android.spott.api.model.Team
import ag.sportradar.android.spott.api.model.TimelineMarkerEvent
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.shortedTeamNamesOnLayoutChange
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosBoxViewHolder
import ag.sportradar.android.spott.ui.schedule.ScheduleAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ott.nhl.R
import ott.nhl.databinding.NhlPlayerScoreVisibilityOffBinding
import ott.nhl.databinding.NhlPlayerTabScoreBordItemBinding
import ott.nhl.databinding.NhlPlayerTabVideoItemBinding
import ott.nhl.databinding.NhlPlayerTimelinePeriodsLaneBinding
import ott.nhl.ui.module.item.NHLEventItemViewHolder
import ott.nhl.ui.module.item.NHLScoreItemViewHolder
import ott.nhl.ui.player.viewholder.NHLPlayerPageScoreVisibilityOffViewHolder
import ott.nhl.ui.player.viewholder.NHLPlayerPageTimelineEventItemViewHolder
import ott.nhl.ui.player.viewholder.NHLPlayerPageTimelinePeriodsLaneViewHolder
import ott.nhl.ui.schedule.NHLScheduleEmptyViewHolder
import ott.nhl.ui.schedule.NHLScheduleHeaderViewHolder

class NHLPlayerTabsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_SCORE_ITEM = 0
        private const val TYPE_EVENT = 1
        private const val TYPE_TIMELINE_PERIODS_LANE = 2
        private const val TYPE_TIMELINE_EVENT_ITEM = 3
        private const val TYPE_VIDEOS_MODULE_LANE = 4
        private const val TYPE_EMPTY_ITEM = 5
        private const val TYPE_SCORE_VISIBILITY_OFF = 6
        private const val TYPE_SCHEDULE_HEADER = 7
    }

    /**
     * Every assignment goes through this setter and calls notifyDataSetChanged, so every row is
     * rebound with no diffing.
     */
    private var items: List<Any> = emptyList()
    private set(value) {
        field = value
        notifyDataSetChanged()
    }

    /**
     * Holds the team-name view and score of a score row that is still waiting for its partner row;
     * it is null when no row is waiting.
     */
    private var scoreTeamNameData: Pair<TextView, Score>? = null

    /**
     * The nested name hides the API Score type, so the API class has to be written with its full
     * name here.
     */
    data class Score(val team: Team, val scores: List<ag.sportradar.android.spott.api.model.Score>)

    class TimelineMarkerPeriods(
        val periods: List<String>,
        val selectedPeriod: String,
        val onPeriodSelected: (String) -> Unit
    )

    data class TimelineMarkerEventItem(
        val event: TimelineMarkerEvent,
        val team: Team?,
        val onEventClick: (TimelineMarkerEvent) -> Unit
    )

    data class VideoLane(val title: String, val videos: List<Video>)

    /**
     * Carries no data; only its class matters, because that class selects
     * TYPE_SCORE_VISIBILITY_OFF.
     */
    class ScoreVisibilityOff

    /**
     * Any item whose class is not one of the eight classes listed in getItemViewType makes
     * onCreateViewHolder throw.
     */
    fun setData(items: List<Any>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_SCORE_ITEM -> {
                NHLScoreItemViewHolder(NhlPlayerTabScoreBordItemBinding.inflate(inflater, parent, false))
            }
            TYPE_EVENT -> NHLEventItemViewHolder(NhlPlayerTabVideoItemBinding.inflate(inflater, parent, false))
            TYPE_TIMELINE_PERIODS_LANE -> {
                NHLPlayerPageTimelinePeriodsLaneViewHolder(
                    NhlPlayerTimelinePeriodsLaneBinding.inflate(inflater, parent, false)
                )
            }
            TYPE_TIMELINE_EVENT_ITEM -> NHLPlayerPageTimelineEventItemViewHolder(
                inflater.inflate(R.layout.nhl_player_timeline_event_item, parent, false)
            )
            TYPE_VIDEOS_MODULE_LANE -> ModuleVideosBoxViewHolder(parent)
            TYPE_EMPTY_ITEM -> NHLScheduleEmptyViewHolder(parent)
            TYPE_SCORE_VISIBILITY_OFF -> NHLPlayerPageScoreVisibilityOffViewHolder(NhlPlayerScoreVisibilityOffBinding.inflate(inflater, parent, false))
            TYPE_SCHEDULE_HEADER -> NHLScheduleHeaderViewHolder(parent)
            else -> throw IllegalArgumentException("ViewType $viewType not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast below depends on getItemViewType and onCreateViewHolder agreeing on the item's
        // class, so a wrong pairing fails with ClassCastException.
        when (holder) {
            is NHLScoreItemViewHolder -> {
                val score = items[position] as Score

                holder.bind(score, position)
                // Binding order decides the pairing: the first score row bound stores its view,
                // and the next score row bound completes the pair.
                setShortedTeamNameListener(holder.binding.teamName, score)
            }
            is NHLEventItemViewHolder -> holder.bind(items[position] as Video.Event, position == 0)
            is ModuleVideosBoxViewHolder -> {
                (items[position] as VideoLane).let {
                    holder.bind(it.title, null, it.videos)
                }
            }
            is NHLScheduleEmptyViewHolder -> holder.bind(items[position] as ScheduleAdapter.Empty)
            is NHLPlayerPageTimelinePeriodsLaneViewHolder -> holder.bind(items[position] as TimelineMarkerPeriods)
            is NHLPlayerPageScoreVisibilityOffViewHolder -> holder.bind()
            is NHLPlayerPageTimelineEventItemViewHolder -> holder.bind(items[position] as TimelineMarkerEventItem, position == 0)
            is NHLScheduleHeaderViewHolder -> holder.bind(items[position] as ScheduleAdapter.Header)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Returns -1 for an item of any other class, and onCreateViewHolder then rejects that view
     * type.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is Score -> TYPE_SCORE_ITEM
            is Video.Event -> TYPE_EVENT
            is TimelineMarkerPeriods -> TYPE_TIMELINE_PERIODS_LANE
            is TimelineMarkerEventItem -> TYPE_TIMELINE_EVENT_ITEM
            is VideoLane -> TYPE_VIDEOS_MODULE_LANE
            is ScheduleAdapter.Empty -> TYPE_EMPTY_ITEM
            is ScoreVisibilityOff -> TYPE_SCORE_VISIBILITY_OFF
            is ScheduleAdapter.Header -> TYPE_SCHEDULE_HEADER
            else -> -1
        }

    // Pairs the first bound score row with the next one so both team names get shortened together
    private fun setShortedTeamNameListener(teamName: TextView, score: Score) {
        // Example: with score rows A at position 0 and B at position 1, binding A finds no waiting
        // row and stores (viewA, A). Binding B finds that pair, hands A's view and names together
        // with B's view and names to shortedTeamNamesOnLayoutChange, and clears the state. A third
        // score row would then start a new pair.
        scoreTeamNameData?.let { data ->
            data.first.shortedTeamNamesOnLayoutChange(
                data.second.team.name,
                data.second.team.shortname,
                teamName,
                score.team.name,
                score.team.shortname
            )
            // Clearing the state here makes each row join only one pair.
            scoreTeamNameData = null
        } ?: run {
            scoreTeamNameData = Pair(teamName, score)
        }
    }
}
