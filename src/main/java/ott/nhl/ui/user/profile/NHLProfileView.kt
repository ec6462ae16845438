/*
 * Renders the user profile screen for NHL. The layout is inflated once in init with both loaders
 * showing, and the ProfileView callbacks then drive it. onUserDataRequestStarted shows the loader
 * again. onUserDataLoaded and onUserDataError switch between the profile sections and the
 * not-logged-in error. onActiveSubscriptionsLoaded fills the subscription block. Static labels
 * come from onTranslationsLoaded, while fallback texts are read from TranslationManager.getData()
 * at the time data arrives. The session views are handed to the base class only when
 * featureSessionControl is on.
 */
package ott.nhl.ui.user.profile

import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileView

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import ott.nhl.R
import ott.nhl.databinding.NhlProfileBinding

class NHLProfileView(context: Context) : ProfileView(context) {

    private val layoutInflater = LayoutInflater.from(context)
    private lateinit var binding: NhlProfileBinding

    init {
        // Passing this with attachToParent true adds the layout root into this view, so the
        // profile view itself hosts the whole layout.
        binding = NhlProfileBinding.inflate(layoutInflater, this, true)

        // Both loaders stay visible until their callbacks hide them: loadingScreen in
        // onUserDataLoaded or onUserDataError, and the subscription progress in
        // onActiveSubscriptionsLoaded.
        binding.loadingScreen.show()
        binding.subscriptionLoadingProgress.show()

        binding.favoriteTeamEdit.setOnClickListener { NHLProfileTeamEditActivity.start(context) }
        // The cast requires this view to be created with an Activity context; any other context
        // throws ClassCastException on click.
        binding.subscriptionEdit.setOnClickListener { ProductsActivity.start(context as Activity) }

        // These start hidden. subscriptionEdit appears only when a subscription load finds none,
        // errorNotLoggedIn only on a user data error, and loginDetailsVIP only for VIP users.
        // Nothing in this class shows loginDetailsEdit again.
        binding.subscriptionEdit.visibility = View.GONE
        binding.loginDetailsEdit.visibility = View.GONE
        binding.errorNotLoggedIn.visibility = View.GONE
        binding.loginDetailsVIP.visibility = View.GONE
    }

    override fun email(): TextView? = null

    override fun logoutButton(): View = binding.signOutButton

    override fun productsButton(): View? = null

    override fun reloadOnResume(): Boolean = true

    override fun resetPasswordButton(): View? = null

    override fun sessionContainer(): View = binding.sessionContainer

    /**
     * The flag is read on every call. When it is off, this and the three getters below all return
     * null, so no session layout, error view, container or delete-all button is supplied.
     */
    override fun sessionItemView(): Int? = if (context.getApp().featureSessionControl) R.layout.nhl_user_session_item else null

    override fun sessionErrorView(): TextView? = if (context.getApp().featureSessionControl) binding.sessionError else null

    override fun sessionItemsContainer(): LinearLayout? = if (context.getApp().featureSessionControl) binding.sessionItemsContainer else null

    override fun deleteAllSessionsButton(): TextView? = if (context.getApp().featureSessionControl) binding.sessionDeleteAllButton else null

    override fun onUserDataRequestStarted() {
        binding.loadingScreen.show()
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        super.onTranslationsLoaded(data)

        binding.apply {
            title.text = data.opt("app_profile_title_label")
            loginDetailsTitle.text = data.opt("app_login_title_label")
            subscriptionTitle.text = data.opt("app_profile_subscription_list_title")
            favoriteTeamTitle.text = data.opt("app_register_favorite_team_placeholder")
            signOutButton.text = data.opt("app_profile_logout_button_title")
            loginDetailsEdit.text = data.opt("app_edit_button_title")
            favoriteTeamEdit.text = data.opt("app_edit_button_title")
            subscriptionEdit.text = data.opt("app_edit_button_title")
            errorNotLoggedIn.text = data.opt("app_profile_is_not_loggedin_title")
            loginDetailsVIP.text = data.opt("app_profile_vip_info_label")
            sessionTitle.text = data.opt("app_profile_session_list_title")
            sessionDeleteAllButton.text = data.opt("app_profile_session_deleteall_button_title")
        }
    }

