/*
 * Shows a dialog listing the videos of one schedule event, grouped into live, today and
 * later-by-day sections. onCreate splits the event into single-video events. bind sorts those into
 * rows for ScheduleAdapter. A row click closes the dialog and opens the player for that row's
 * video.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.databinding.ScheduleEventDialogBinding
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.isToday
import ag.sportradar.android.spott.ui.player.PlayerActivity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import org.joda.time.DateTime

class ScheduleEventDialog(
    context: Context,
    private val event: Video.Event
) : Dialog(context), OnEventClickListener {

    private val adapter = ScheduleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ScheduleEventDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.recyclerView.adapter = adapter

        // Each video becomes its own Event with the parent's title, match id, categories and
        // competitors, so every row holds exactly one video. Null content gives no rows.
        val all = event.content?.map { video ->
            Video.Event(
                id = video.id,
                title = event.title,
                startTime = video.startTime,
                srMatchId = event.srMatchId,
                category1 = event.category1,
                category2 = event.category2,
                category3 = event.category3,
                clientMetadata = event.clientMetadata,
                homeCompetitor = event.homeCompetitor,
                awayCompetitor = event.awayCompetitor,
                content = listOf(video)
            )
        }.orEmpty()
        bind(all)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sets full width and content height once the dialog is attached, when its window exists.
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    private fun bind(events: List<Video.Event>) {
        val rows = mutableListOf<ScheduleAdapter.Row>()
        // Each event has one video, so any/all below just test that video. Events with null
        // content never match any of these three lists.
        val live = events.filter { event -> event.content?.any { video -> video.isLive() } == true }
        val today = events.filter { event ->
            event.content?.all { video ->
                video.isLive().not() && isToday(video.startTime) &&
                        video.status?.type() == Video.Status.Type.Announced
            } == true
        }
        // Catch-up holds today's non-live videos with a Live or Delivered status, while today's
        // Announced ones go in the today list above.
        val catchup = events.filter { event ->
            event.content?.all { video ->
                video.isLive().not() && isToday(video.startTime) &&
                        (video.status?.type() == Video.Status.Type.Live || video.status?.type() == Video.Status.Type.Delivered)
            } == true
        }
        if (live.isNotEmpty()) {
            rows.add(ScheduleAdapter.Header("LIVE NOW"))
            live.forEach { event ->
                rows.add(ScheduleAdapter.Event(event, this))
            }
        }
        if (today.isNotEmpty() || catchup.isNotEmpty()) {
            rows.add(ScheduleAdapter.Header("TODAY"))
            today.forEach { event ->
                rows.add(ScheduleAdapter.Event(event, this))
            }
            // A divider separates the two today groups only when both have entries.
            if (today.isNotEmpty() && catchup.isNotEmpty()) {
                rows.add(ScheduleAdapter.Divider())
            }
            catchup.forEach { event ->
                rows.add(ScheduleAdapter.Event(event, this))
            }
        }
        // Everything else, such as other days or other statuses, goes into date sections in list
        // order.
        val other = events.filter { !live.contains(it) && !today.contains(it) && !catchup.contains(it) }
        var previousTime: DateTime? = null
        other.forEach { event ->
            val eventDay = DateTime(event.startTime).withTimeAtStartOfDay()
            // A Date header is added whenever the day changes from the previous row. Videos at
            // 10:00 and 18:00 on one day share one header, but an unsorted list can repeat a day's
            // header.
            if (previousTime == null || previousTime != eventDay) {
                previousTime = eventDay
                rows.add(ScheduleAdapter.Date(eventDay))
            }
            rows.add(ScheduleAdapter.Event(event, this))
        }
        if (rows.any { it is ScheduleAdapter.Event }.not()) {
            // With no event rows, shows the translated no-events text, falling back to the no_data
            // string.
            val empty = TranslationManager.getData()?.get("app_schedule_no_events")
                ?: context.resources.getString(R.string.no_data)
            rows.add(ScheduleAdapter.Empty(empty))
        }
        adapter.setRows(rows)
    }

    override fun onEventClick(event: Video.Event) {
        dismiss()
        // Each row's event holds one video, so first() is the clicked video.
        PlayerActivity.start(context, event.content!!.first())
    }
}
