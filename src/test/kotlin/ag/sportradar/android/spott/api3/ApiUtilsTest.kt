/*
 * How an SSO error reply becomes an ApiError: message2 before message, the first non-blank message per field.
 */
package ag.sportradar.android.spott.api3

import android.app.Application

import okhttp3.ResponseBody.Companion.toResponseBody

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiUtilsTest {

    /**
     * Builds the 422 error Response that Retrofit would hand over, with the given body.
     */
    private fun parse(body: String) = ApiUtils.parseApiErrorFrom(Response.error<Any>(422, body.toResponseBody()))

    @Test
    fun messageAndFieldErrors() {
        // Only each field's first message counts: email keeps "taken". The city field's blank
        // message and the non-list "x" entry are dropped, so errors holds email alone.
        val error = parse("""{"message": "Invalid", "errors": {"email": ["taken", "bad"], "city": [""], "x": "no list"}}""")
        assertEquals("Invalid", error.message)
        assertEquals(mapOf("email" to "taken"), error.errors)
    }

    @Test
    fun message2WinsUnlessBlank() {
        assertEquals("Too many sessions", parse("""{"message2": "Too many sessions", "message": "Forbidden"}""").message)
        // A message2 of only a space counts as blank, so message is used.
        assertEquals("Forbidden", parse("""{"message2": " ", "message": "Forbidden"}""").message)
    }
}
