/*
 * Connects the app's UserProvider contract to Cleeng request classes. Most operations wrap
 * blocking requests in an RxJava Single, whose body runs synchronously on the thread that
 * subscribes. A session token kept in CleengSettings links the calls: signIn and signUp store it,
 * isLoggedIn keeps or clears it, signOut removes it, and the user-data, access, subscription and
 * player-token calls read it. onConfigLoaded fills the product list used by premium checks, SKUs
 * and purchase validation. getRegisterFields caches the consent definitions that signUp later
 * checks and submits.
 */
package ag.sportradar.android.spott.cleeng

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.ProductGroup
import ag.sportradar.android.spott.cleeng.api.CleengConsentDefinition
import ag.sportradar.android.spott.cleeng.api.request.CleengAccessRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengConsentDefinitionRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengFetchBroadcasterSpecificPersonalDataRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengIsLoggedInRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengLoginRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengRegisterRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengSubmitConsentRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengSubscrptionsRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengUserDataRequest
import ag.sportradar.android.spott.cleeng.api.request.CleengValidatePurchaseRequest
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.register.field.SignUpAdapterItem
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.os.bundleOf

import com.android.billingclient.api.Purchase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Currency
import java.util.Locale

import org.joda.time.DateTime

/**
 * The class is open and its constructor values, settings and consentDefinitions are protected, so
 * subclasses can read them and reuse the consent-text helpers.
 */
