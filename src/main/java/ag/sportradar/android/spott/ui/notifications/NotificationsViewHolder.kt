/*
 * Row holder of the notification channels list: it only inflates the row layout, which is the view type;
 * the row's view model binds the data (see NotificationsAdapter).
 */
package ag.sportradar.android.spott.ui.notifications

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class NotificationsViewHolder(parent: ViewGroup, @LayoutRes layout: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
