/*
 * The language choice: the device's until one is chosen; a chosen one keeps the device's country (which the portal
 * choice reads next) and is what screens are built in.
 */
package ag.sportradar.android.spott.settings

import android.app.Application

import androidx.test.core.app.ApplicationProvider

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageSettingsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun followsTheDeviceUntilChosenThenKeepsItsCountry() {
        Locale.setDefault(Locale("fr", "AT"))
        assertEquals("fr", LanguageSettings.getLanguage(context))

        LanguageSettings.setLanguage(context, "de")
        assertEquals("de", LanguageSettings.getLanguage(context))
        assertEquals(Locale("de", "AT"), Locale.getDefault())
        assertEquals("de", LanguageSettings.onAttach(context).resources.configuration.locales[0].language)
    }
}
