/*
 * Registers a customer. Method "registerCustomer", params email, password, locale (e.g. "en_US"), country, currency,
 * firstName, lastName; result {"token": <customer token>}. Error code 11 means the locale, country or currency was
 * refused.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest

class CleengRegisterRequest(
    private val email: String,
    private val password: String,
    private val locale: String,
    private val country: String,
    private val currency: String,
    private val firstName: String,
    private val lastName: String
) : CleengRequest<CleengRegisterRequest.Result>("registerCustomer", Result::class.java) {

    override fun params() = mapOf(
        "email" to email, "password" to password, "locale" to locale, "country" to country,
        "currency" to currency, "firstName" to firstName, "lastName" to lastName
    )

    class Result(val token: String = "")
}
