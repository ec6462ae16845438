/*
 * The parameters every OTT call carries, through Api against a local listener: the chosen language (added by
 * UrlParamsInterceptor unless the call sends its own), the chosen portal, and the country the config reply names.
 */
package ag.sportradar.android.spott.api

import ag.sportradar.android.spott.RecordingServer
import ag.sportradar.android.spott.api.model.Portal
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings

import android.app.Application

import androidx.test.core.app.ApplicationProvider

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own listener and an Api
     * pointed at it.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = RecordingServer()
    private val api = Api(context, server.url)

    @After
    fun stop() = server.close()

    /**
     * Waits for the next request in arrival order and returns its decoded query.
     */
    private fun lastQuery() = server.requests.take().query

    @Test
    fun everyCallCarriesTheChosenLanguageOnce() {
        LanguageSettings.setLanguage(context, "de")
        api.getTranslations().blockingGet()
        // The exact list shows the language appears once, next to the call's own group_id.
        assertEquals(listOf("group_id" to "12", "language" to "de"), lastQuery())

        api.search("goal").blockingGet()
        // Only the language entries are checked, since search adds its own parameters.
        assertEquals(listOf("de"), lastQuery().filter { it.first == "language" }.map { it.second })
    }

    @Test
    fun pagesAskForTheChosenPortal() {
        PortalSettings.setPortal(context, Portal(id = 7, portal = "AT"))
        api.getPage(3).blockingGet()
        assertEquals("7", lastQuery().toMap()["portal_id"])
    }

    @Test
    fun laterCallsSendTheCountryTheConfigReplyNamed() {
        // The reply is queued before the config call, so that call receives the country header.
        server.replies += RecordingServer.Reply("""{"data": {}}""", headers = mapOf("X-Country-Code" to "SK"))
        api.getConfig().blockingGet()
        // Drops the config request so that lastQuery reads the schedule call.
        server.requests.take()
        api.getSchedule().blockingGet()
        assertEquals("SK", lastQuery().toMap()["userCountry"])
    }
}
