/*
 * The signed-in customer. Method "getCustomer", params customerToken; result {"id": "<numeric id>", "email": ...}.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest

class CleengUserDataRequest(private val token: String) :
    CleengRequest<CleengUserDataRequest.Result>("getCustomer", Result::class.java) {

    override fun params() = mapOf("customerToken" to token)

    class Result(val id: String = "", val email: String = "")
}
