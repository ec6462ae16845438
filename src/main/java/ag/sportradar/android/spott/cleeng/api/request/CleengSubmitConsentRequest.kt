/*
 * Records a customer's answer to a consent. Method "submitConsent", params customerEmail, name, state ("accepted" or
 * "declined"), version (left out when null); result {"success": bool}.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest

class CleengSubmitConsentRequest(
    private val email: String,
    private val name: String,
    private val state: String,
    private val version: String?
) : CleengRequest<CleengSubmitConsentRequest.Result>("submitConsent", Result::class.java) {

    override fun params() = mapOf("customerEmail" to email, "name" to name, "state" to state, "version" to version)

    class Result(val success: Boolean? = null)
}
