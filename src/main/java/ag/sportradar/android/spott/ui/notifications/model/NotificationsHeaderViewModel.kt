/*
 * Shows a fixed header text as a row of the notifications page, writing the text given at
 * construction into the header layout's text view.
 */
package ag.sportradar.android.spott.ui.notifications.model

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.databinding.NotificationsPageHeaderBinding
import android.view.View

class NotificationsHeaderViewModel(
    private val text: String
) : NotificationsBaseViewModel(R.layout.notifications_page_header) {
    override fun bind(view: View) {
        val binding = NotificationsPageHeaderBinding.bind(view)

        binding.text.text = text
    }
}
