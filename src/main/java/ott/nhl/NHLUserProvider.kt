/*
 * Implements UserProvider on top of Api3 and shared preferences. Sign-up and sign-in store the
 * returned token and a Cleeng customer id under fixed preference keys. Most later calls read that
 * token back and pass it to api3. Each call turns a retrofit Response into a value, or into the
 * server's error, through the Function fields near the end. Products from the loaded config link
 * store SKUs to provider offer ids for subscription listing and purchase validation. The favourite
 * team found in a reply is pushed to app.usersFavoriteTeamId. onConfigLoaded must run before the
 * product-based methods, or they see an empty list.
 */
package ott.nhl

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api3.Api3
import ag.sportradar.android.spott.api3.ApiUtils
import ag.sportradar.android.spott.api3.response.PlayerTokenResponse
import ag.sportradar.android.spott.api3.response.UserSessionResponse
import ag.sportradar.android.spott.cleeng.CleengUserProvider
import ag.sportradar.android.spott.cleeng.api.request.CleengValidatePurchaseRequest
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.user.password.ResetPasswordActivity
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.content.Context

import androidx.core.os.bundleOf

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.JsonElement

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import org.joda.time.DateTime
import org.json.JSONObject

import ott.nhl.io.NHLUserResponse

import retrofit2.Response

import java.util.Currency
import java.util.Locale

/**
 * Keeps no token in memory: each call rereads shared preferences, so a sign-out affects every call
 * made after it.
 */
