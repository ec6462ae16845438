/*
 * A call to the Cleeng service: a JSON-RPC 2.0 request POSTed to CleengConstants.url,
 * {"jsonrpc": "2.0", "id": 1, "method": <method>, "params": {"publisherToken": ..., <params>}}, answered with
 * {"result": <result>} or {"error": {"code": <int>, "message": <text>}}. execute() blocks; a transport failure
 * throws, an empty body gives null.
 */
package ag.sportradar.android.spott.cleeng.api

import ag.sportradar.android.spott.cleeng.CleengConstants

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

abstract class CleengRequest<R>(private val method: String, private val resultType: Type) {

    /** This call's params, besides the publisher token. */
    protected abstract fun params(): Map<String, Any?>

    @Throws(IOException::class)
    fun execute(): CleengResponse<R>? {
        val body = mapOf(
            "jsonrpc" to "2.0",
            "id" to 1,
            "method" to method,
            "params" to mapOf("publisherToken" to CleengConstants.publisherToken) + params()
        )
        val request = Request.Builder()
            .url(CleengConstants.url)
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
            .build()
        val reply = client.newCall(request).execute().use { it.body?.string() }
        if (reply.isNullOrBlank()) return null
        return gson.fromJson(reply, TypeToken.getParameterized(CleengResponse::class.java, resultType).type)
    }

    companion object {
        private val gson = Gson()
        private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    }
}

class CleengResponse<R>(val result: R? = null, val error: CleengError? = null)

class CleengError(val code: Int = 0, val message: String? = null) {
    fun toThrowable(): Throwable = Exception(message ?: "Cleeng error $code")
}
