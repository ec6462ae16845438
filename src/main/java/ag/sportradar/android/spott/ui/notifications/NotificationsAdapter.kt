/*
 * Shows a flat list of notification view models in a RecyclerView. Each model's layout value
 * doubles as its view type, so the holder is built for that layout and the model then binds its
 * own data onto the holder's item view.
 */
package ag.sportradar.android.spott.ui.notifications

import ag.sportradar.android.spott.ui.notifications.model.NotificationsBaseViewModel
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class NotificationsAdapter : RecyclerView.Adapter<NotificationsViewHolder>() {

    var viewModels: List<NotificationsBaseViewModel> = listOf()
        set(value) {
            // Setting an equal list does nothing; any other list redraws every row, since no
            // per-item diffing is done.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsViewHolder {
        return NotificationsViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int) {
        viewModels[position].bind(holder.itemView)
    }

    override fun getItemCount(): Int = viewModels.size

    override fun getItemViewType(position: Int): Int = viewModels[position].layout
}
