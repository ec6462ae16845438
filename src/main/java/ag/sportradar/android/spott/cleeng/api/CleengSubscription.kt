/*
 * A customer's subscription to an offer; times are unix seconds.
 */
package ag.sportradar.android.spott.cleeng.api

data class CleengSubscription(
    val offerId: String? = null,
    val offerTitle: String = "",
    val expiresAt: Long = 0,
    val nextPaymentAt: Long = 0,
    val nextPaymentPrice: Float? = null,
    val nextPaymentCurrency: String = ""
)
