/*
 * Hands a store purchase to Cleeng, which grants the offer when the purchase is valid. Method "validatePurchase",
 * params customerId, offerId, productId (the store SKU), purchaseToken; result true when accepted. The Single fails
 * with the service's error.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest

import com.android.billingclient.api.Purchase

import io.reactivex.rxjava3.core.Single

class CleengValidatePurchaseRequest(customerId: String, offerId: String, purchase: Purchase) {

    private val call = object : CleengRequest<Boolean>("validatePurchase", Boolean::class.javaObjectType) {
        override fun params() = mapOf(
            "customerId" to customerId, "offerId" to offerId,
            "productId" to purchase.skus.firstOrNull(), "purchaseToken" to purchase.purchaseToken
        )
    }

    fun execute(): Single<Boolean> = Single.fromCallable {
        val response = call.execute()
        response?.error?.let { throw it.toThrowable() }
        response?.result == true
    }
}
