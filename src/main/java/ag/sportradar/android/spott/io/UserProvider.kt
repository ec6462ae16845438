/*
 * Declares the contract for user account work: sign-in, sign-up, sessions, premium status,
 * purchase validation, subscriptions and player tokens, along with the data types those calls
 * return. Every query returns an RxJava Single, so callers subscribe for a single result or an
 * error instead of blocking.
 */
package ag.sportradar.android.spott.io

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.content.Context
import android.os.Bundle

import com.android.billingclient.api.Purchase

import io.reactivex.rxjava3.core.Single

import java.util.Currency

import org.joda.time.DateTime

interface UserProvider {

    /**
     * Returns nothing, so unlike the other members it reports no result or failure to the caller.
     */
    fun onConfigLoaded(config: Config)

    fun getPlayerUserId(): Single<String>

    fun signIn(username: String, password: String): Single<Boolean>

    /**
     * Takes the filled form as RegisterField entries; the Single carries only a Boolean, so no
     * per-field error comes back.
     */
    fun signUp(data: List<RegisterField>): Single<Boolean>

    fun startForgotPasswordPage(context: Context)

    fun signOut(): Single<Boolean>

    /** Indicates if current user is logged in */
    fun isLoggedIn(): Single<Boolean>

    fun getPremiumFeatures(): Single<List<PremiumFeatures.Feature>>

    /** @return Boolean - is premium user */
    fun isPremiumUser(): Single<Boolean>

    /** Validates purchase
     * @return Boolean - is purchase successfully validated */
    fun validatePurchase(purchase: Purchase): Single<Boolean>

    fun getSubscriptionSkus(): Single<List<String>>

    /** Fields for the sign-up form */
    fun getRegisterFields(): Single<SignUpViewModel>

    fun getUserData(): Single<UserData>

    /** Get player authorization token for the given event */
    fun playerAuthorizationToken(
        eventId: Int,
        source: String?,
        channelId: Int?,
        unrestrictedAccess: Boolean
    ): Single<String>

    fun getSessions(): Single<List<UserSession>>

    fun deleteSession(sessionId: String): Single<Boolean>

    fun deleteAllSessions(): Single<Boolean>

    /** Purchase history of the user */
    fun getPurchaseHistory(): Single<List<PurchaseHistoryItem>>

    /** Get list of user's active subscriptions */
    fun getActiveSubscriptions(): Single<List<Subscription>>

    /**
     * isRequired defaults to false, so a field built from only id and value counts as optional.
     */
    data class RegisterField(
        val id: String,
        val value: String,
        val isRequired: Boolean = false
    )

    /**
     * Only id and email are required; the other profile values default to null, and extras is an
     * Android Bundle for any further values.
     */
    data class UserData(
        val id: String,
        val email: String,
        val memberSince: DateTime? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val extras: Bundle? = null
    )

    /**
     * expires is the only required date; price and currency are separate nullable values, so a
     * price may arrive without its currency.
     */
    data class Subscription(
        val title: String,
        val expires: DateTime,
        val price: Float? = null,
        val currency: Currency? = null,
        val status: String? = null,
        val method: String? = null,
        val product: Product? = null,
        val nextPayment: DateTime? = null
    )

    /**
     * Every field is nullable, id included, so a session's id must be checked for null before it
     * is passed to deleteSession, which takes a non-null String.
     */
    data class UserSession(
        val id: String?,
        val createdAt: Long?,
        val isCurrent: Boolean?,
        val meta: Metadata?
    ) {
        data class Metadata(
            val appName: String?,
            val appVersion: String?,
            val appDeviceName: String?
        )
    }

    // Marker interface for purchase history items
    interface PurchaseHistoryItem
}
