/*
 * Signs a customer in. Method "login", params email, password; result {"token": <customer token>}.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest

class CleengLoginRequest(private val username: String, private val password: String) :
    CleengRequest<CleengLoginRequest.Result>("login", Result::class.java) {

    override fun params() = mapOf("email" to username, "password" to password)

    class Result(val token: String = "")
}
