/*
 * Feeds a list of events into a horizontal RecyclerView: each row inflates its own item binding,
 * and its view holder fills it from the event at that position.
 */
package ag.sportradar.android.spott.ui.module.item.upcominglive

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.databinding.ModuleUpcomingLiveEventItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModuleUpcomingLiveEventAdapter: RecyclerView.Adapter<ModuleUpcomingLiveEventItemViewHolder>() {

  var events: List<Video.Event> = emptyList()
    set(value) {
      field = value
      // Each assignment redraws every row, so callers must assign a new list; changing a list in
      // place would not reach the rows.
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleUpcomingLiveEventItemViewHolder =
    ModuleUpcomingLiveEventItemViewHolder(ModuleUpcomingLiveEventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: ModuleUpcomingLiveEventItemViewHolder, position: Int) {
    holder.bind(events[position])
  }

  override fun getItemCount(): Int = events.size
}
