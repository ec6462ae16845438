/*
 * Whether a customer token is still valid. Method "isLoggedIn", params customerToken; result {"success": bool}.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest

class CleengIsLoggedInRequest(private val token: String) :
    CleengRequest<CleengIsLoggedInRequest.Result>("isLoggedIn", Result::class.java) {

    override fun params() = mapOf("customerToken" to token)

    class Result(val success: Boolean? = null)
}
