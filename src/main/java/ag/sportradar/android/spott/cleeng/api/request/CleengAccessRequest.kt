/*
 * Whether a customer has access to an offer. Method "getAccessStatus", params customerToken, offerId; result
 * {"accessGranted": bool}.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest

class CleengAccessRequest(private val token: String, private val offerId: String) :
    CleengRequest<CleengAccessRequest.Result>("getAccessStatus", Result::class.java) {

    override fun params() = mapOf("customerToken" to token, "offerId" to offerId)

    class Result(val accessGranted: Boolean? = null)
}
