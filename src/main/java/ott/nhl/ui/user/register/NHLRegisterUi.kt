/*
 * The team flavour's registration screen (App.registerUiDelegate in NHLApp): a fixed form (names, e-mail, password
 * twice, address, postal code, city, a country drop-down) labelled from the provider's sign-up fields, and the
 * publisher's consents as check boxes. Signing up checks that each required field is filled, the passwords match and
 * the required consents are ticked, then signs up through NHLUserProvider, sends the consents and reports success to
 * RegisterActivity. The server's refusals show on their fields and in the error text.
 */
package ott.nhl.ui.user.register

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api3.model.ApiError
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.user.register.RegisterUiDelegate
import ag.sportradar.android.spott.ui.user.register.RegisterView
import ag.sportradar.android.spott.ui.user.register.field.SignUpAdapterItem
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import org.json.JSONObject

import ott.nhl.NHLApp
import ott.nhl.NHLUserProvider
import ott.nhl.R
import ott.nhl.databinding.NhlRegisterBinding

class NHLRegisterUi(private val provider: NHLUserProvider) : RegisterUiDelegate() {

    /**
     * Each call builds a new view for the given activity, all of them sharing the one provider.
     */
    override fun create(activity: RegisterActivity): RegisterView = NHLRegisterView(activity, provider)

    private class NHLRegisterView(context: Context, private val provider: NHLUserProvider) :
        FrameLayout(context), RegisterView {

        private val binding = NhlRegisterBinding.inflate(LayoutInflater.from(context), this, true)
        // Holds the loading and sign-up requests; onActivityDestroy clears it.
        private val disposables = CompositeDisposable()
        // Set in onActivityCreate; the sign-up success callback reports through it.
        private lateinit var activity: RegisterActivity
        // The provider's sign-up items. validFields builds the request from these, so an item with
        // no input in the layout is sent with an empty value and is never flagged as required.
        private var fields: List<SignUpAdapterItem> = emptyList()
        // Country codes from the drop-down's options, in the same order as the names the adapter
        // shows.
        private var countries: List<String> = emptyList()
        // The code of the last country picked from the list. It stays "" until a pick, and typing
        // in the box doesn't change it.
        private var countryCode = ""
        // The message shown under every missing consent; it is null until translations load.
        private var termsMessage: String? = null

        /** The form's input per sign-up field id (address and city may be missing from the layout). */
        private val inputs: Map<String, TextInputLayout> = listOf(
            "email" to binding.emailInputLayout, "first_name" to binding.firstNameInputLayout,
            "last_name" to binding.lastNameInputLayout, "password" to binding.passwordInputLayout,
            "confirm_password" to binding.passwordConfirmInputLayout, "city" to binding.cityInputLayout,
            "county_code" to binding.countryInputLayout, "postal_code" to binding.postalCodeInputLayout,
            "address" to binding.addressInputLayout
        ).mapNotNull { (id, input) -> input?.let { id to it } }.toMap()

        /** The server's field names for the inputs its refusals name. */
        private val serverFields = mapOf("email" to "email", "firstName" to "first_name", "lastName" to "last_name", "password" to "password")

        /** Consent check boxes (with their error texts) by consent name; [required] holds the names that must be ticked. */
        private val consents = mapOf(
            "terms" to (binding.termsCheckBox to binding.termsErrorText),
            "broadcaster_terms" to (binding.broadcasterTermsCheckBox to binding.broadcasterTermsErrorText),
            "broadcaster_marketing" to (binding.broadcasterMarketingCheckBox to binding.broadcasterMarketingErrorText)
        )
        // Filled from the consents reply in onActivityCreate. Until then it is empty, so no
        // consent is demanded.
        private var required: Set<String> = emptySet()

        init {
            binding.signUpButton.setOnClickListener { signUp() }
            // Forwards to the login button, so both buttons run whatever click handler is attached
            // to loginButton().
            binding.signInButton.setOnClickListener { binding.loginButton.performClick() }
            binding.countryAutoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
                val name = binding.countryAutoCompleteTextView.adapter.getItem(position)
                // Maps the picked name back to its code by position in the name list. For example,
                // countries ["AT","SK"] shown as ["Austria","Slovakia"]: picking "Slovakia" gives
                // index 1, so "SK". A name not found gives index -1, and getOrElse then yields "".
                countryCode = countries.getOrElse(countryNames().indexOf(name)) { "" }
            }
        }

        override fun view(): View = this

        override fun bindExtras(extras: Bundle) = Unit

        override fun onConfigLoaded(config: Config) = Unit

        // The title and the sign-up button share one key, as do the two login buttons. The terms
        // message is kept for validFields.
        override fun onTranslationsLoaded(data: TranslationsData) {
            binding.title.text = data["app_register_register_button_title"]
            binding.signUpButton.text = data["app_register_register_button_title"]
            binding.loginButton.text = data["app_register_login_button_title"]
            binding.signInButton.text = data["app_register_login_button_title"]
            binding.termsText.text = data["app_payment_provider_terms_text"]
            binding.broadcasterTermsText.text = data["app_broadcaster_terms_text"]
            binding.broadcasterMarketingText.text = data["app_broadcaster_marketing_terms_text"]
            termsMessage = data["app_register_validation_provider_terms_not_accepted"]
        }

