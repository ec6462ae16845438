/*
 * Forwards the billing client's purchase-update callback to one pending RxJava emitter. Billing
 * registers an emitter before each billing flow, and the next update completes it with the
 * purchases or an error. Updates that arrive while no live emitter is set are dropped.
 */
package ag.sportradar.android.spott.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class PurchaseListener : PurchasesUpdatedListener {

  private var emitter: SingleEmitter<List<Purchase>>? = null
  private val disposable: Disposable = CompositeDisposable()

  override fun onPurchasesUpdated(
    result: BillingResult,
    purchases: MutableList<Purchase>?
  ) {
    // Covers updates before any purchase call and after the caller disposed.
    if (emitter == null || emitter!!.isDisposed) {
      return
    }

    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
      // An OK result with a null purchase list resolves to an empty list.
      emitter?.onSuccess(purchases ?: listOf())
    } else {
      emitter?.onError(Exception(result.debugMessage))
    }
  }

  /**
   * A still-live previous emitter triggers disposal of the shared disposable before the new
   * emitter takes it.
   */
  fun setPurchaseEmitter(newEmitter: SingleEmitter<List<Purchase>>) {
    if (emitter != null && !emitter!!.isDisposed) {
      disposable.dispose()
    }

    emitter = newEmitter
    emitter!!.setDisposable(disposable)
  }
}
