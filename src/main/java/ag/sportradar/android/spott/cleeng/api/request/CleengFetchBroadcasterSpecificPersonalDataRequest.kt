/*
 * The answers a customer gave to the broadcaster's own sign-up questions. Method
 * "fetchBroadcasterSpecificPersonalData", params customerId (int); result
 * {"customAnswers": [{"questionId": ..., "value": ...}]}.
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengRequest

class CleengFetchBroadcasterSpecificPersonalDataRequest(private val brokerId: Int) :
    CleengRequest<CleengFetchBroadcasterSpecificPersonalDataRequest.Result>(
        "fetchBroadcasterSpecificPersonalData", Result::class.java
    ) {

    override fun params() = mapOf("customerId" to brokerId)

    class Result(val customAnswers: List<Answer>? = null)

    class Answer(val questionId: String = "", val value: String? = null)
}
