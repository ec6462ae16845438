/*
 * Hooks an app may set (App.userActions) to follow what the user does: a sign-in that succeeded and a subscription
 * bought in the store and validated by the backend.
 */
package ag.sportradar.android.spott.ui.user

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

interface UserActions {

    fun onLoginSuccess()

    /** [details] is null when the store could not describe the bought product. */
    fun onSubscriptionPurchaseSuccess(purchase: Purchase, details: SkuDetails?)
}
