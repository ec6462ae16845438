/*
 * Shows one video row of the schedule. bind stores the video and lets the schedule UI delegate
 * fill the item view. A tap on the row logs analytics and then forwards the video to the hosting
 * context.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ScheduleVideoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(parent.context.getApp().scheduleUiDelegate.itemVideoLayoutId(), parent, false)
) {
    /**
     * Null when the context does not implement OnVideoClickListener, in which case taps are only
     * logged.
     */
    private val listener = parent.context as? OnVideoClickListener
    private val firebaseAnalytics = FirebaseAnalytics(parent.context)
    private var video: Video? = null

    init {
        itemView.setOnClickListener {
            // Taps before bind has stored a video do nothing.
            video?.let {
                firebaseAnalytics.onVideoItemClick(it)
                listener?.onVideoClick(it)
            }
        }
    }

    fun bind(row: ScheduleAdapter.Video) {
        video = row.video
        row.scheduleListener.let {
            itemView.context.getApp().scheduleUiDelegate.let { delegate ->
                delegate.bindItemEvent(itemView, video!!)
                // The event listener is attached only when the row carries a schedule listener.
                if (it != null) delegate.bindItemEventListener(itemView, video!!, it)
            }
        }
    }
}
