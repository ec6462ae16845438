/*
 * The app's language. Until one is chosen it is the device's; a chosen one is stored and made the default locale
 * (keeping the device's country, which the portal choice and currencies still read), so translations, the API's
 * language parameter and every screen's resources follow it.
 */
package ag.sportradar.android.spott.settings

import android.content.Context
import android.content.res.Configuration

import androidx.preference.PreferenceManager

import java.util.Locale

object LanguageSettings {

    private const val KEY = "language"

    fun getLanguage(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null) ?: Locale.getDefault().language

    fun setLanguage(context: Context, isoCode: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, isoCode).apply()
        apply(isoCode)
    }

    /** The context a screen is built on: with the chosen language, if there is one. */
    fun onAttach(context: Context): Context {
        val isoCode = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null) ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(apply(isoCode))
        return context.createConfigurationContext(configuration)
    }

    private fun apply(isoCode: String): Locale {
        val locale = Locale(isoCode, Locale.getDefault().country)
        Locale.setDefault(locale)
        return locale
    }
}