open class CleengUserProvider(protected val context: Context, protected val ottApi: Api) :
    UserProvider {

    /**
     * Created on first use, so constructing the provider does not touch CleengSettings until a
     * token is read or written.
     */
    protected val settings by lazy { CleengSettings(context) }

    /**
     * Builds one Locale per ISO country code in the device's current language and drops codes
     * whose display name comes out empty.
     */
    private val countries: List<Locale> = Locale.getISOCountries()
        .map { Locale(Locale.getDefault().language, it) }
        .filter { !it.displayCountry.isNullOrEmpty() }
    private val currencies: List<String> = listOf(
        "USD", "EUR", "GBP", "CAD", "AUD", "NZD", "SEK2", "DKK", "NOK",
        "TRL", "ZAR", "XOF"
    )
    private val languages: List<Locale> = Locale.getISOLanguages().map { Locale(it) }

    /**
     * Stores the publisher token in the shared CleengConstants object, where later requests read
     * it. A config without a payment setting stores an empty string.
     */
    override fun onConfigLoaded(config: Config) {
        val publisherToken = config.data.paymentProvider?.cleengSetting?.publisher_token ?: ""
        CleengConstants.publisherToken = publisherToken

        // Both lists are replaced, not merged. A config without products leaves isPremiumUser with
        // nothing to check and getSubscriptionSkus empty.
        products = config.data.products ?: emptyList()
        productGroups = config.data.productGroups ?: emptyList()
    }

    /**
     * Sessions are not managed here: listing yields an empty list, and both deletions report false
     * without any request.
     */
    override fun getSessions(): Single<List<UserProvider.UserSession>> = Single.just(listOf())
    override fun deleteSession(sessionId: String): Single<Boolean> = Single.just(false)
    override fun deleteAllSessions(): Single<Boolean> = Single.just(false)

    /**
     * Validation stops at the first failure, in this order: empty email, password shorter than 8,
     * first name shorter than 2, last name shorter than 2. Each error carries a translated
     * message. For example, a 7-character password fails before the names are looked at.
     */
    override fun signUp(data: List<UserProvider.RegisterField>): Single<Boolean> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            // A missing field counts as an empty string, so an absent email ends in the email
            // validation error.
            val email = data.firstOrNull { it.id == "email" }?.value ?: ""
            val password = data.firstOrNull { it.id == "password" }?.value ?: ""
            val firstName = data.firstOrNull { it.id == "first_name" }?.value ?: ""
            val lastName = data.firstOrNull { it.id == "last_name" }?.value ?: ""
            // Blocks the subscribing thread until translations are available.
            val t = TranslationManager.get().blockingGet()
            if (emitter.isDisposed) {
                return@create
            }
            if (email.isEmpty()) {
                emitter.tryOnError(Exception(t["app_register_validation_email_not_valid"]))
                return@create
            }
            if (password.length < PasswordMinLength) {
                emitter.tryOnError(Exception(t["app_register_validation_password_min_length"]))
                return@create
            }
            if (firstName.length < FirstNameMinLength) {
                emitter.tryOnError(Exception(t["app_register_validation_firstname_min_length"]))
                return@create
            }
            if (lastName.length < LastNameMinLength) {
                emitter.tryOnError(Exception(t["app_register_validation_lastname_min_length"]))
                return@create
            }

            // Takes the fields whose id names a required consent definition and finds the first
            // whose value is not "true". The definitions come from the last getRegisterFields
            // call; before that call the list is empty and no consent is required.
            val checkboxNotAccepted =
                data.filter { consentDefinitions.filter { it.required }.map { it.name }.contains(it.id) }.firstOrNull { it.value != "true" }
            if (checkboxNotAccepted != null) {
                emitter.tryOnError(Exception(t["app_register_validation_provider_terms_not_accepted"]))
                return@create
            }

            // Example: a default locale of en_US gives localeCode "en_US", country "US" and
            // currency "USD".
            val locale = Locale.getDefault()
            val country = locale.country.uppercase(Locale.ENGLISH)
            val localeCode = "${locale.language}_$country"
            val currency = Currency.getInstance(locale).currencyCode
            var response = CleengRegisterRequest(
                email,
                password,
                localeCode,
                country,
                currency,
                firstName,
                lastName
            ).execute()
            // Checked after each blocking request, so nothing is emitted to a subscriber that
            // disposed while the request ran.
            if (emitter.isDisposed) {
                return@create
            }
            // on error code 11, retry the registration with German locale settings
            if (response?.error?.code == 11) {
                // The retry's response replaces the first one, so only its error or result decides
                // the outcome below.
                response = CleengRegisterRequest(
                    email,
                    password,
                    "de_DE",
                    "DE",
                    "EUR",
                    firstName,
                    lastName
                ).execute()
            }
            if (emitter.isDisposed) {
                return@create
            }
            val error = response?.error
            val result = response?.result
            if (error != null) {
                emitter.tryOnError(error.toThrowable())
            } else if (result != null) {
                // Signing up also signs the user in by storing the returned token.
                settings.token = result.token

                // Consents are submitted fire-and-forget on the io scheduler. Their results and
                // errors are dropped, and success is emitted without waiting for them. A
                // definition with no matching checkbox is submitted as declined.
                consentDefinitions.forEach { definition ->
                    val checkbox = data.firstOrNull { checkbox -> checkbox.id == definition.name }
                    submitConsent(definition, email, checkbox?.value == "true")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { _, _ -> }
                }
                emitter.onSuccess(true)
            } else {
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * Emits true only when the response carries success == true, and false for a null response or
     * result. An error inside the response becomes onError instead.
     */
    fun submitConsent(
        consentDefinition: CleengConsentDefinition,
        email: String,
        accepted: Boolean
    ): Single<Boolean> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            // Sends the definition's version, unlike the name-only overload below, which sends
            // null.
            val response = CleengSubmitConsentRequest(
                email,
                consentDefinition.name,
                if (accepted) "accepted" else "declined",
                consentDefinition.version
            ).execute()
            if (emitter.isDisposed) {
                return@create
            }

            val error = response?.error
            if (error != null) {
                emitter.tryOnError(error.toThrowable())
            } else {
                emitter.onSuccess(response?.result?.success == true)
            }
        }
    }

    /**
     * Same flow as the overload above, for callers that hold only a consent name.
     */
    fun submitConsent(consentName: String, email: String, accepted: Boolean): Single<Boolean> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            val response = CleengSubmitConsentRequest(
                email, consentName,
                if (accepted) "accepted" else "declined",
                null
            ).execute()
            if (emitter.isDisposed) {
                return@create
            }

            val error = response?.error
            if (error != null) {
                emitter.tryOnError(error.toThrowable())
            } else {
                emitter.onSuccess(response?.result?.success == true)
            }
        }
    }

    /**
     * Written by getRegisterFields and read by signUp. The form and the sign-up call must
     * therefore go through the same provider instance for consents to be enforced.
     */
    protected var consentDefinitions: List<CleengConsentDefinition> = emptyList()
    /**
     * Builds four text fields whose ids match the keys signUp reads. Each is labelled from
     * translations, with a string-resource fallback. It then appends one checkbox per consent
     * definition returned by the server.
     */
    override fun getRegisterFields(): Single<SignUpViewModel> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            val items = mutableListOf<SignUpAdapterItem>()

            val t = TranslationManager.get().blockingGet()
            // email
            val email =
                t["app_register_email_label_placeholder"] ?: context.resources.getString(R.string.email)
            items.add(
                SignUpViewModel.EditText(
                    "email",
                    email,
                    true,
                    SignUpViewModel.EditText.InputType.Email
                )
            )
            // password
            val password = t["app_register_password_label_placeholder"]
                ?: context.resources.getString(R.string.password)
            items.add(
                SignUpViewModel.EditText(
                    "password",
                    password,
                    true,
                    SignUpViewModel.EditText.InputType.Password
                )
            )
            // first_name
            val firstName = t["app_register_firstname_label_placeholder"]
                ?: context.resources.getString(R.string.first_name)
            items.add(
                SignUpViewModel.EditText(
                    "first_name",
                    firstName,
                    true,
                    SignUpViewModel.EditText.InputType.PersonName
                )
            )
            // last_name
            val lastName = t["app_register_lastname_label_placeholder"]
                ?: context.resources.getString(R.string.last_name)
            items.add(
                SignUpViewModel.EditText(
                    "last_name",
                    lastName,
                    true,
                    SignUpViewModel.EditText.InputType.PersonName
                )
            )

            // consent checkboxes
            val response = CleengConsentDefinitionRequest().execute()
            // A null response or result clears the cache to an empty list, so signUp then checks
            // no consents.
            consentDefinitions = response?.result ?: emptyList()
            consentDefinitions.forEach {
                val type = it.name
                val required = it.required
                // Prefers translated text with an optional link. When that is null, the
                // definition's label, or its value if the label is null, is parsed as HTML.
                val text =
                    createClickableConsentText(it.name) ?: Html.fromHtml(it.label ?: it.value)
                items.add(SignUpViewModel.Checkbox(type, required, text))
            }

            if (emitter.isDisposed) {
                return@create
            }
            val result = SignUpViewModel()
            result.items = items
            emitter.onSuccess(result)
        }
    }

    /**
     * Maps the three known consent names to translation-key prefixes and reads "<prefix>_text".
     * Any other name gives a null prefix. When no text is found, setUrlLink returns null and
     * getRegisterFields falls back to the definition's own label.
     */
    protected fun createClickableConsentText(key: String): CharSequence? {
        val tKey = mapOf(
            "terms" to "app_payment_provider_terms",
            "broadcaster_terms" to "app_broadcaster_terms",
            "broadcaster_marketing" to "app_broadcaster_marketing_terms"
        )[key]
        // Reads TranslationManager.data directly instead of waiting on get(). When data is null
        // the text is null, and the caller falls back as above.
        val tText = TranslationManager.data?.get("${tKey}_text")
        return setUrlLinkWithTranslationKey(tText, tKey)
    }

    /**
     * Looks up the translations `<tKey>_url` and `<tKey>_url_text` and links
     * the url text inside [tText] to the url.
     */
    protected fun setUrlLinkWithTranslationKey(tText: CharSequence?, tKey: String?): CharSequence? {
        val tUrl = TranslationManager.data?.get("${tKey}_url")
        val tUrlText = TranslationManager.data?.get("${tKey}_url_text")
        return setUrlLink(tText, tUrl, tUrlText)
    }

    /**
     * Returns null for empty text. If the url or link text is missing, or the link text does not
     * occur in tText, the text comes back HTML-parsed with no link. Otherwise the text stays
     * unparsed and only the first occurrence of the link text becomes clickable.
     */
    protected fun setUrlLink(
        tText: CharSequence?,
        tUrl: String?,
        tUrlText: String?
    ): CharSequence? {
        if (tText.isNullOrEmpty()) {
            return null

        }
        if (tUrl.isNullOrEmpty() || tUrlText.isNullOrEmpty() || !tText.contains(tUrlText)
        ) {
            return Html.fromHtml(tText.toString())
        }
        val result = SpannableString(tText)

        result.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the url with an ACTION_VIEW intent through the clicked view's context.
                    widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(tUrl)))
                }
            },
            tText.indexOf(tUrlText),
            tText.indexOf(tUrlText) + tUrlText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return result
    }

    /**
     * Stores the token when a result arrives. A response with neither error nor result emits false
     * instead of failing.
     */
    override fun signIn(username: String, password: String): Single<Boolean> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            val response = CleengLoginRequest(username, password).execute()
            if (emitter.isDisposed) {
                return@create
            }
            val error = response?.error
            val result = response?.result
            if (error != null) {
                emitter.tryOnError(error.toThrowable())
            } else if (result != null) {
                settings.token = result.token
                emitter.onSuccess(true)
            } else {
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * Only the locally stored token is removed and no request is sent, so this always emits true
     * unless disposed first.
     */
    override fun signOut(): Single<Boolean> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            settings.removeToken()
            emitter.onSuccess(true)
        }
    }

    /**
     * Fails at once without a stored token. When the user id is numeric, broadcaster custom
     * answers are fetched into a Bundle keyed by question id, and this second request runs before
     * the first response's error is examined. Example: id "42" fetches answers, while id "abc"
     * skips them and leaves the bundle empty.
     */
    override fun getUserData(): Single<UserProvider.UserData> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            val token = settings.token ?: run {
                emitter.tryOnError(Exception("Token is null"))
                return@create
            }
            val response = CleengUserDataRequest(token).execute()
            var data = bundleOf()
            response?.result?.id?.toIntOrNull()?.let { brokerId ->
                CleengFetchBroadcasterSpecificPersonalDataRequest(brokerId).execute()?.result?.customAnswers?.forEach {
                    data.putString(it.questionId, it.value)
                }
            }
            if (emitter.isDisposed) {
                return@create
            }

            val error = response?.error
            val result = response?.result
            if (error != null) {
                emitter.tryOnError(error.toThrowable())
            } else if (result != null) {
                // Only id, email and the custom-answer bundle are filled; the three middle fields
                // stay null.
                emitter.onSuccess(
                    UserProvider.UserData(
                        result.id,
                        result.email,
                        null,
                        null,
                        null,
                        data
                    )
                )
            } else {
                emitter.tryOnError(Exception("User Data Response is null"))
            }
        }
    }

    /**
     * Emits false without a request when no token is stored. A confirmed session keeps the token.
     * An unconfirmed one removes it, so later token-based calls behave as logged out. A response
     * error leaves the token in place.
     */
    override fun isLoggedIn(): Single<Boolean> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            val token = settings.token ?: run {
                emitter.onSuccess(false)
                return@create
            }
            val response = CleengIsLoggedInRequest(token).execute()
            if (emitter.isDisposed) {
                return@create
            }

            val error = response?.error
            if (error != null) {
                emitter.tryOnError(error.toThrowable())
            } else if (response?.result?.success == true) {
                settings.token = token
                emitter.onSuccess(true)
            } else {
                settings.removeToken()
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * With no token, unrestricted access substitutes an empty string and the check still runs;
     * otherwise the Single fails. The api's data is returned, or an empty string when it is null.
     */
    override fun playerAuthorizationToken(
        eventId: Int,
        source: String?,
        channelId: Int?,
        unrestrictedAccess: Boolean
    ): Single<String> {
        val token = settings.token ?: if (unrestrictedAccess) "" else null

        return if (token == null) {
            Single.error(Exception("Auth-Token is null"))
        } else {
            ottApi.checkAccess(
                token,
                "cleeng",
                eventId,
                source,
                channelId
            )
                .map { it.data ?: "" }
        }
    }

    /**
     * Single.concat runs the access checks one after another, and any completes with true at the
     * first granted offer without subscribing to the remaining checks.
     */
    override fun isPremiumUser(): Single<Boolean> {
        // This is true when any configured product's provider offer grants access; no products or
        // no token give false.
        return Single.concat(products.map { hasAccess(it.id.provider) }).any { it }
    }

    /**
     * Set only by onConfigLoaded; until then the product-based lookups here see an empty list.
     */
    private var products: List<Product> = emptyList()
    private var productGroups: List<ProductGroup> = emptyList()

    /**
     * Products without a Google id are left out.
     */
    override fun getSubscriptionSkus(): Single<List<String>> =
        Single.just(products.mapNotNull { it.id.google })

    /**
     * Without a token this emits an empty list and makes no request. Otherwise it blocks on
     * translations and getUserData. An exception thrown by blockingGet inside create is delivered
     * as this Single's error.
     */
    override fun getActiveSubscriptions(): Single<List<UserProvider.Subscription>> =
        Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }
            if (settings.token == null) {
                emitter.onSuccess(listOf())
                return@create
            }
            val t = TranslationManager.get().blockingGet()
            val userData = getUserData().blockingGet()
            val subscriptions =
                CleengSubscrptionsRequest(userData.email, 0, 20).execute()?.result?.items?.map { item ->
                    val product = products.firstOrNull { it.id.provider == item.offerId }
                    UserProvider.Subscription(
                        product?.title?.let { t[it] } ?: (product?.title ?: ""),
                        DateTime(item.expiresAt * 1000L),
                        item.nextPaymentPrice,
                        Currency.getInstance(item.nextPaymentCurrency),
                        null,
                        null,
                        product
                    )
                } ?: emptyList()
            if (emitter.isDisposed) {
                return@create
            }
            emitter.onSuccess(subscriptions)
        }

    /**
     * The purchase's first SKU is mapped to the configured product's provider offer id. With no
     * matching product, the SKU itself is upper-cased, e.g. "monthly_pass" becomes "MONTHLY_PASS".
     * Validation needs the user id, so it fails whenever getUserData fails.
     */
    override fun validatePurchase(p: Purchase): Single<Boolean> {
        val offerId = products.firstOrNull { product -> product.id.google == p.skus.first() }
            ?.id?.provider ?: p.skus.first().uppercase(Locale.ENGLISH)

        return getUserData().flatMap { userData ->
            CleengValidatePurchaseRequest(userData.id, offerId, p).execute()
        }
    }

    /**
     * Opens the app's forgot-password url with an ACTION_VIEW intent; an empty url does nothing.
     */
    override fun startForgotPasswordPage(context: Context) {
        (context.getApp())
            .forgotPasswordUrl
            .takeIf { it.isNotEmpty() }
            ?.let {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
    }

    /**
     * No premium features are reported, and purchase history below is likewise an empty list.
     */
    override fun getPremiumFeatures(): Single<List<PremiumFeatures.Feature>> {
        return Single.just(listOf())
    }

    override fun getPurchaseHistory(): Single<List<UserProvider.PurchaseHistoryItem>> =
        Single.just(listOf())

    /**
     * Emits false without a request when no token is stored. It also emits false when the
     * response, result or accessGranted is missing. Errors in the response are not turned into
     * onError.
     */
    private fun hasAccess(offerId: String): Single<Boolean> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            val token = settings.token ?: run {
                emitter.onSuccess(false)
                return@create
            }
            val hasAccess =
                CleengAccessRequest(token, offerId).execute()?.result?.accessGranted == true
            if (emitter.isDisposed) {
                return@create
            }
            emitter.onSuccess(hasAccess)
        }
    }

    /**
     * Built on getUserData, so it fails when no token is stored.
     */
    override fun getPlayerUserId(): Single<String> = getUserData().map { it.id }

    /**
     * Minimum lengths used by signUp with a strict less-than, so a value of exactly this length
     * passes.
     */
    companion object {
        const val PasswordMinLength = 8
        const val FirstNameMinLength = 2
        const val LastNameMinLength = 2
    }
}
