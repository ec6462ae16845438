/*
 * The rows under the player on the player page: an info box with the playing video's title and description, and
 * lanes of videos (related, upcoming live) whose taps go to the screen's OnVideoClickListener.
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosBoxViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class EventPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The rows are shown in list order. Each InfoBoxRow becomes an info box and each VideoLane
     * becomes a lane of videos.
     */
    sealed class Row {
        class InfoBoxRow(val video: Video) : Row()

        /** [titleKey] is a translation key. */
        class VideoLane(val titleKey: String, val videos: List<Video>) : Row()
    }

    private var rows: List<Row> = emptyList()

    /**
     * Replaces the whole list and rebinds every row.
     */
    fun setRows(rows: List<Row>) {
        this.rows = rows
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * Row has only these two kinds, so every row that is not an info box is a lane.
     */
    override fun getItemViewType(position: Int) = if (rows[position] is Row.InfoBoxRow) TYPE_INFO_BOX else TYPE_VIDEO_LANE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_INFO_BOX) {
            InfoBoxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.event_page_info_box, parent, false))
        } else {
            // The lane row builds its own item view from the parent.
            ModuleVideosBoxViewHolder(parent)
        }

    /**
     * The casts hold because getItemViewType gave each kind of row the holder type that is created
     * for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.InfoBoxRow -> (holder as InfoBoxViewHolder).bind(row.video)
            is Row.VideoLane -> (holder as ModuleVideosBoxViewHolder)
                .bind(TranslationManager.data?.get(row.titleKey) ?: "", null, row.videos)
        }
    }

    private class InfoBoxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.title)
        private val description = view.findViewById<TextView>(R.id.description)

        fun bind(video: Video) {
            title.text = video.title()
            description.text = video.description()
        }
    }

    private companion object {
        const val TYPE_INFO_BOX = 0
        const val TYPE_VIDEO_LANE = 1
    }
}
