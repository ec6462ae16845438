/*
 * The SSO client (Api3, with ApiUtils for its errors) against the local backend: a wrong password reaches the app as
 * an ApiError with the server's message, the session limit refuses a further sign-in (with the message the app
 * knows it by) until a session is deleted, check-access hands a player token only to whom the content is open, and
 * extend_token renews live tokens only.
 */
package ag.sportradar.android.spott.api3

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.R

import android.app.Application

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(BackendTestRunner::class)
@Config(application = Application::class)
class Api3AccountsTest {

    private val api3 = Api3(System.getProperty("spott.baseUrl")!!, "sso/nhl")

    private fun login(email: String, password: String) = api3.login(email, password, "1.6.1-47").blockingFirst()

    private fun token(email: String, password: String): String = login(email, password).body()!!.asJsonObject["token"].asString

    @Test
    fun wrongPasswordFailsWithTheServersMessage() {
        val response = login("fan@example.com", "not-the-password")

        assertFalse(response.isSuccessful)
        assertEquals("These credentials do not match our records.", ApiUtils.parseApiErrorFrom(response).message)
    }

    @Test
    fun signInPastTheSessionLimitIsRefusedUntilASessionIsDeleted() {
        // The subscriber is signed in on the web already; the limit is three sessions.
        val token = token("subscriber@example.com", "sub-pass-1")
        token("subscriber@example.com", "sub-pass-1")

        val refused = login("subscriber@example.com", "sub-pass-1")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_limit_error_message), ApiUtils.parseApiErrorFrom(refused).message)

        val web = api3.getSessions(token).blockingFirst().body()!!.data.first { it.meta?.appName == "Web App" }
        assertTrue(api3.deleteSession(token, web.id!!).blockingFirst().isSuccessful)
        assertTrue(login("subscriber@example.com", "sub-pass-1").isSuccessful)
    }

    @Test
    fun checkAccessGivesPlayerTokensOnlyForOpenContent() {
        val fan = token("fan@example.com", "fan-pass-1")
        val subscriber = token("subscriber@example.com", "sub-pass-1")

        // 101 is a paid live game, 102 a free one
        assertFalse(api3.checkAccess(fan, 101).blockingFirst().isSuccessful)
        assertNotNull(api3.checkAccess(fan, 102).blockingFirst().body()?.token)
        assertNotNull(api3.checkAccess(subscriber, 101).blockingFirst().body()?.token)
    }

    @Test
    fun extendTokenRenewsALiveTokenAndRefusesAStaleOne() {
        val token = token("fan@example.com", "fan-pass-1")

        val renewed = api3.extendToken(token).blockingFirst().body()?.token
        assertNotNull(renewed)
        assertTrue(api3.logout(renewed!!).blockingFirst().isSuccessful)
        assertFalse(api3.extendToken(token).blockingFirst().isSuccessful)
    }
}