class NHLUserProvider(
    private val app: NHLApp,
    private val api3: Api3,
    private val cleengUserProvider: CleengUserProvider,
    private val settingsManager: SettingsManager,
) : UserProvider {

    /**
     * Replaced on each onConfigLoaded. Until then getSubscriptionSkus emits an empty list, and
     * validatePurchase falls back to the upper-cased SKU as the offer id.
     */
    private var products: List<Product> = emptyList()

    override fun onConfigLoaded(config: Config) {
        cleengUserProvider.onConfigLoaded(config)
        // A config without products gives an empty list rather than null, so later finds and maps
        // need no null check.
        products = config.data.products ?: emptyList()
    }

    override fun getSessions(): Single<List<UserProvider.UserSession>> {
        val token = getNHLUserToken()
        // A null or empty token fails at once with no network call.
        return if (token.isNullOrEmpty()) {
            Single.error(Exception("Token is null"))
        } else {
            // singleOrError turns an api3 stream with no item, or with more than one, into an
            // error.
            api3.getSessions(token)
                .map(getSessionsMapper).singleOrError()
        }
    }

    override fun signUp(data: List<UserProvider.RegisterField>): Single<Boolean> {
        // Fields are looked up by id. A missing field gives null, and JSONObject.put with a null
        // value drops the key, so absent fields are left out of the body.
        val json = JSONObject()
        json.put("email", data.find { it.id == "email" }?.value)
        json.put("password", data.find { it.id == "password" }?.value)
        json.put("firstName", data.find { it.id == "first_name" }?.value)
        json.put("lastName", data.find { it.id == "last_name" }?.value)
        json.put("city", data.find { it.id == "city" }?.value)
        // Reads the id that getRegisterFields gives the country drop-down.
        json.put("countryCode", data.find { it.id == "county_code" }?.value)
        json.put("postalCode", data.find { it.id == "postal_code" }?.value)
        json.put("address1", data.find { it.id == "address" }?.value)

        // A successful reply that carries a token signs the user in and emits true. A success
        // without a token emits false. A failed status throws the parsed API error, which fails
        // the Single.
        return api3.register(json, appVersion = "1.6.1-47")
            .map { httpResponse ->
                if (httpResponse.isSuccessful) {
                    // Gson returns null for a null body, which the token check below also covers.
                    val nhlUserResponse = Gson().fromJson(httpResponse.body(), NHLUserResponse::class.java)
                    if (nhlUserResponse?.token != null) {
                        // Only the first team flagged favorite == true is published. With none
                        // flagged the current value is left as it is, whereas getUserData resets
                        // it to 0.
                        nhlUserResponse.nhlProfile?.favoriteTeams
                            ?.find { it.favorite == true }?.team?.let {
                                app.usersFavoriteTeamId.onNext(it.competitorId)
                            }
                        saveNHLToken(nhlUserResponse.token)
                        // A reply without cleengProfile stores 0, and getPlayerUserId treats that
                        // as no id.
                        saveNHLCleengUserId(nhlUserResponse.cleengProfile?.id ?: 0)
                        true
                    } else {
                        false
                    }
                } else {
                    throw ApiUtils.parseApiErrorFrom(httpResponse)
                }
            }.singleOrError()
    }

    override fun signIn(username: String, password: String): Single<Boolean> {
        // Handles the reply the same way signUp does: true with a token, false without one, and
        // the parsed error on a failed status.
        return api3.login(username, password, appVersion = "1.6.1-47")
            .map { httpResponse ->
                if (httpResponse.isSuccessful) {
                    val nhlUserResponse = Gson().fromJson(httpResponse.body(), NHLUserResponse::class.java)
                    if (nhlUserResponse?.token != null) {
                        nhlUserResponse.nhlProfile?.favoriteTeams
                            ?.find { it.favorite == true }?.team?.let {
                                app.usersFavoriteTeamId.onNext(it.competitorId)
                            }
                        saveNHLToken(nhlUserResponse.token)
                        saveNHLCleengUserId(nhlUserResponse.cleengProfile?.id ?: 0)
                        true
                    } else {
                        false
                    }
                } else {
                    throw ApiUtils.parseApiErrorFrom(httpResponse)
                }
            }.singleOrError()
    }

    private fun saveNHLToken(token: String?) {
        // apply writes to disk later, but the in-memory preferences change at once, so
        // getNHLUserToken called right after sees the new token.
        settingsManager.sharedPreferences.edit()
            .putString("nhl_soo_token", token)
            .apply()
    }

    private fun saveNHLCleengUserId(id: Long) {
        settingsManager.sharedPreferences.edit()
            .putLong("nhl_cleeng_user_id", id)
            .apply()
    }

    override fun signOut(): Single<Boolean> {
        // Clears local state only, with no server call, and always emits true. The team id is
        // reset to 0 so observers drop the favourite.
        app.usersFavoriteTeamId.onNext(0)

        settingsManager.sharedPreferences.edit()
            .remove("nhl_soo_token").apply()
        settingsManager.sharedPreferences.edit()
            .remove("nhl_cleeng_user_id").apply()
        return Single.just(true)
    }

    override fun deleteSession(sessionId: String): Single<Boolean> {
        return api3.deleteSession(getNHLUserToken() ?: "", sessionId)
            .map(deleteSessionMapper).singleOrError()
    }

    override fun deleteAllSessions(): Single<Boolean> {
        return api3.deleteSessions(getNHLUserToken() ?: "")
            .map(deleteAllSessionsMapper).singleOrError()
    }

    /**
     * Null means no token is stored, either after signOut or before any sign-in.
     */
    fun getNHLUserToken(): String? = settingsManager.sharedPreferences
        .getString("nhl_soo_token", null)

    /**
     * 0 is the default when no id is stored.
     */
    fun getNHLCleengUserId(): Long = settingsManager.sharedPreferences
        .getLong("nhl_cleeng_user_id", 0)

    /**
     * The profile body is parsed by Gson into NHLUserResponse. A reply with no body becomes the
     * parsed API error before parsing.
     */
    internal fun getNHLUserData(): Single<NHLUserResponse> {
        val token = getNHLUserToken()
        return if (token.isNullOrEmpty()) {
            Single.error(Exception("Token is null"))
        } else {
            api3.profile(token)
                .flatMapSingle(nhlUserDataFlatMapper)
                .map(nhlUserDataMapper).singleOrError()
        }
    }

    override fun getUserData(): Single<UserProvider.UserData> {
        val token: String? = getNHLUserToken()
        return if (token.isNullOrEmpty()) {
            Single.error(Exception("Token is null"))
        } else {
            getNHLUserData().map { userResponse ->
                val email = userResponse.nhlProfile?.email ?: ""
                // The Cleeng customer id as text, or empty when the profile has none.
                // validatePurchase sends this value as the customer id.
                val userId = userResponse.cleengProfile?.id?.toString() ?: ""
                // Refreshes the stored id so getPlayerUserId follows the latest profile.
                userResponse.cleengProfile?.let { cleengProfile -> saveNHLCleengUserId(cleengProfile.id) }
                val team = userResponse.nhlProfile?.favoriteTeams?.find { it.favorite == true }?.team
                // Carries profile fields that UserData has no slot for. Absent strings are stored
                // as null, and a missing vip flag is stored as false.
                val extras = bundleOf()
                extras.putString("nhl_address", userResponse.nhlProfile?.address1)
                extras.putString("nhl_country", userResponse.nhlProfile?.countryCode)
                extras.putString("nhl_city", userResponse.nhlProfile?.city)
                extras.putString("nhl_postal_code", userResponse.nhlProfile?.postalCode)
                extras.putBoolean("nhl_vip", userResponse.cleengProfile?.vip ?: false)
                if (team != null) {
                    extras.putInt("nhl_fav_team_id", team.competitorId)
                    extras.putString("nhl_fav_team_name", team.commonName)
                    app.usersFavoriteTeamId.onNext(team.competitorId)
                } else {
                    // A profile with no favourite resets the app-wide team id to 0.
                    app.usersFavoriteTeamId.onNext(0)
                }
                UserProvider.UserData(
                    userId,
                    email,
                    null,
                    userResponse.nhlProfile?.firstName,
                    userResponse.nhlProfile?.lastName,
                    extras
                )
            }
        }
    }

    override fun isLoggedIn(): Single<Boolean> {
        // With no stored token this emits false without a network call. Otherwise the token is
        // extended and the new one replaces it, so each check also renews the session.
        val token: String = getNHLUserToken() ?: return Single.just(false)
        return api3.extendToken(token)
            .map { httpResponse ->
                // A missing token in the body fails the Single rather than emitting false, and keeps
                // the stored token.
                saveNHLToken(httpResponse.body()?.token ?: throw Exception("Extend token failed"))
                true
            }.singleOrError()
    }

    override fun playerAuthorizationToken(
        eventId: Int,
        source: String?,
        channelId: Int?,
        unrestrictedAccess: Boolean
    ): Single<String> {
        val token: String = getNHLUserToken() ?: return Single.error(Exception("User token is null"))
        // The access check's reply token becomes the player token. A reply without one fails with
        // the parsed API error.
        return api3.checkAccess(token, eventId)
            .map(playerAuthorizationTokenMapper)
            .singleOrError()
    }

    override fun getRegisterFields(): Single<SignUpViewModel> {
        // Items appear in display order. Their ids are the ones signUp looks up, such as
        // first_name for firstName.
        val signUp = SignUpViewModel()
        val items: MutableList<SignUpViewModel.Item> = mutableListOf()
        items.add(SignUpViewModel.EditText("email", "Email ID", true, SignUpViewModel.EditText.InputType.Email))
        items.add(SignUpViewModel.EditText("first_name", "First Name", true, SignUpViewModel.EditText.InputType.PersonName))
        items.add(SignUpViewModel.EditText("last_name", "Last Name", true, SignUpViewModel.EditText.InputType.PersonName))
        items.add(SignUpViewModel.EditText("password", "Password", true, SignUpViewModel.EditText.InputType.Password))
        items.add(SignUpViewModel.EditText("confirm_password", "Confirm Password", true, SignUpViewModel.EditText.InputType.Password))
        items.add(SignUpViewModel.EditText("city", "City", true, SignUpViewModel.EditText.InputType.PersonName))
        // The country options start empty. registerFieldsMapper fills them once translations load.
        items.add(SignUpViewModel.DropDown("county_code", "Country", true, emptyList(), false, null))
        items.add(SignUpViewModel.EditText("postal_code", "Postal Code", true, SignUpViewModel.EditText.InputType.PersonName))
        items.add(SignUpViewModel.EditText("address", "Address", true, SignUpViewModel.EditText.InputType.PersonName))
        signUp.setItems(items)

        // Nothing is emitted until TranslationManager.get() does, and then the labels are updated
        // by registerFieldsMapper.
        return TranslationManager.get()
            .map(registerFieldsMapper(items, signUp))
    }

    override fun isPremiumUser(): Single<Boolean> {
        return Single.just(false)
    }

    override fun getSubscriptionSkus(): Single<List<String>> {
        // Products without a google id are left out.
        return Single.just(products.mapNotNull { it.id.google })
    }

    override fun getActiveSubscriptions(): Single<List<UserProvider.Subscription>> {
        // Captured in the flatMap so the later map can use the translations together with the
        // profile.
        var translations: TranslationsData? = null
        return TranslationManager.get()
            .flatMap { it: TranslationsData ->
                translations = it
                getNHLUserData()
            }.map {
                it.cleengProfile?.subscriptions?.map { subscription ->
                    val product = products.find { product -> product.id.provider == subscription.offerId }
                    val name = product?.title?.let { title -> translations?.get(title) }
                        ?: product?.title ?: subscription.offerTitle
                    UserProvider.Subscription(
                        name,
                        DateTime(subscription.expiresAt * 1000L),
                        subscription.nextPaymentPrice,
                        Currency.getInstance(subscription.nextPaymentCurrency),
                        null,
                        null,
                        product,
                        DateTime(subscription.nextPaymentAt * 1000L)
                    )
                } ?: emptyList()
            }
    }

    override fun validatePurchase(p: Purchase): Single<Boolean> {
        // Only the first SKU of the purchase is matched. Without a matching product the offer id
        // is that SKU upper-cased under English rules, so monthly becomes MONTHLY.
        val product = products.find { product -> product.id.google == p.skus.first() }
        val provider = product?.id?.provider ?: p.skus.first().uppercase(Locale.ENGLISH)
        // Reloads user data so the Cleeng id sent with the purchase is current. It fails when no
        // token is stored.
        return getUserData()
            .flatMap(validatePurchaseFlatMapper(provider, p))
    }

    override fun startForgotPasswordPage(context: Context) {
        ResetPasswordActivity.start(context)
    }

    override fun getPremiumFeatures(): Single<List<PremiumFeatures.Feature>> {
        return Single.just(emptyList())
    }

    override fun getPurchaseHistory(): Single<List<UserProvider.PurchaseHistoryItem>> {
        return Single.just(emptyList())
    }

    override fun getPlayerUserId(): Single<String> {
        // Ids of 0 or less give an empty string, so 42 gives "42" and 0 gives "".
        return Single.just(getNHLCleengUserId().takeIf { it > 0 }?.toString() ?: "")
    }

    fun updateConsents(json: JSONObject): Single<Response<JsonElement>> {
        // Consents are sent under the provider name cleeng. The raw Response is returned, so the
        // caller checks its status.
        return api3.updateConsents("cleeng", getNHLUserToken() ?: "", json)
            .singleOrError()
    }

    // The mappers below turn SSO replies into the provider's results; a reply that is not a success
    // becomes the server's error (ApiError with its message and field errors).

    private val getSessionsMapper = Function<Response<UserSessionResponse>, List<UserProvider.UserSession>> { response ->
        (response.body()?.data ?: throw ApiUtils.parseApiErrorFrom(response)).map {
            // A reply without data throws the API error even on an HTTP success. Session metadata
            // is null when the reply has no meta.
            UserProvider.UserSession(it.id, it.createdAt, it.isCurrent, it.meta?.let { meta ->
                UserProvider.UserSession.Metadata(meta.appName, meta.appVersion, meta.appDeviceName)
            })
        }
    }

    /**
     * Success depends only on the HTTP status and the body is not read. Any other status throws
     * the parsed error.
     */
    private val deleteSessionMapper = Function<Response<JsonElement>, Boolean> { response ->
        response.isSuccessful || throw ApiUtils.parseApiErrorFrom(response)
    }

    /**
     * The same Function object, so a change to deleteSessionMapper also changes deleteAllSessions.
     */
    private val deleteAllSessionsMapper = deleteSessionMapper

    /**
     * Turns an empty body into an error Single, so nhlUserDataMapper only gets a non-null element.
     */
    private val nhlUserDataFlatMapper = Function<Response<JsonElement>, SingleSource<JsonElement>> { response ->
        response.body()?.let { Single.just(it) } ?: Single.error(ApiUtils.parseApiErrorFrom(response))
    }

    private val nhlUserDataMapper = Function<JsonElement, NHLUserResponse> { Gson().fromJson(it, NHLUserResponse::class.java) }

    private val playerAuthorizationTokenMapper = Function<Response<PlayerTokenResponse>, String> { response ->
        response.body()?.token ?: throw ApiUtils.parseApiErrorFrom(response)
    }

    /**
     * Labels the sign-up fields in the user's language where a translation exists and offers the
     * ISO country codes in the country drop-down; [items] is the list [signUp] holds.
     */
    private fun registerFieldsMapper(items: MutableList<SignUpViewModel.Item>, signUp: SignUpViewModel) =
        Function<TranslationsData, SignUpViewModel> { translations ->
            items.forEachIndexed { i, item ->
                if (item is SignUpViewModel.EditText) {
                    // The key drops underscores from the id, so first_name gives
                    // app_register_firstname_label_placeholder. A missing key keeps the built-in
                    // label.
                    val label = translations["app_register_${item.id.replace("_", "")}_label_placeholder"] ?: item.label
                    items[i] = SignUpViewModel.EditText(item.id, label, item.isRequired, item.inputType)
                } else if (item is SignUpViewModel.DropDown) {
                    // Offers the two-letter ISO 3166 codes, such as CA, as both the choices and
                    // the values sent in countryCode.
                    val countries = Locale.getISOCountries().toList()
                    items[i] = SignUpViewModel.DropDown(item.id, item.label, item.isRequired, countries, item.isEditable, item.selected)
                }
            }
            // Items are replaced by index in place, so the list's size and order are unchanged
            // while it is iterated.
            signUp
        }

    /** Hands the purchase to Cleeng for the signed-in user's Cleeng customer, under the offer [provider]. */
    private fun validatePurchaseFlatMapper(provider: String, p: Purchase) =
        Function<UserProvider.UserData, SingleSource<Boolean>> { userData ->
            CleengValidatePurchaseRequest(userData.id, provider, p).execute()
        }
}
