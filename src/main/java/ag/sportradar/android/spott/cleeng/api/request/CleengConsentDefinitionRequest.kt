/*
 * The consents the publisher asks for at sign-up. Method "getConsentDefinitions", no params besides the publisher
 * token; result [CleengConsentDefinition].
 */
package ag.sportradar.android.spott.cleeng.api.request

import ag.sportradar.android.spott.cleeng.api.CleengConsentDefinition
import ag.sportradar.android.spott.cleeng.api.CleengRequest

import com.google.gson.reflect.TypeToken

class CleengConsentDefinitionRequest : CleengRequest<List<CleengConsentDefinition>>(
    "getConsentDefinitions", TypeToken.getParameterized(List::class.java, CleengConsentDefinition::class.java).type
) {
    override fun params() = emptyMap<String, Any?>()
}
