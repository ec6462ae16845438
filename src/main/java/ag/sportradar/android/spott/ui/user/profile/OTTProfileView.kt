/*
 * Profile view that inflates its binding on construction and returns the email field, the logout
 * button and the products button. It returns null for the reset-password and session accessors.
 * Loaded user data shows or hides the member-since row, and loaded subscriptions are rebuilt as
 * one row each. Loaded translations set the title and button labels, while subscription rows read
 * their labels from TranslationManager at call time.
 */
package ag.sportradar.android.spott.ui.user.profile

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.databinding.OttProfileBinding
import ag.sportradar.android.spott.databinding.OttProfileSubscriptionBinding
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import java.text.NumberFormat

class OTTProfileView(context: Context) : ProfileView(context) {

    private lateinit var binding: OttProfileBinding

    init {
        binding = OttProfileBinding.inflate(LayoutInflater.from(context), this, true)
    }


    // view references
    override fun email(): TextView {
        return binding.emailText
    }

    override fun resetPasswordButton(): View? = null

    override fun logoutButton(): View {
        return binding.logoutButton
    }

    override fun sessionContainer(): View? = null

    override fun sessionItemsContainer(): LinearLayout? = null

    override fun sessionItemView(): Int? = null

    override fun deleteAllSessionsButton(): TextView? = null

    override fun sessionErrorView(): TextView? = null
    override fun productsButton(): View {
        return binding.productsButton
    }

    override fun onUserDataLoaded(data: UserProvider.UserData) {
        val memberSince = data.memberSince
        // When memberSince is null, both the title and the value are set to GONE, so the row takes
        // no space.
        if (memberSince != null) {
            binding.memberSinceTitle.visibility = View.VISIBLE
            binding.memberSinceText.visibility = View.VISIBLE
            binding.memberSinceText.text = memberSince.toString("dd MMM yyyy")
        } else {
            binding.memberSinceTitle.visibility = View.GONE
            binding.memberSinceText.visibility = View.GONE
        }
    }

    override fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {
        // Clearing the old rows first keeps repeated calls from stacking duplicate subscription
        // rows.
        binding.subscriptions.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val translations = TranslationManager.data
        // Either label is null when translations are not loaded yet, and a TextView shows null
        // text as empty.
        val activeTo = translations?.get("app_profile_subscription_list_active_until")
        val paymentTo = translations?.get("app_profile_subscription_list_next_payment_date")
        subs.forEach { sub ->
            val item = inflater.inflate(R.layout.ott_profile_subscription, binding.subscriptions, false)
            val subscriptionBinding = OttProfileSubscriptionBinding.bind(item)
            subscriptionBinding.title.text = sub.title
            subscriptionBinding.date.text = activeTo
            subscriptionBinding.dateValue.text = sub.expires.toString("dd.MM.yyyy")
            subscriptionBinding.price.text = paymentTo
            val formatter = NumberFormat.getNumberInstance()
            // A null price shows as 0, and separators follow the default locale; for example,
            // 1234.5 in an English locale gives 1,234.5.
            val formatted = formatter.format(sub.price ?: 0)

            // A missing currency gives an empty symbol, so the text starts with a space.
            val symbolOrCode = sub.currency?.symbol ?: ""
            subscriptionBinding.priceValue.text = "$symbolOrCode $formatted"
            binding.subscriptions.addView(item)
        }
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        binding.title.text = data.get("mobile_app_app_profile_title_label")
        binding.logoutButton.text = data.get("mobile_app_app_profile_logout_button_title")
        binding.productsButton.text = data.get("mobile_app_app_register_packages_label")
    }
}
