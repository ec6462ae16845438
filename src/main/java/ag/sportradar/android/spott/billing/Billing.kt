/*
 * Exposes the Play Billing client for one Activity as RxJava Single and Completable operations.
 * Each operation first subscribes to tryConnect, which completes at once when the client is ready.
 * If a connection attempt is already under way, it joins a waiting list. Otherwise it starts a
 * connection and settles every waiting emitter with the same setup result. Purchase results do not
 * come from the launch call but from the shared PurchaseListener, which must hold the caller's
 * emitter before the billing flow starts. destory ends the client connection.
 */
package ag.sportradar.android.spott.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

class Billing(private val activity: Activity) {
  /**
   * key is the billing library's product type string, used for SkuDetailsParams,
   * QueryPurchasesParams and the not-found message.
   */
  enum class SkuType(val key: String) {
    INAPP(BillingClient.SkuType.INAPP),
    SUBS(BillingClient.SkuType.SUBS)
  }

  /**
   * One listener serves the client for its whole life and keeps only the latest purchase emitter,
   * so a later purchase call replaces the earlier one.
   */
  private val purchaseListener = PurchaseListener()

  // Emitters that wait for a connection attempt already in progress
  internal var waitingConnectionEmitter = mutableListOf<CompletableEmitter>()
  /**
   * Stays true from startConnection until a setup or disconnect callback, so concurrent tryConnect
   * subscribers queue up instead of starting a second connection.
   */
  internal var isConnecting = false

  /**
   * Built on first access, so no client exists until an operation or destory touches it.
   */
  internal val client by lazy {
    BillingClient.newBuilder(activity).enablePendingPurchases()
      .setListener(purchaseListener)
      .build()
  }

  /**
   * Nothing runs until subscription, and each subscriber gets its own emitter, completing it,
   * queuing it, or driving a new connection.
   */
  private fun tryConnect(): Completable {
    return Completable.create { emitter ->
      if (client.isReady) {
        emitter.onComplete()
        return@create
      }

      if (isConnecting) {
        waitingConnectionEmitter.add(emitter)
        return@create
      }

      isConnecting = true
      client.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
          isConnecting = false
          if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            emitter.onComplete()
            // Queued subscribers receive the same outcome as the subscriber that started the
            // connection.
            waitingConnectionEmitter.forEach { it.onComplete() }
          } else {
            val error = Exception(billingResult.debugMessage)
            emitter.onError(error)
            waitingConnectionEmitter.forEach { it.onError(error) }
          }
          // Clearing the list stops later connection attempts from signalling emitters that have
          // already terminated.
          waitingConnectionEmitter.clear()
        }

        // This only resets the flag, so the next tryConnect starts a new connection; no pending
        // emitter is signalled here.
        override fun onBillingServiceDisconnected() {
          isConnecting = false
        }
      })
    }
  }

  fun purchase(skuDetails: SkuDetails): Single<List<Purchase>> {
    return Single.create<List<Purchase>> { emitter ->
      tryConnect().subscribe(
        {
          // The emitter is registered before launchBillingFlow because the purchase result arrives
          // later through onPurchasesUpdated.
          purchaseListener.setPurchaseEmitter(emitter)
          val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
          client.launchBillingFlow(activity, flowParams)
        },
        emitter::onError
      )
    }
  }

  fun purchase(skuType: SkuType, sku: String): Single<List<Purchase>> {
    // For example, SUBS with an unknown sku "x" ends in an error reading "subs product x not
    // found".
    return getSkuDetails(skuType, sku)
      .flatMap { skuDetails ->
        if (skuDetails.isNotEmpty()) {
          // If several details come back, only the first is bought.
          purchase(skuDetails.first())
        } else {
          Single.error(Exception("${skuType.key} product $sku not found"))
        }
      }
  }

  fun getSkuDetails(skuType: SkuType, vararg sku: String): Single<List<SkuDetails>> {
    return Single.create { emitter ->
      tryConnect()
        .retry(3)
        .subscribe(
          {
            val params = SkuDetailsParams
              .newBuilder()
              .setType(skuType.key)
              .setSkusList(sku.toList())
              .build()

            client.querySkuDetailsAsync(params) { result, skuDetailsList ->
              if (emitter.isDisposed) {
                return@querySkuDetailsAsync
              }

              if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // A null list becomes empty, which purchase(skuType, sku) turns into its not-found
                // error.
                emitter.onSuccess(skuDetailsList ?: listOf())
              } else {
                emitter.onError(Exception(result.debugMessage))
              }
            }
          },
          emitter::onError
        )
    }
  }

  fun acknowledge(purchaseToken: String): Single<Boolean> {
    return Single.create { emitter ->
      tryConnect().subscribe(
        {
          val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

          // A non-OK acknowledge yields false rather than an error; only connection failure
          // errors.
          client.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            emitter.onSuccess(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
          }
        },
        emitter::onError
      )
    }
  }

  fun consume(purchaseToken: String): Single<Boolean> {
    return Single.create { emitter ->
      tryConnect().subscribe(
        {
          val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
          // Like acknowledge, a non-OK result yields false, and the returned token is ignored.
          client.consumeAsync(consumeParams) { billingResult, _ ->
            emitter.onSuccess(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
          }
        },
        emitter::onError
      )
    }
  }

  /**
   * andThen subscribes the query only after connecting, and rxSingle runs the suspending
   * queryPurchasesAsync extension in a coroutine.
   */
  fun queryPurchases(skuType: SkuType) =
    tryConnect().andThen(Single.create<List<Purchase>> { emitter ->
      rxSingle {
        val queryPurchasesParams =
          QueryPurchasesParams.newBuilder().setProductType(skuType.key).build()
        val queryPurchasesResult = client.queryPurchasesAsync(queryPurchasesParams)

        // The outer Single may have been disposed while the suspended query ran.
        if (emitter.isDisposed) {
          return@rxSingle
        }


        if (queryPurchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
          emitter.onSuccess(queryPurchasesResult.purchasesList ?: listOf())
        } else {
          emitter.onError(Exception(queryPurchasesResult.billingResult.debugMessage))
        }
      }.subscribe({ }, { emitter.tryOnError(it) })
    })

  fun destory() {
    client.endConnection()
  }
}
