/*
 * One row of the notification channels list: its layout (also the adapter's view type) and how it binds
 * its data onto an inflated view of that layout.
 */
package ag.sportradar.android.spott.ui.notifications.model

import android.view.View

import androidx.annotation.LayoutRes

abstract class NotificationsBaseViewModel(@LayoutRes val layout: Int) {

    abstract fun bind(view: View)
}
