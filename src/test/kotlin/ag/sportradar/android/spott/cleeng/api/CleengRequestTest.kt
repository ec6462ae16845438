/*
 * A Cleeng call as the service sees it (a JSON-RPC 2.0 POST to spott.cleengUrl with the publisher token) and its
 * error read back with the code the sign-up retry looks for.
 */
package ag.sportradar.android.spott.cleeng.api

import ag.sportradar.android.spott.RecordingServer
import ag.sportradar.android.spott.cleeng.CleengConstants
import ag.sportradar.android.spott.cleeng.api.request.CleengRegisterRequest

import android.app.Application

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs the request on the JVM with a bare Application, so no app start-up code takes
 * part.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleengRequestTest {

    @Test
    fun postsJsonRpcAndReadsTheError() = RecordingServer().use { server ->
        val url = System.getProperty("spott.cleengUrl")
        System.setProperty("spott.cleengUrl", "${server.url}/cleeng/json-rpc")
        CleengConstants.publisherToken = "pub"
        // The queued reply carries only a JSON-RPC error, so the parsed response should give code
        // 11 and a null result.
        server.replies += RecordingServer.Reply("""{"jsonrpc": "2.0", "id": 1, "error": {"code": 11, "message": "bad locale"}}""")

        val response = try {
            CleengRegisterRequest("a@b.c", "secret12", "fr_AT", "AT", "EUR", "Al", "Bo").execute()
        } finally {
            if (url == null) System.clearProperty("spott.cleengUrl") else System.setProperty("spott.cleengUrl", url)
        }

        assertEquals(11, response?.error?.code)
        assertNull(response?.result)
        val sent = server.requests.take()
        // The trailing "?" is part of the expected path: the POST goes out with an empty query
        // string.
        assertEquals("POST /cleeng/json-rpc?", "${sent.method} ${sent.pathAndQuery}")
        val json = JSONObject(sent.body)
        assertEquals("registerCustomer", json.getString("method"))
        assertEquals("pub", json.getJSONObject("params").getString("publisherToken"))
        assertEquals("fr_AT", json.getJSONObject("params").getString("locale"))
    }
}
