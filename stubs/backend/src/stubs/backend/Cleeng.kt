/*
 * Stand-in for the Cleeng JSON-RPC service (the app's cleeng.api request classes), at POST /cleeng/json-rpc:
 * `{"method": ..., "params": {...}, "id": ...}` → `{"result": ..., "error": null | {"code", "message"}, "id": ...}`.
 * It works on the same accounts as the SSO API: customers sign up and in with their password, get a customer
 * token, and have access to an offer only with an active subscription to it. A purchase is validated against a
 * known offer and a purchase token nobody else used, and then adds the subscription.
 */
package stubs.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject

object Cleeng {

    private val settings by lazy { Backend.load("users.json").asJsonObject["cleeng"].asJsonObject }

    fun consentDefinitions(): JsonElement = settings["consentDefinitions"]

    private class Fault(val code: Int, message: String) : Exception(message)

    private val methods: Map<String, (JsonObject) -> Any?> = mapOf(
        "registerCustomer" to ::register,
        "login" to { p ->
            val user = Accounts.signIn(p.text("email"), p.text("password")) ?: throw Fault(10, "Wrong email or password")
            mapOf("token" to Accounts.customerToken(user))
        },
        "getCustomer" to { p -> customer(p).let { mapOf("id" to it.cleengId.toString(), "email" to it.email, "firstName" to it.profile["firstName"], "lastName" to it.profile["lastName"]) } },
        "fetchBroadcasterSpecificPersonalData" to { p ->
            val user = Accounts.user(p.long("customerId")) ?: throw Fault(404, "Customer not found")
            mapOf("customAnswers" to listOf("city", "postalCode", "countryCode").mapNotNull { q -> user.profile[q]?.asString?.let { mapOf("questionId" to q, "value" to it) } })
        },
        "isLoggedIn" to { p -> mapOf("success" to (Accounts.customer(p.text("customerToken")) != null)) },
        "getAccessStatus" to { p -> mapOf("accessGranted" to (p.text("offerId") in Accounts.activeOffers(customer(p)))) },
        "listSubscriptions" to { p ->
            val user = Accounts.find(p.text("customerEmail")) ?: throw Fault(404, "Customer not found")
            val items = user.subscriptions.map { it.asJsonObject }
            mapOf("items" to items.drop(p.long("offset").toInt()).take(p.long("limit").toInt()), "totalItemCount" to items.size)
        },
        "getConsentDefinitions" to { consentDefinitions() },
        "submitConsent" to { p ->
            val user = Accounts.find(p.text("customerEmail")) ?: throw Fault(404, "Customer not found")
            val name = p.text("name")
            if (consentDefinitions().asJsonArray.none { it.asJsonObject["name"].asString == name }) throw Fault(11, "Unknown consent $name")
            user.consents.addProperty(name, p.text("state"))
            mapOf("success" to true)
        },
        "validatePurchase" to { p ->
            val user = Accounts.user(p.long("customerId")) ?: throw Fault(404, "Customer not found")
            Accounts.grant(user, p.text("offerId"), p.text("purchaseToken"))
        },
    )

    fun routes() {
        Backend.on("POST", "cleeng/json-rpc") { r ->
            val call = r.json()
            val reply = JsonObject().apply { addProperty("jsonrpc", "2.0"); add("id", call["id"]) }
            try {
                if (call["params"]?.asJsonObject?.get("publisherToken")?.asString.let { it != null && it != settings["publisherToken"].asString }) {
                    throw Fault(5, "Invalid publisher token")
                }
                val method = methods[call["method"]?.asString] ?: throw Fault(-32601, "Method not found")
                reply.add("result", Backend.gson.toJsonTree(method(call["params"]?.asJsonObject ?: JsonObject())))
                reply.add("error", null)
            } catch (f: Fault) {
                reply.add("result", null)
                reply.add("error", Ott.obj("code" to f.code, "message" to f.message))
            }
            json(reply)
        }
    }

    /**
     * A new customer (email, password, locale, country, currency, firstName, lastName); a currency the publisher
     * doesn't sell in is refused with code 11 (invalid arguments).
     */
    private fun register(p: JsonObject): Any {
        if (settings["currencies"].asJsonArray.none { it.asString == p["currency"]?.asString }) throw Fault(11, "Currency not supported")
        val (user, errors) = Accounts.register(JsonObject().apply { p.entrySet().filter { it.key != "publisherToken" }.forEach { (k, v) -> add(k, v) } })
        user ?: throw Fault(if (errors["email"]?.contains("taken") == true) 13 else 11, errors.values.joinToString(" "))
        return mapOf("token" to Accounts.customerToken(user))
    }

    private fun customer(p: JsonObject): Accounts.User = Accounts.customer(p.text("customerToken")) ?: throw Fault(7, "Invalid customer token")

    private fun JsonObject.text(name: String): String = this[name]?.takeUnless { it.isJsonNull }?.asString ?: throw Fault(11, "$name is required")

    private fun JsonObject.long(name: String): Long = text(name).toLongOrNull() ?: throw Fault(11, "$name must be a number")
}
