/*
 * A page of a customer's subscriptions. Method "listSubscriptions", params customerEmail, offset, limit; result
 * {"items": [CleengSubscription]}.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest
import ag.sportradar.android.spott.cleeng.api.CleengSubscription

class CleengSubscrptionsRequest(private val email: String, private val offset: Int, private val size: Int) :
    CleengRequest<CleengSubscrptionsRequest.Result>("listSubscriptions", Result::class.java) {

    override fun params() = mapOf("customerEmail" to email, "offset" to offset, "limit" to size)

    class Result(val items: List<CleengSubscription>? = null)
}
