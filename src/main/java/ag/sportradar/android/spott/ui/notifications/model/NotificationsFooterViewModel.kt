/*
 * Shows footer text and a continue button that can be hidden, and publishes each button tap as
 * Unit on continueClickObservable for callers to subscribe to.
 */
package ag.sportradar.android.spott.ui.notifications.model

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.databinding.NotificationsPageFooterBinding
import android.view.View
import io.reactivex.rxjava3.subjects.PublishSubject

class NotificationsFooterViewModel(
    private val text: String,
    private val continueText: String,
    private val showContinueButton: Boolean
) : NotificationsBaseViewModel(R.layout.notifications_page_footer) {

    /**
     * Taps reach only observers subscribed at the moment of the tap, and earlier taps are not
     * replayed.
     */
    val continueClickObservable: PublishSubject<Unit> = PublishSubject.create<Unit>()

    override fun bind(view: View) {
        val binding = NotificationsPageFooterBinding.bind(view)

        binding.text.text = text

        binding.button.text = continueText
        binding.button.visibility = if (showContinueButton) View.VISIBLE else View.GONE
        binding.button.setOnClickListener { continueClickObservable.onNext(Unit) }
    }
}
