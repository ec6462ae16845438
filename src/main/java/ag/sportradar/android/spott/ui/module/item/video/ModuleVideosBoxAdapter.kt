/*
 * The horizontal row of video tiles of a videos box.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.api.model.Video

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the box's videos and binds each one to a ModuleVideosBoxItemViewHolder. setVideos replaces
 * the list and redraws every tile.
 */
class ModuleVideosBoxAdapter : RecyclerView.Adapter<ModuleVideosBoxItemViewHolder>() {

    private var videos: List<Video> = emptyList()

    fun setVideos(videos: List<Video>) {
        this.videos = videos
        notifyDataSetChanged()
    }

    /**
     * true builds each tile in its horizontal form, which matches the row's orientation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModuleVideosBoxItemViewHolder(parent, true)

    override fun getItemCount() = videos.size

    /**
     * A videos box passes no ContentBoxFields, so every tile binds with null for them.
     */
    override fun onBindViewHolder(holder: ModuleVideosBoxItemViewHolder, position: Int) =
        holder.bind(videos[position], null)
}