    override fun onUserDataLoaded(data: UserProvider.UserData) {
        super.onUserDataLoaded(data)

        // The favorite-team fallback needs this. It is null if translations have not loaded yet,
        // in which case the "-" fallback is used.
        val translationsData: TranslationsData? = TranslationManager.getData()
        binding.loadingScreen.hide()

        // An earlier failed load hid these and showed the error; valid data shows them again.
        binding.name.visibility = View.VISIBLE
        binding.loginDetailsContainer.visibility = View.VISIBLE
        binding.favoriteTeamContainer.visibility = View.VISIBLE
        binding.errorNotLoggedIn.visibility = View.GONE

        // Missing names become empty strings around a fixed space. For example, firstName "Ann"
        // with lastName null gives "Ann ", and both null gives " ".
        binding.name.text = "${data.firstName ?: ""} ${data.lastName ?: ""}"

        binding.loginDetailsName.text = "${data.firstName ?: ""} ${data.lastName ?: ""}"
        binding.loginDetailsEmail.text = data.email

        // Each address row is shown only when its extras key holds a string. A missing key or null
        // extras hides the row, so a value from an earlier load is not left on screen.
        data.extras?.getString("nhl_address")?.let {
            binding.loginDetailsAddress.text = it
            binding.loginDetailsAddress.visibility = View.VISIBLE
        } ?: run { binding.loginDetailsAddress.visibility = View.GONE }

        data.extras?.getString("nhl_city")?.let {
            binding.loginDetailsCity.text = it
            binding.loginDetailsCity.visibility = View.VISIBLE
        } ?: run { binding.loginDetailsCity.visibility = View.GONE }

        data.extras?.getString("nhl_country")?.let {
            binding.loginDetailsCountry.text = it
            binding.loginDetailsCountry.visibility = View.VISIBLE
        } ?: run { binding.loginDetailsCountry.visibility = View.GONE }

        data.extras?.getString("nhl_postal_code")?.let {
            binding.loginDetailsPostalCode.text = it
            binding.loginDetailsPostalCode.visibility = View.VISIBLE
        } ?: run { binding.loginDetailsPostalCode.visibility = View.GONE }

        // Fallback order: the team name from extras, then the translated no-value text, then a
        // literal "-".
        binding.favoriteTeamName.text = data.extras?.getString("nhl_fav_team_name")
            ?: translationsData?.get("mobile_app_app_register_favorite_team_novalue")
                    ?: "-"

        // Null extras count as not VIP. A VIP sees the VIP label and no subscription block, and a
        // non-VIP sees the reverse.
        val isVip = data.extras?.getBoolean("nhl_vip") ?: false
        binding.loginDetailsVIP.visibility = if (isVip) View.VISIBLE else View.GONE
        binding.subscriptionContainer.visibility = if (isVip) View.GONE else View.VISIBLE
    }

    override fun onUserDataError(throwable: Throwable) {
        binding.loadingScreen.hide()

        // INVISIBLE keeps the name's space in the layout, while the other sections collapse with
        // GONE.
        binding.name.visibility = View.INVISIBLE
        binding.loginDetailsContainer.visibility = View.GONE
        binding.subscriptionContainer.visibility = View.GONE
        binding.favoriteTeamContainer.visibility = View.GONE

        binding.errorNotLoggedIn.visibility = View.VISIBLE
    }

    override fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {
        super.onActiveSubscriptionsLoaded(subs)

        binding.subscriptionLoadingProgress.hide()
        val translationsData: TranslationsData? = TranslationManager.getData()
        // Only the first subscription is displayed, and an empty list takes the no-subscription
        // branch.
        val subscription = subs.firstOrNull()

        if (subscription != null) {
            binding.subscriptionEdit.visibility = View.GONE

            // The label gets a trailing space before the date, which is formatted with the full
            // month name, a two-digit day and the year. If either the label or the date is
            // missing, that part becomes empty.
            val nextPaymentMessage = translationsData?.get("mobile_app_app_profile_subscription_list_next_payment_date")?.plus(" ") ?: ""
            val nextPayment = subscription.nextPayment?.toString("MMMM dd, yyyy") ?: ""

            binding.subscriptionPackageTitle.text = subscription.title
            binding.subscriptionPackageDescription.text = nextPaymentMessage+nextPayment
        } else {
            // The edit button, which opens ProductsActivity through the listener set in init, is
            // visible only when the user has no subscription.
            binding.subscriptionEdit.visibility = View.VISIBLE
            binding.subscriptionPackageTitle.text = translationsData?.get("mobile_app_app_profile_no_subscription_title") ?: "-"
        }
    }
}