        // Returns null because the form is fixed in this view's layout, not built from a
        // container.
        override fun fieldsContainer() = null

        override fun registerButton(): View = binding.signUpButton

        override fun errorText(): TextView = binding.errorText

        // GONE, so a hidden error text takes no space in the form.
        override fun errorTextHiddenVisibility() = View.GONE

        // Returns null because this view shows its own loading screen.
        override fun loadingProgress() = null

        override fun loginButton(): View = binding.loginButton

        override fun onActivityCreate(registerActivity: RegisterActivity) {
            activity = registerActivity
            binding.loadingScreen.show()
            // The sign-up fields and the publisher's consents are both loaded; zipWith waits for
            // both, and a failure of either goes to the error callback.
            disposables.add(
                provider.getRegisterFields()
                    .zipWith((context.applicationContext as NHLApp).api3.publisherConsents("cleeng").singleOrError()) { model, response ->
                        required = response.body()?.asJsonObject?.getAsJsonArray("data")
                            ?.filter { it.asJsonObject["required"]?.asBoolean == true }?.map { it.asJsonObject["name"].asString }.orEmpty().toSet()
                        model
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ model ->
                        binding.loadingScreen.hide()
                        bindFields(model.items)
                    }, { error ->
                        binding.loadingScreen.hide()
                        showError(error)
                    })
            )
        }

        // Disposing the pending requests keeps their callbacks from touching the form after the
        // activity is gone.
        override fun onActivityDestroy() = disposables.clear()

        // Only text and drop-down items change the form. Other item kinds fall through the when,
        // and consents come from the fixed check boxes. A later drop-down replaces an earlier
        // one's countries and adapter.
        private fun bindFields(items: List<SignUpAdapterItem>) {
            fields = items
            items.forEach { item ->
                when (item) {
                    is SignUpViewModel.EditText -> inputs[item.id]?.hint = item.label
                    is SignUpViewModel.DropDown -> {
                        inputs[item.id]?.hint = item.label
                        countries = item.options
                        binding.countryAutoCompleteTextView.setAdapter(
                            ArrayAdapter(context, R.layout.nhl_register_country_drop_down_item, countryNames())
                        )
                    }
                }
            }
        }

        // Names come from the device's default locale, so the same code can show differently on
        // another device.
        private fun countryNames() = countries.map { Locale("", it).displayCountry }

        private fun value(id: String) =
            if (id == "county_code") countryCode else inputs[id]?.editText?.text?.toString()?.trim().orEmpty()

        /** The filled-in fields, or null when one is missing or wrong (its message then shows). */
        private fun validFields(): List<UserProvider.RegisterField>? {
            // The checks run one after another so that several problems show at once; only the
            // password comparison waits for the required fields.
            var valid = true
            // Clears the errors of the previous attempt before checking again.
            inputs.values.forEach { it.error = null }
            // Text that is only spaces counts as empty, because value trims it.
            fields.filter { it.isRequired && inputs.containsKey(it.id) && value(it.id).isEmpty() }.forEach {
                inputs[it.id]?.error = context.getString(R.string.field_required)
                valid = false
            }
            // Compares the trimmed values, so "abc " and "abc" match.
            if (valid && value("password") != value("confirm_password")) {
                binding.passwordConfirmInputLayout.error = context.getString(R.string.passwords_differ)
                valid = false
            }
            // Every consent's error text is reset on each attempt. It shows only for a required
            // name whose box is unticked.
            consents.forEach { (name, consent) ->
                val missing = name in required && !consent.first.isChecked
                consent.second.text = termsMessage
                consent.second.visibility = if (missing) View.VISIBLE else View.GONE
                if (missing) valid = false
            }
            // One RegisterField for each provider item, in the provider's order, carrying its
            // required flag.
            return if (valid) fields.map { UserProvider.RegisterField(it.id, value(it.id), it.isRequired) } else null
        }

        private fun signUp() {
            // Hides the error text of an earlier attempt.
            binding.errorText.visibility = View.GONE
            val data = validFields() ?: return
            val accepted = JSONObject()
            // Every consent is sent, ticked or not. For example, only the first two ticked gives
            // {"terms":"accepted","broadcaster_terms":"accepted","broadcaster_marketing":"declined"}.
            consents.forEach { (name, consent) -> accepted.put(name, if (consent.first.isChecked) "accepted" else "declined") }
            binding.loadingScreen.show()
            disposables.add(
                provider.signUp(data)
                    .flatMap { signedUp ->
                        // The account stands once created; the consents follow without holding it up.
                        if (signedUp) provider.updateConsents(accepted).map { true }.onErrorReturnItem(true) else Single.just(false)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ signedUp ->
                        binding.loadingScreen.hide()
                        // A false result without an exception goes to showError with no error, so
                        // no field is marked.
                        if (signedUp) activity.onSignUpSuccess() else showError(null)
                    }, { error ->
                        binding.loadingScreen.hide()
                        showError(error)
                    })
            )
        }

        private fun showError(error: Throwable?) {
            (error as? ApiError)?.errors?.forEach { (field, message) -> serverFields[field]?.let { inputs[it] }?.error = message }
            binding.errorText.text = error?.message
            binding.errorText.visibility = View.VISIBLE
        }
    }
}
