/*
 * Shows one notification channel as a switch carrying the channel title, plus an optional icon
 * loaded with Picasso, and reports each user toggle to the listener together with the channel. The
 * row is its own checked-change listener, so bind detaches it before setting the checked state.
 */
package ag.sportradar.android.spott.ui.notifications.model

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Notifications
import ag.sportradar.android.spott.databinding.NotificationsPageChannelBinding
import android.view.View
import android.widget.CompoundButton
import com.squareup.picasso.Picasso

class NotificationsChannelViewModel(
    private val channel: Notifications.Channel,
    private val active: Boolean,
    private val listener: NotificationsChannelChangedListener
) : NotificationsBaseViewModel(R.layout.notifications_page_channel), CompoundButton.OnCheckedChangeListener {

    override fun bind(view: View) {
        val binding = NotificationsPageChannelBinding.bind(view)

        binding.switcher.text = channel.title.get()
        // If this view was bound before, setting isChecked with the listener still attached would
        // call onChannelChanged as though the user had toggled it.
        binding.switcher.setOnCheckedChangeListener(null)
        binding.switcher.isChecked = active
        binding.switcher.setOnCheckedChangeListener(this)

        // A null, empty or whitespace-only icon hides the image view, so an image left from an
        // earlier bind is not shown.
        channel.icon?.takeIf { it.isNotBlank() }?.let {
            binding.icon.visibility = View.VISIBLE
            Picasso.get().load(it).into(binding.icon)
        } ?: run {
            binding.icon.visibility = View.GONE
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        listener.onChannelChanged(channel, isChecked)
    }

    interface NotificationsChannelChangedListener {
        fun onChannelChanged(channel: Notifications.Channel, active: Boolean)
    }
}
