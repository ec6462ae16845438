/*
 * Shows one group name as a row of the notifications page, writing it into the group layout's text
 * view whenever bind is called.
 */
package ag.sportradar.android.spott.ui.notifications.model

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.databinding.NotificationsPageGroupBinding
import android.view.View

class NotificationsGroupViewModel(
    private val groupName: String
) : NotificationsBaseViewModel(R.layout.notifications_page_group) {
    override fun bind(view: View) {
        val binding = NotificationsPageGroupBinding.bind(view)
        binding.txtGroup.text = groupName
    }
}
