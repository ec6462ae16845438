/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing and its ktx), which no registry here serves:
 * the called members only. The store behind it (PlayStore) sells what its catalogue holds and answers unpaid: no
 * purchase goes through and a purchase query finds none, unless code among the tests sets PlayStore.payment.
 * Callbacks arrive on the main thread, as from the real client.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import org.json.JSONObject

/**
 * The store the client talks to: [catalogue] (what it sells, by SKU), [owned] (purchases made) and [payment], which
 * turns a chosen product into a paid purchase; while it is null nobody pays.
 */
object PlayStore {
    /** The app's store listing: the subscriptions its config offers (products[].id.google), with their prices. */
    val catalogue = mutableListOf(
        SkuDetails("""{"productId": "season_pass", "type": "subs", "name": "Season Pass", "description": "Every game of the season",
            "price_amount_micros": 99990000, "price_currency_code": "USD", "subscriptionPeriod": "P1Y"}"""),
        SkuDetails("""{"productId": "monthly_pass", "type": "subs", "name": "Monthly Pass", "description": "Every game, month by month",
            "price_amount_micros": 19990000, "price_currency_code": "USD", "subscriptionPeriod": "P1M"}"""),
    )
    val owned = mutableListOf<Purchase>()
    var payment: ((SkuDetails) -> Purchase)? = null
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * This builds even without enablePendingPurchases or a listener, where the real builder
         * throws.
         */
        fun build() = BillingClient(listener)
    }

    var isReady = false
        private set

    /**
     * Setup always succeeds with OK on a later turn of the main looper, since no Play service is
     * reached.
     */
    fun startConnection(listener: BillingClientStateListener) = post {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * This answers from the catalogue even before startConnection or after endConnection, because
     * no method here checks isReady.
     */
    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = post {
        val found = PlayStore.catalogue.filter { it.sku in params.skus && it.type == params.type }
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), found)
    }

    /** Hands the product to the store; the outcome reaches the PurchasesUpdatedListener: unpaid unless a test pays. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // No purchase screen opens, unlike Google Play's, and the outcome is posted to the main
        // looper.
        post {
            val purchase = PlayStore.payment?.invoke(params.skuDetails)
            if (purchase == null) {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "not paid"), null)
            } else {
                PlayStore.owned += purchase
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = post {
        val index = PlayStore.owned.indexOfFirst { it.purchaseToken == params.purchaseToken }
        if (index >= 0) {
            val purchase = PlayStore.owned[index]
            val json = JSONObject(purchase.originalJson).put("acknowledged", true).toString()
            PlayStore.owned[index] = Purchase(json, purchase.signature)
        }
        listener.onAcknowledgePurchaseResponse(result(index >= 0))
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = post {
        val consumed = PlayStore.owned.removeAll { it.purchaseToken == params.purchaseToken }
        listener.onConsumeResponse(result(consumed), params.purchaseToken)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = post {
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), ownedOf(params.productType))
    }

    private fun result(owned: Boolean) =
        BillingResult(if (owned) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED)

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        // A purchase is kept only if one of its SKUs is listed in the catalogue under the asked
        // type, so purchases of unlisted SKUs are never returned.
        internal fun ownedOf(type: String) =
            PlayStore.owned.filter { p -> PlayStore.catalogue.any { it.type == type && it.sku in p.skus } }

        private fun post(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

/** The ktx form of [BillingClient.queryPurchasesAsync]. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams) =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), BillingClient.ownedOf(params.productType))

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected() {}
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

/** A product as the store lists it, read from its JSON: productId, type, price_amount_micros, ... */
class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)
    val sku: String = json.optString("productId")
    val type: String = json.optString("type", BillingClient.SkuType.SUBS)
    val priceAmountMicros = json.optLong("price_amount_micros")
    val priceCurrencyCode: String = json.optString("price_currency_code")
    val subscriptionPeriod: String = json.optString("subscriptionPeriod")
}

/** A purchase as the store records it, read from its JSON: productIds, purchaseToken, purchaseState, acknowledged. */
class Purchase(val originalJson: String, val signature: String) {

    object PurchaseState {
        const val PURCHASED = 1
    }

    private val json = JSONObject(originalJson)
    val skus = json.optJSONArray("productIds")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
    val purchaseToken: String = json.optString("purchaseToken")
    val purchaseState = json.optInt("purchaseState", PurchaseState.PURCHASED)
    val isAcknowledged = json.optBoolean("acknowledged")
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private lateinit var skuDetails: SkuDetails
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class SkuDetailsParams private constructor(val type: String, val skus: List<String>) {
    class Builder internal constructor() {
        private var type = BillingClient.SkuType.SUBS
        private var skus = listOf<String>()
        fun setType(type: String) = apply { this.type = type }
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun build() = SkuDetailsParams(type, skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = BillingClient.SkuType.SUBS
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
